/*
 * Loads the page named by the "SYSMESSAGE_URL" extra into a WebView through the inherited
 * initData. It reloads on every resume. The back key first steps through WebView history. When the
 * base class calls callBackHndler, a no-network panel appears, and tapping it reloads the page.
 */
package com.sysavia.myapplication.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.ui.base.BaseWebUI;

/**
 * Description : 系统消息
 */

public class SystemMessageUI extends BaseWebUI implements View.OnClickListener {
	@ViewInject(R.id.webView)
	public WebView webView;

	@ViewInject(R.id.none_net_ll)
	public LinearLayout none_net_ll;

	@ViewInject(R.id.tv_back)
	private TextView tv_back;

	@ViewInject(R.id.tv_title)
	public TextView tv_title;

	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_service_item);
		ViewUtils.inject(this);
		url = getIntent().getStringExtra("SYSMESSAGE_URL");
		initListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		initViews();
	}

	private void initListener(){
		tv_back.setOnClickListener(this);
	}

	private void initViews(){
		tv_title.setText("系统消息");
		// A null or empty extra is passed on as "".
		initData(webView, (TextUtils.isEmpty(url))? "":url, this);
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = false;
		// Every back press is consumed (returns true); other keys return false and are not passed
		// to super.
		if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			b = true;
			webView.goBack();
		} else if (keyCode == KeyEvent.KEYCODE_BACK && !webView.canGoBack()) {
			b = true;
			finish();
		}
		return b;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_back:
				finish();
				break;
			case R.id.none_net_ll: {
				initViews();
				// The panel is hidden only when the inherited noneNet flag is true after the
				// reload.
				if (noneNet) {
					none_net_ll.setVisibility(View.GONE);
				}
				break;
			}
			default:
				break;
		}
	}

	@Override
	public void callBackHndler(){
		tv_title.setText("无法连接网络");
		none_net_ll.setVisibility(View.VISIBLE);
		// The panel gets its click listener only here, so taps on it do nothing until this
		// callback has run.
		none_net_ll.setOnClickListener(this);
	}
}
