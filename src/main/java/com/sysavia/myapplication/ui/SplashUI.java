/*
 * Launch screen that makes sure the app has a SID before moving on. With a stored SID it goes
 * straight to initAnimation. Otherwise getSID derives a dno, stores it and requests activation,
 * and a successful reply saves the SID and continues the same way. If activation fails, only a
 * toast appears and the splash screen stays open.
 */
package com.sysavia.myapplication.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.ActiveEntity;
import com.sysavia.myapplication.manager.SplashManager;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.utils.LogUtils;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.ParamsUtils;
import com.sysavia.myapplication.utils.PgproWatcher;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ToastUtils;

import java.util.HashMap;

/**
 * Description : 启动界面
 */

public class SplashUI extends BaseUI implements SplashManager.ActiveDataListener{
	private static final String TAG = "SplashUI";
	@ViewInject(R.id.iv)
	private ImageView iv;

	@ViewInject(R.id.iv_splash)
	private ImageView iv_splash;

	private String dno;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_splash);
		ViewUtils.inject(this);
		init();
	}

	private void init(){
		final String SID = SPUtils.getString(this,"SID");
		if (!TextUtils.isEmpty(SID)){
			initAnimation();
		}else {
			getSID();
		}
	}

	/**
	 * 短暂停留后进入引导页或主页
	 */
	private void initAnimation() {
		try {
			// Blocks the calling thread for 200 ms before navigating; on the onCreate path this is
			// the main thread.
			Thread.sleep(200);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		boolean is_guide = SPUtils.getBoolean(this,"KEY_IS_GUIDE",false);
		if(is_guide){
			startActivity(new Intent(this,MainUI.class));
		}else {
			startActivity(new Intent(this,GuideUI.class));
			// The flag is set here, so only the first launch shows GuideUI and later launches go
			// to MainUI.
			SPUtils.put(this,"KEY_IS_GUIDE",true);
		}
		SPUtils.delLink(SplashUI.this);
		finish();
	}

	/**
	 * 调用接口获取SID
	 */
	public void getSID(){
		String uuid = getUUID();
		dno = ParamsUtils.getDno(uuid);
		// The same dno is stored under both "DNO" and "dno".
		SPUtils.put(this,"DNO",dno);
		SPUtils.put(this,"dno",dno);
		HashMap<String, String> dataMap = new HashMap<String, String>();
		// The map is still empty, so the sign covers no parameters before "sign" is added.
		String sign = NetUtils.getSign(dataMap, mContext);
		dataMap.put("sign",sign);
		PgproWatcher.getInstance().startWaitDialog(this);
		SplashManager manager = new SplashManager();
		manager.queryActive(this,SplashUI.this,dataMap);
	}

	@Override
	public void activeSuccess(ActiveEntity activeStatus) {
		PgproWatcher.getInstance().finishWaitDialog(SplashUI.this);
		//保存SID
		SPUtils.put(this,"SID",activeStatus.getSid());
		// Writes dno again next to the new SID.
		SPUtils.put(this,"dno",dno);
		initAnimation();
	}

	@Override
	public void activeFail(String msg) {
		LogUtils.i(TAG, "激活设备失败" + msg);
		PgproWatcher.getInstance().finishWaitDialog(SplashUI.this);
		ToastUtils.showShort("激活设备失败"+msg);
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
