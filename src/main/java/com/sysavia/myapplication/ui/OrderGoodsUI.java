/*
 * Collects an order for one product (quantity, unit price, optional freight, goods state, payment
 * mode, remark and delivery address) and shows a running total as the user types. On creation it
 * clears the shared selected address in Constants, prefills quantity and price from Constants,
 * computes a first total and requests page 1 of the user's addresses. An address picked in
 * AddressListUI is read back from Constants.select_address in onActivityResult. Submitting checks
 * the fields, builds a signed parameter map for AddOrderManager and, on success, opens
 * WXEntryActivity with the new order id and amount.
 */
package com.sysavia.myapplication.ui;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.AddressListEntity;
import com.sysavia.myapplication.bean.OrderStatueEntity;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.manager.AddOrderManager;
import com.sysavia.myapplication.manager.AddressListManager;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ToastUtils;
import com.sysavia.myapplication.wxapi.WXEntryActivity;

import java.util.HashMap;

/**
 * 订单提交
 */
public class OrderGoodsUI extends BaseUI implements View.OnClickListener {
	/**
	 * Static handle to the live screen, set in onCreate; onDestroy clears it only while it still
	 * points at this instance, so a newer instance's handle survives an older one being destroyed.
	 */
	public static OrderGoodsUI orderGoodsUI = null;
	@ViewInject(R.id.tv_back)
	private TextView tv_back;
	@ViewInject(R.id.tv_submit)
	private TextView tv_submit;
	@ViewInject(R.id.tv_stockUnit)
	private TextView tv_publish_wants_selected_unit;
	@ViewInject(R.id.ll_publish_wants_select_unit)
	private LinearLayout ll_publish_wants_select_unit;
	@ViewInject(R.id.lly_xh)
	LinearLayout lly_xh;
	@ViewInject(R.id.lly_yd)
	LinearLayout lly_yd;
	@ViewInject(R.id.check_xh)
	private CheckBox check_xh;
	@ViewInject(R.id.check_yd)
	private CheckBox check_yd;
	@ViewInject(R.id.tv_address_select)
	TextView tv_address_select;
	@ViewInject(R.id.tv_Address)
	TextView tv_Address;
	@ViewInject(R.id.tv_money)
	TextView tv_money;
	@ViewInject(R.id.lly_address)
	LinearLayout lly_address;
	@ViewInject(R.id.et_detailcontent)
	EditText et_detailcontent;
	@ViewInject(R.id.tv_userName)
	TextView tv_userName;
	@ViewInject(R.id.tv_phoneNumber)
	TextView tv_phoneNumber;
	@ViewInject(R.id.lly_df)
	LinearLayout lly_df;
	@ViewInject(R.id.check_df)
	CheckBox check_df;
	@ViewInject(R.id.lly_yf)
	LinearLayout lly_yf;
	@ViewInject(R.id.ed_yf)
	EditText ed_yf;
	@ViewInject(R.id.ed_sl)
	EditText ed_sl;
	@ViewInject(R.id.ed_dj)
	EditText ed_dj;
	@ViewInject(R.id.txt_unit)
	TextView txt_unit;
	@ViewInject(R.id.tv_reward)
	EditText tv_reward;
	/**
	 * Sent as goods_state: 1 after tapping lly_xh, 2 after lly_yd; starts at 1.
	 */
	int index = 1;
	/**
	 * Sent as pay_type: 0 puts freight in the total and requires it, 1 hides the freight row and
	 * leaves freight out.
	 */
	int index_df=0;//货到付款选择
	/**
	 * Unit code set in ComitData from the unit text; stays null if the text matches none of the
	 * known units.
	 */
	String need_type;
	String title;
	/**
	 * Freight as last parsed by the total calculation; the submit check reads this value, not the
	 * text field.
	 */
	double yf=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);// 输入法弹出时平移窗口
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_ordergoods);
		// Drops any address left in the shared static, so submit cannot use one from an earlier
		// screen before this one loads or picks its own.
		Constants.select_address = null;
		orderGoodsUI = this;
		// 加入注入器
		ViewUtils.inject(this);
		// The view fields are only filled after the injection above, so initViews and initListener
		// must run after it.
		this.findViews();
		this.initViews();
		this.initListener();

		// The address block fills only if the listener reports that the first entry is the
		// default.
		this.getMyAddressData(1);
	}

	/**
	 * 获取地址列表，首个为默认地址时设为收货地址
	 */
	private void getMyAddressData(int index) {

		HashMap<String, String> dataMap = new HashMap<>();
		dataMap.put("sid", SPUtils.getString(this,"SID"));
		dataMap.put("page", String.valueOf(index));
		// The sign is computed over sid and page before it is added to the map.
		String sign = NetUtils.getSign(dataMap, mContext);
		dataMap.put("sign", sign);

		AddressListManager addressListManager = new AddressListManager();
		addressListManager.queryAddress(new AddressListManager.GetAddressListDataListener() {
			@Override
			public void GetAddressDataSuccess(AddressListEntity entity) {

				// An empty list leaves the select prompt visible and the address null; only the
				// first entry is checked for the default flag.
				if (entity.getList().size() > 0) {
					if(entity.getList().get(0).getIs_default().equals("1")){
						Constants.select_address = entity.getList().get(0);
						setMyAddressData();
					}
				}
			}

			// On failure the user can still pick an address through tv_address_select.
			@Override
			public void GetAddressDataFail(String result) {

			}
		}, this, dataMap);


	}
	/**
	 * Shared by the quantity, price and freight fields and also called by the lly_df toggle; it
	 * ignores its arguments and re-reads all three fields. Example: quantity 10, price 2.5,
	 * freight 5 in mode 0 gives 10*2.5+5 = 30 before Doublefrmat.
	 */
	private TextWatcher textWatcher = new TextWatcher() {

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			// Partial input such as "." or "-" throws while parsing and the update is skipped,
			// leaving the previous total on screen.
			try {
			if(index_df==0){//非到付，合计含运费
				String jg="0";
				// Freight is added only when all three fields are filled; with freight empty the
				// total is quantity times price, and with price or quantity empty it shows 0.
				if(!ed_dj.getText().toString().trim().equals("")&&!ed_sl.getText().toString().trim().equals("")&&!ed_yf.getText().toString().trim().equals("")){
					double sl=Double.parseDouble(ed_sl.getText().toString().trim());
					double dj=Double.parseDouble(ed_dj.getText().toString().trim());
					 yf=Double.parseDouble(ed_yf.getText().toString().trim());
					double zj=sl*dj+yf;
					jg=Doublefrmat(zj);
				}else if(!ed_dj.getText().toString().trim().equals("")&&!ed_sl.getText().toString().trim().equals("")){
					double sl=Double.parseDouble(ed_sl.getText().toString().trim());
					double dj=Double.parseDouble(ed_dj.getText().toString().trim());
					double zj=sl*dj+0;
					jg=Doublefrmat(zj);
				}
				tv_money.setText(Html.fromHtml("合计：" + "<font color=\"red\">" + jg + "</font>" + "元"));
			}else {//到付
				// In pay-on-delivery mode, a missing quantity or price leaves the old total text
				// unchanged instead of showing 0.
				if(!ed_dj.getText().toString().trim().equals("")&&!ed_sl.getText().toString().trim().equals("")){
					double sl=Double.parseDouble(ed_sl.getText().toString().trim());
					double dj=Double.parseDouble(ed_dj.getText().toString().trim());
					double zj=sl*dj;
					String	 jg=Doublefrmat(zj);
					tv_money.setText(Html.fromHtml("合计：" + "<font color=\"red\">" + jg + "</font>" + "元"));
				}
			}
			} catch (NumberFormatException e) {
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	// find控件放一起
	private void findViews() {

	}

	/**
	 * 设置监听
	 */
	private void initListener() {
		tv_back.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
		ll_publish_wants_select_unit.setOnClickListener(this);
		lly_yd.setOnClickListener(this);
		lly_xh.setOnClickListener(this);
		lly_df.setOnClickListener(this);
		tv_address_select.setOnClickListener(this);
		lly_address.setOnClickListener(this);
		tv_submit.setOnClickListener(this);
		// The watcher is attached after initViews has set the prefilled texts, which is why
		// initViews repeats the total calculation itself.
		ed_sl.addTextChangedListener(textWatcher);
		ed_dj.addTextChangedListener(textWatcher);
		ed_yf.addTextChangedListener(textWatcher);
	}

	/**
	 * 初始化控件信息
	 */
	private void initViews() {

		title = getIntent().getStringExtra("title");//标题
		// Quantity and price come from Constants; the calculation below matches the watcher's.
		ed_sl.setText(Constants.need_number);
		ed_dj.setText(Constants.need_price);
		if(index_df==0){//非到付，合计含运费
			String jg="0";
			if(!ed_dj.getText().toString().trim().equals("")&&!ed_sl.getText().toString().trim().equals("")&&!ed_yf.getText().toString().trim().equals("")){
				double sl=Double.parseDouble(ed_sl.getText().toString().trim());
				double dj=Double.parseDouble(ed_dj.getText().toString().trim());
				 yf=Double.parseDouble(ed_yf.getText().toString().trim());
				double zj=sl*dj+yf;
				jg=Doublefrmat(zj);
			}else if(!ed_dj.getText().toString().trim().equals("")&&!ed_sl.getText().toString().trim().equals("")){
				double sl=Double.parseDouble(ed_sl.getText().toString().trim());
				double dj=Double.parseDouble(ed_dj.getText().toString().trim());
				double zj=sl*dj+0;
				jg=Doublefrmat(zj);
			}
			tv_money.setText(Html.fromHtml("合计：" + "<font color=\"red\">" + jg + "</font>" + "元"));
		}else {//到付
			if(!ed_dj.getText().toString().trim().equals("")&&!ed_sl.getText().toString().trim().equals("")){
				double sl=Double.parseDouble(ed_sl.getText().toString().trim());
				double dj=Double.parseDouble(ed_dj.getText().toString().trim());
				double zj=sl*dj;
				String	 jg=Doublefrmat(zj);
				tv_money.setText(Html.fromHtml("合计：" + "<font color=\"red\">" + jg + "</font>" + "元"));
			}
		}

	}
	/**
	 * Request code for AddressListUI. The child's result code is not checked, so coming back by
	 * any route refreshes the address if one is set.
	 */
	int resultCodes = 111;
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == resultCodes) {
			if (Constants.select_address != null) {
				setMyAddressData();
			}
		}
	}

	public void setMyAddressData() {
		// Swaps the select prompt for the filled address block; submit takes the block's
		// visibility as proof that an address is chosen.
		if (tv_address_select.getVisibility() == View.VISIBLE) {
			tv_address_select.setVisibility(View.GONE);
		}
		if (View.GONE == lly_address.getVisibility()) {
			lly_address.setVisibility(View.VISIBLE);
		}
		// Needs Constants.select_address to be non-null; both callers check it or have just set
		// it.
		tv_userName.setText(Constants.select_address.getContacts());
		tv_phoneNumber.setText(Constants.select_address.getMobile());
		tv_Address.setText(Constants.select_address.getAddress());

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_back:
				finish();
				break;


			case R.id.tv_submit://发布
				// Checks run in order (address, price, quantity, then freight in mode 0 only); the
				// first failure shows a toast and stops.
				if (lly_address.getVisibility()==View.GONE) {
					ToastUtils.showShort("请选择收货地址");
					return;
				}
			  if(ed_dj.getText().toString().trim().equals("")){
					ToastUtils.showShort("请输入价格");
				  return;
			  }
				if(ed_sl.getText().toString().trim().equals("")){
					ToastUtils.showShort("请输入数量");
					return;
				}
				if(index_df==0){//自动
					String mYf=ed_yf.getText().toString().trim();
					// The text check rejects empty and a literal "0"; the yf check also catches
					// values like "0.00" that parse to zero.
					if(mYf.equals("0")||mYf.equals("")){
						ToastUtils.showShort("请输入运费");
						return;
					}
					if(yf==0){
						ToastUtils.showShort("请输入运费");
						return;
					}

				}

				ComitData();//提交订单
				break;
			case R.id.ll_classify://分类
				Constants.materialList.clear();
				Intent intent_wants = new Intent(OrderGoodsUI.this, SelectProductNameUI.class);

				startActivity(intent_wants);
				break;
			case R.id.ll_publish_wants_select_unit://选择单位
				// The chosen unit is shown in two views, and txt_unit is what ComitData later maps
				// to a code. The dialog always opens with item 0 checked.
				final String[] items = Common.items;
				new AlertDialog.Builder(this).setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// which 是被选择的项目的索引
						String item= items[which];
						tv_publish_wants_selected_unit.setText("元/"+item);
						txt_unit.setText(item);
						dialog.dismiss();// 关闭dialog
					}
				}).show();
				break;
			case R.id.lly_xh:
				index=1;
				check_yd.setChecked(false);
				check_xh.setChecked(true);
				break;
			case R.id.lly_yd:
				index=2;
				check_yd.setChecked(true);
				check_xh.setChecked(false);
				break;
			case R.id.tv_address_select:
				startActivityForResult(new Intent(OrderGoodsUI.this, AddressListUI.class), resultCodes);
				break;
			case R.id.lly_address:
				startActivityForResult(new Intent(OrderGoodsUI.this, AddressListUI.class), resultCodes);
				break;
			case R.id.lly_df:
				// Toggles the payment mode and the freight row, then recomputes the total
				// directly, since no text changed.
				if(index_df==0){
					lly_yf.setVisibility(View.GONE);
					check_df.setChecked(true);
					index_df=1;
				}else {
					lly_yf.setVisibility(View.VISIBLE);
					check_df.setChecked(false);
					index_df=0;
				}
				textWatcher.onTextChanged("", 0, 0, 0);
				break;
			default:
				break;
		}
	}
	//订单提交
	private void ComitData() {
		// Maps the unit text to the code sent as charge_unit, for example "千克" gives "6"; an
		// unknown text leaves need_type unchanged.
		String s=txt_unit.getText().toString();
		// 米 1、平方英尺 2、码3、张 4、卷 5、千克 6、平方米7、本 8 、
		if(s.equals("米")){
			need_type="1";
		}else if(s.equals("码")){
			need_type="3";
		}else if(s.equals("平方英尺")){
			need_type="2";
		}else if(s.equals("平方米")){
			need_type="7";
		}else if(s.equals("张")){
			need_type="4";
		}else if(s.equals("卷")){
			need_type="5";
		}else if(s.equals("千克")){
			need_type="6";
		}else if(s.equals("本")){
			need_type="8";
		}
		HashMap<String, String> map = new HashMap<>();
		map.put("quantity",ed_sl.getText().toString().trim());
		map.put("charge_unit",need_type);
		// Relies on an address being chosen, which the visibility check in onClick enforces before
		// calling this.
		map.put("user_address_id",""+Constants.select_address.getId());
		map.put("product_id",getIntent().getStringExtra("ID"));//商品id
		map.put("product_type","2");
		map.put("goods_state",""+index);//1：现货，2：预订
		map.put("pay_type",""+index_df);//0：自动，1：货到付款
		map.put("remark",et_detailcontent.getText().toString().trim());
		double zj;
		// The amount is recomputed from the fields rather than read from the displayed total; fee
		// is sent only in mode 0.
		try {
		if(index_df==0){
			map.put("fee",ed_yf.getText().toString().trim());
			zj=Double.parseDouble(ed_dj.getText().toString().trim())*Double.parseDouble(ed_sl.getText().toString().trim())+Double.parseDouble(ed_yf.getText().toString().trim());
		}else {
			zj=Double.parseDouble(ed_dj.getText().toString().trim())*Double.parseDouble(ed_sl.getText().toString().trim());

		}
		} catch (NumberFormatException e) {
			ToastUtils.showShort("请输入正确的数字");
			return;
		}

		map.put("amount",Doublefrmat(zj));
		// Final copy of the total so the anonymous listener can pass it to WXEntryActivity as
		// Reward.
		final double amount = zj;
		map.put("sid", SPUtils.getString(this,"SID"));
		// Signed after every other parameter, including sid, has been added.
		String sign = NetUtils.getSign(map, mContext);
		map.put("sign", sign);
		AddOrderManager addOrderManager = new AddOrderManager();
		addOrderManager.addOrder(new AddOrderManager.GetAddOrderDataListener() {

			@Override
			public void GetDataSuccess(OrderStatueEntity entity) {
				// On success the order id, amount, title and remark go to WXEntryActivity; this
				// screen stays open underneath.
				Intent intent = new Intent();
				intent.setClass(OrderGoodsUI.this, WXEntryActivity.class);
				String id = entity.getId() + "";
				intent.putExtra("id", id);
				intent.putExtra("Reward", amount);
				intent.putExtra("Title", title);
				intent.putExtra("Remark", et_detailcontent.getText().toString().trim());
				intent.putExtra("SHARE_TAG", "WXEntryActivity");
				startActivity(intent);

			}

			@Override
			public void GetDataFail(String result) {
				ToastUtils.showShort(result);
			}
		}, OrderGoodsUI.this, map);
	}

	@Override
	protected void onDestroy() {
		// The identity check keeps a newer instance's handle from being cleared.
		if (orderGoodsUI == this) {
			orderGoodsUI = null;
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}
}
