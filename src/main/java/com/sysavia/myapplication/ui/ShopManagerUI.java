/*
 * Shows the shop management web page in a WebView under a native title bar. onCreate injects the
 * views and stores the SHOP_TYPE and brand_id intent extras. The page is loaded again on every
 * onResume with the SID read from preferences. The right-hand button opens MyShopUI for the same
 * brand, and the back key walks the WebView history before closing.
 */
package com.sysavia.myapplication.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.ui.base.BaseWebUI;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.SPUtils;

public class ShopManagerUI  extends BaseWebUI implements View.OnClickListener {

	private final String TAG = Common.getTag(ShopManagerUI.class);
	@ViewInject(R.id.tv_back)
	private TextView tv_back;
	@ViewInject(R.id.tv_title)
	public TextView tv_title;
	@ViewInject(R.id.tv_right)
	private TextView tv_right;

	@ViewInject(R.id.none_net_ll)
	public LinearLayout none_net_ll;

	@ViewInject(R.id.webView)
	public WebView webView;

	private String mType;
	private String brand_id;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_shopmanager_item);
		// Injection needs the layout set first, since the annotated fields are found in it.
		ViewUtils.inject(this);
		mType=getIntent().getStringExtra("SHOP_TYPE");
		brand_id = getIntent().getStringExtra("brand_id");
		initListener();

	}

	private void initListener() {
		tv_back.setOnClickListener(this);
		tv_right.setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loading in onResume refreshes both the page and the session id each time the screen
		// returns to the front.
		initViews();
	}

	private void initViews() {
		tv_title.setText("商品管理");
        // Stores the session id in the shared Common.COMMON_SID before it is used in the page
        // address.
        Common.COMMON_SID= SPUtils.getString(this,"SID");
		initData(webView,"https://api.shop.example:8080/app/show/myShop?sid="+Common.COMMON_SID+"&what=set",this);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean processed = false;
		// Back steps one page back in the WebView when possible and otherwise closes the screen.
		// Other keys return false, so they count as unhandled.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
			processed = true;
		} else if (keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()) {
			finish();
			processed = true;
		}
		return processed;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_back:
				finish();
				break;
			case R.id.tv_right:
				Intent intent=new Intent();
				intent.putExtra("SHOP_TYPE","0");
				intent.setClass(ShopManagerUI.this, MyShopUI.class);
				// Appending "" turns a missing extra into the text "null" rather than passing
				// null.
				intent.putExtra("brand_id",brand_id+"");
				startActivity(intent);
				break;
			// The no-network panel gets this listener only in callBackHndler. A tap reloads and
			// hides the panel if the inherited noneNet flag is true.
			case R.id.none_net_ll:
				initViews();
				if (noneNet) {
					none_net_ll.setVisibility(View.GONE);
				}
				break;
			default:
				break;
		}
	}
	@Override
	public void callBackHndler() {
		 // 回调函数
		tv_title.setText("无法连接网络");
		none_net_ll.setVisibility(View.VISIBLE);
		none_net_ll.setOnClickListener(this);
	}

}
