/*
 * Lets the user pick a type for the goods passed in the intent, set a quantity and see the total
 * price; the pay button forwards everything to AddOrderUI. The field num holds the quantity. The
 * +/- buttons change num and write it into edt, and the TextWatcher then parses edt back into num
 * and recomputes the total as num times goods.market_price. onCreate reads goods before initViews,
 * initListener and initData, in that order. initData dereferences goods, and because the watcher
 * is attached first, the initial text set in initData already fills in the total.
 */
package com.sysavia.myapplication.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.adapter.ProductTypeSelectAdapter;
import com.sysavia.myapplication.bean.ProductDetailsEntity;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 产品类型选择
 */
public class ProductTypeSelectUI extends BaseUI implements View.OnClickListener {
    private final String TAG = Common.getTag(ProductTypeSelectUI.class);
    private ImageView iv_pic;//图片
    private TextView tv_title;//标题
    private RecyclerView rv_list;//列表
    private ImageView iv_close;//关闭按钮
    private ImageView addbt;//加
    private ImageView subbt;//减
    private EditText edt;//用户输入框
    private TextView tv_pay_for;//支付按钮
    private TextView tv_select_type;//选择信息
    private TextView tv_market_price;//市场价格
    private TextView tv_amount;//总价格
    private TextView tv_num_unit;
    /**
     * Text of the last tapped type item. It stays null until an item is tapped and is forwarded as
     * is to AddOrderUI.
     */
    private String type;
    private ProductDetailsEntity.Goods goods;
    private ProductDetailsEntity.Goods.Brand brand;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_type_select);
        Intent intent = getIntent();
        goods = intent.getParcelableExtra("goods");
        brand = intent.getParcelableExtra("brand");
        initViews();
        initListener();
        initData();
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    private void initData() {
        tv_title.setText(!Common.isEmpty(goods.title) ? goods.title : "");
        //图片
        Glide.with(mContext).load(goods.pic)
                .placeholder(R.mipmap.defult_icon)
                .error(R.mipmap.defult_icon)
                .into(iv_pic);
        //列表
        tv_market_price.setText("价格：" + goods.market_price + Common.priceUnit2String(goods.unit));
        tv_num_unit.setText(""+Common.unit2String(goods.unit));
        // Falls back to an empty list when goods.colors is empty, so the grid then has no items to
        // tap.
        List list = !Common.isEmpty(goods.colors) ? goods.colors : new ArrayList();
        final ProductTypeSelectAdapter productTypeSelectAdapter = new ProductTypeSelectAdapter(this, list);
        rv_list.setAdapter(productTypeSelectAdapter);
        rv_list.setLayoutManager(new GridLayoutManager(this, 3));
        productTypeSelectAdapter.setOnItemClickListener(new ProductTypeSelectAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                TextView tv_type = view.findViewById(R.id.tv_type);
                // The type is read from the tapped item's text view, not from the list data.
                type = tv_type.getText().toString();
                tv_select_type.setText(type);
                ToastUtils.showShort("您选择的型号为 " + type);
                // The adapter is told the selected position and then fully redrawn so the
                // selection shows.
                productTypeSelectAdapter.setSelectItem(position);
                productTypeSelectAdapter.notifyDataSetChanged();

            }

        });
        // The tags tell the two buttons apart, since both use the same OnButtonClickListener
        // class.
        addbt.setTag("+");
        subbt.setTag("-");
        edt.setInputType(InputType.TYPE_CLASS_NUMBER);
        // num is 0.0 here, so the field shows "0.0"; because the watcher is already attached, this
        // also sets num to 0 and the total to "0.0".
        edt.setText(String.valueOf(num));//设置输入框 初始值
        int position = edt.getText().toString().length();//获得输入框的值的长度
        edt.setSelection(position);//设置光标在哪里 放在末尾

    }

    private void initViews() {
        iv_pic = findViewById(R.id.iv_pic);
        tv_title = findViewById(R.id.tv_title);
        rv_list = findViewById(R.id.rv_list);
        iv_close = findViewById(R.id.iv_close);
        addbt = findViewById(R.id.addbt);
        subbt = findViewById(R.id.subbt);
        edt = findViewById(R.id.edt);
        tv_pay_for = findViewById(R.id.tv_pay_for);
        tv_select_type = findViewById(R.id.tv_select_type);
        tv_amount = findViewById(R.id.tv_amount);
        tv_market_price = findViewById(R.id.tv_market_price);
        tv_num_unit = findViewById(R.id.tv_num_unit);

    }


    private void initListener() {
        iv_close.setOnClickListener(this);
        tv_pay_for.setOnClickListener(this);
        //加
        addbt.setOnClickListener(new OnButtonClickListener());
        //减
        subbt.setOnClickListener(new OnButtonClickListener());
        // Keeps num and the total label in step with whatever the field holds.
        edt.addTextChangedListener(new OnTextChangeListener());


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_pay_for:
                String unit_price = tv_market_price.getText().toString();
                String amount = tv_amount.getText().toString();
                String sum = edt.getText().toString();
                // For example, "0.0" parses to 0 and only shows the toast, while "2.0" starts
                // AddOrderUI; an empty string is caught before parseDouble is reached.
                if(!sum.equals("") && Double.parseDouble(sum) != 0){
                    Intent intent = new Intent(this,AddOrderUI.class);
                    intent.putExtra("sum",sum);
                    intent.putExtra("type",type);
                    intent.putExtra("unit_price",unit_price);
                    intent.putExtra("amount",amount);
                    intent.putExtra("goods",goods);
                    intent.putExtra("brand",brand);
                    startActivity(intent);
                }else {
                    ToastUtils.showShort("请选择需要的皮革数量");
                }
                break;
            case R.id.iv_close:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Quantity shared by the button listener and the text watcher. It is a double, so it displays
     * as "1.0", "2.0" and so on.
     */
    double num = 0;

    class OnButtonClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {

            String number = edt.getText().toString();
            if (number != null && !number.equals("")) {
                if (v.getTag().equals("-")) {
                    //如果点击减号 数量就减1
                    num = num - 1;
                    if (num < 0) {
                        //如果计算之后 小于0 就不让数量减一
                        num = num + 1;
                        Toast.makeText(ProductTypeSelectUI.this, "请输入一个大于0的数字",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        //否则设置 文本框里面的文字
                        edt.setText(String.valueOf(num));
                    }
                } else if (v.getTag().equals("+")) {
                    //如果点击加 数量就加1
                    num = num + 1;
                    if (num < 0) {
                        num = num - 1;
                        Toast.makeText(ProductTypeSelectUI.this, "请输入一个大于0的数字",
                                Toast.LENGTH_SHORT).show();
                    } else {
                        // setText fires afterTextChanged, which recomputes the total; for example,
                        // num 2.0 with market_price "10" becomes 3.0 and the total shows "30.0".
                        edt.setText(String.valueOf(num));
                    }
                }
            }else {
                // An empty field is treated as zero by either button.
                num = 0;
                edt.setText("0");
            }
        }
    }

    class OnTextChangeListener implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String number = s.toString();
            if (number != null && !number.equals("")) {
                double numInt = Double.parseDouble(number);
                // A negative value only shows a toast; num and the total keep their previous
                // values.
                if (numInt < 0) {
                    Toast.makeText(ProductTypeSelectUI.this, "请输入一个大于0的数字", Toast.LENGTH_SHORT).show();
                } else {
                    // Puts the cursor back at the end after text is set from code.
                    edt.setSelection(edt.getText().toString().length());
                    num = numInt;
                    String unit_price = goods.market_price;
                    double price = Double.parseDouble(unit_price);
                    // The total is the plain double as a string, for example 3 × 12.5 gives
                    // "37.5".
                    String sum = num*price + "";
                    tv_amount.setText(sum);
                }
            }else {
                // Clearing the field resets num but leaves the total label as it was.
                num = 0;
            }
        }
    }
}
