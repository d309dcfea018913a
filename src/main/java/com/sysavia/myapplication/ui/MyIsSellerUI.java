/*
 * Shows a seller order screen with two tabs sharing the order_content container: index 0 shows
 * SendSampleFragment and index 1 shows SendGoodsFragment. Labels use the activity's onClick and
 * their rows use MyOnClickListener. Both paths hide all created fragments, reset the colours, add
 * the chosen fragment on first use or show it later, highlight its label and commit. Fragments are
 * tagged "sendSample" and "sendGoods" so onCreate can find them again, and init wires the back
 * button before initButton picks the first tab from the intent.
 */
package com.sysavia.myapplication.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.fragment.SendGoodsFragment;
import com.sysavia.myapplication.fragment.SendSampleFragment;
import com.sysavia.myapplication.ui.base.BaseFragmentUI;

public class MyIsSellerUI extends BaseFragmentUI implements View.OnClickListener
{


    @ViewInject(R.id.tv_title)
    private TextView tv_title;

    @ViewInject(R.id.tv_home)
    private TextView tv_home;
    @ViewInject(R.id.tv_manage)
    private TextView tv_manage;

    @ViewInject(R.id.main_home)
    private LinearLayout mainHome;

    @ViewInject(R.id.mainManage)
    private LinearLayout mainManage;


    private SendSampleFragment sendSampleFragment;
    private SendGoodsFragment sendGoodsFragment;

    @ViewInject(R.id.tv_back)
    private TextView tv_back;


    /**
     * Active tab: -1 before the first selection, then 0 for home or 1 for manage.
     */
    private int index = -1;

    @ViewInject(R.id.order_content)
    private FrameLayout order_content;



    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_seller_order);
        ViewUtils.inject(this);
        // The tag lookup runs on every create. On a fresh start both fields stay null and the
        // fragments are created on first selection. After recreation it recovers the restored
        // instances, so they are hidden and shown rather than added twice.
        FragmentManager fm = getSupportFragmentManager();
        sendSampleFragment = (SendSampleFragment) fm.findFragmentByTag("sendSample");
        sendGoodsFragment = (SendGoodsFragment) fm.findFragmentByTag("sendGoods");
        init();
    }

    private void init()
    {
        tv_title.setText("卖家订单");
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Called from init after the back button is wired, so the first tab is selected at the
        // very end of onCreate.
        initButton();
    }

    private void initButton(){
        tv_home.setOnClickListener(this);
        tv_manage.setOnClickListener(this);

        mainHome.setOnClickListener(new MyOnClickListener());
        mainManage.setOnClickListener(new MyOnClickListener());


        // This local String shadows the int field. "1" opens the manage tab; anything else, null
        // included, opens the home tab through performClick on its row.
        String index = getIntent().getStringExtra("index");
        if(index != null && TextUtils.equals(index, "1"))
        {
            mainManage.performClick();
        }else {
            mainHome.performClick();
        }
    }


    @Override
    public void onClick(View v) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Hiding every fragment first and then showing the chosen one in the same transaction
        // leaves only that one visible.
        hide(ft);
        initView();
        switch (v.getId()) {
            case R.id.tv_home:
                index = 0;
                // Created and tagged once; later clicks show the stored instance, so its state
                // persists across switches.
                if (sendSampleFragment == null) {
                    sendSampleFragment = new SendSampleFragment();
                    ft.add(R.id.order_content, sendSampleFragment, "sendSample");
                } else {
                    ft.show(sendSampleFragment);
                }
                break;
            case R.id.tv_manage:
                index = 1;
                if (sendGoodsFragment == null) {
                    sendGoodsFragment = new SendGoodsFragment();
                    ft.add(R.id.order_content, sendGoodsFragment, "sendGoods");
                } else {
                    ft.show(sendGoodsFragment);
                }
                break;
        }
        // initView has already reset every label, so this colours only the selected one.
        clickView(index);
        ft.commit();
    }

    /**
     * Row listener that mirrors onClick: main_home maps to index 0 and mainManage to index 1.
     */
    private class MyOnClickListener implements View.OnClickListener
    {

        @Override
        public void onClick(View view)
        {
            FragmentManager fm = getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            hide(ft);
            initView();
            switch (view.getId())
            {
                case R.id.main_home:
                    index = 0;
                    if (sendSampleFragment == null)
                    {
                        sendSampleFragment = new SendSampleFragment();
                        ft.add(R.id.order_content, sendSampleFragment, "sendSample");
                    }
                    else
                    {
                        ft.show(sendSampleFragment);
                    }

                    break;
                case R.id.mainManage:
                    index = 1;
                    if (sendGoodsFragment == null)
                    {
                        sendGoodsFragment = new SendGoodsFragment();
                        ft.add(R.id.order_content, sendGoodsFragment, "sendGoods");
                    }
                    else
                    {
                        ft.show(sendGoodsFragment);
                    }

                    break;
            }
            clickView(index);
            ft.commit();
        }
    }

    private void clickView( int index )
    {
        // No label is highlighted for -1 or for any value other than 0 and 1.
        if (index != -1)
        {
            switch (index)
            {
                case 0:
                    tv_home.setTextColor(getResources().getColor(R.color.color_font_red));
                    break;
                case 1:
                    tv_manage.setTextColor(getResources().getColor(R.color.color_font_red));
                    break;
            }
        }
    }

    public void initView()
    {
        if (mainHome != null)
            mainHome.setBackgroundColor(getResources().getColor(R.color.main_white));
        if (mainManage != null)
            mainManage.setBackgroundColor(getResources().getColor(R.color.main_white));
        if (tv_home != null)
            tv_home.setTextColor(Color.BLACK);
        if (tv_manage != null)
            tv_manage.setTextColor(Color.BLACK);
    }

    /**
     * Fragments that are still null were never added, so only existing ones are hidden.
     */
    private void hide(FragmentTransaction ft)
    {
        if (sendSampleFragment != null)
        {
            ft.hide(sendSampleFragment);
        }
        if (sendGoodsFragment != null)
        {
            ft.hide(sendGoodsFragment);
        }
    }

    @Override
    protected void onResume()
    {
        super.onResume();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }
}
