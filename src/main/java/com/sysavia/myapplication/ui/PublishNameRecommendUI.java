/*
 * Lets the user choose a product name, either by tapping one of 17 fixed suggestions in a
 * three-column grid or by typing one and confirming. Either way, the name goes back to the calling
 * screen as the "productName" extra with result code 100, and the screen finishes. Pressing back
 * finishes without setting a result, so the caller gets Android's default cancelled result.
 */
package com.sysavia.myapplication.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.adapter.PublishNameRecommendUIAdapter;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.utils.ToastUtils;

public class PublishNameRecommendUI extends BaseUI implements View.OnClickListener {

    @ViewInject(R.id.rv)
    private RecyclerView rv;
    @ViewInject(R.id.et_name)
    private EditText et_name;
    @ViewInject(R.id.tv_confirm)
    private TextView tv_confirm;
    @ViewInject(R.id.tv_back)
    private TextView tv_back;
    /**
     * Both the adapter and the item click handler index this array by position, so the grid order
     * and the returned name always match.
     */
    String[] name={"沙发皮革", "酒店工程皮", "皮鞋革","餐椅皮革","办公椅皮革","箱包皮革","球 革","包装材料","软硬包皮革","运动器材"
    ,"商标革","皮带革","笔记本","按摩椅","服装革","眼镜盒","汽车革"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_publish_name_recommend);
        ViewUtils.inject(this);
        initView();
        initListener();
    }

    private void initListener() {
        tv_confirm.setOnClickListener(this);
        tv_back.setOnClickListener(this);
    }

    private void initView() {
        PublishNameRecommendUIAdapter publishNameRecommendUIAdapter = new PublishNameRecommendUIAdapter(this, name);
        rv.setAdapter(publishNameRecommendUIAdapter);
        rv.setLayoutManager(new GridLayoutManager(this,3));
        publishNameRecommendUIAdapter.setOnItemClickListener(new PublishNameRecommendUIAdapter.MyItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                String productName = name[position];
                // The intent is only a carrier for the result; the PublishNewHotUI component set
                // on it is not started here.
                Intent intent = new Intent(PublishNameRecommendUI.this, PublishNewHotUI.class);
                intent.putExtra("productName", productName);
                // The code is 100 rather than RESULT_OK, so the caller has to check for 100.
                setResult(100,intent);
                finish();
            }
        });
    }


    @Override
    public void onClick(View v) {
switch (v.getId()){
    case R.id.tv_back:
        finish();
        break;
    case R.id.tv_confirm:
        String productName = et_name.getText().toString();
        // Only an empty string is rejected; a name of just spaces passes and is returned as typed.
        if(!TextUtils.isEmpty(productName)){
            Intent intent = new Intent(this, PublishNewHotUI.class);
            intent.putExtra("productName",productName);

            setResult(100,intent);
            finish();
        }else {
            ToastUtils.showLong("请输入产品名字");
        }
        break;

}
    }
}
