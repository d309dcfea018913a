/*
 * Shows a favourites screen with three tabs whose fragments share one container, order_content,
 * plus an edit/delete mode that is broadcast through EventService. A tab is chosen by tapping
 * either its label TextView, which is handled by the activity's onClick, or its surrounding
 * LinearLayout, which is handled by MyOnClickListener. Both paths hide every created fragment,
 * reset the tab colours, add the chosen fragment on first use or show it afterwards, and colour
 * its label red. The int field index records the active tab and is sent as a string with each
 * NOTIFY_ED, NOTIFY_DEL and NOTIFY_CAL event. istrue and tv_del visibility track edit mode, and a
 * NOTIFY_HOME listener registered in init cancels that mode until onDestroy unregisters it.
 */
package com.sysavia.myapplication.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.RemoteException;
import android.support.v4.app.Fragment;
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
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.fragment.MyCollectCPFragment;
import com.sysavia.myapplication.fragment.MyCollectShopFragment;
import com.sysavia.myapplication.fragment.MyCollectXQFragment;
import com.sysavia.myapplication.ui.base.BaseFragmentUI;
import com.sysavia.myapplication.utils.event.EventListener;
import com.sysavia.myapplication.utils.event.EventService;

import java.util.List;

public class MyCollectUI extends BaseFragmentUI implements View.OnClickListener {

    private static final String TAG = "MyCollectUI";

    @ViewInject(R.id.tv_title)
    private TextView tv_title;
    @ViewInject(R.id.tv_ed)
    TextView tv_ed;
    @ViewInject(R.id.tv_del)
    private TextView tv_del;

    /**
     * Active tab: -1 until the first selection in initButton, then 0 for xuqiu, 1 for chanpin and
     * 2 for dianpu. clickView and every event payload read it.
     */
    private int index = -1;
    /**
     * True while not in edit mode. tv_ed sets it to false when entering edit mode, and tocanl sets
     * it back to true.
     */
    boolean istrue = true;

    @ViewInject(R.id.tv_chanpin)
    private TextView tv_chanpin;

    @ViewInject(R.id.main_chanpin)
    private LinearLayout main_chanpin;

    private MyCollectCPFragment myCollectCPFragment;

    @ViewInject(R.id.tv_dianpu)
    private TextView tv_dianpu;

    @ViewInject(R.id.main_dianpu)
    private LinearLayout main_dianpu;

    private MyCollectShopFragment myCollectShopFragment;

    @ViewInject(R.id.tv_xuqiu)
    private TextView tv_xuqiu;

    @ViewInject(R.id.main_xuqiu)
    private LinearLayout main_xuqiu;


    @ViewInject(R.id.tv_back)
    private TextView tv_back;

    @ViewInject(R.id.order_content)
    private FrameLayout order_content;

    private MyCollectXQFragment myCollectXQFragment;
    /**
     * Id returned by registerEventListener and needed to unregister in onDestroy. It is left at -1
     * if registration threw RemoteException.
     */
    int listenerId = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_collect);
        ViewUtils.inject(this);
        // After recreation the FragmentManager already holds the fragments added earlier, so their
        // references must be recovered before initButton selects a tab. Otherwise the null fields
        // would make onClick add a second copy on top of the restored one.
        if (savedInstanceState != null) {
            restoreFragments();
        }
        init();
        initButton();
    }

    private void restoreFragments()
    {
        // These fragments were added without tags, so they are matched by class. getFragments can
        // return null when nothing is attached, hence the early return.
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments == null) {
            return;
        }
        for (Fragment f : fragments) {
            if (f instanceof MyCollectXQFragment) {
                myCollectXQFragment = (MyCollectXQFragment) f;
            } else if (f instanceof MyCollectCPFragment) {
                myCollectCPFragment = (MyCollectCPFragment) f;
            } else if (f instanceof MyCollectShopFragment) {
                myCollectShopFragment = (MyCollectShopFragment) f;
            }
        }
    }

    private void init()
    {
        tv_title.setText("我的收藏");
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the delete request with the active tab as text. For example, index 1
                // becomes "1" through index + "".
                EventService.getInstance().signEvent(Constants.NOTIFY_DEL,index+"","");
            }
        });
        tv_ed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: the first tap enters edit mode by broadcasting NOTIFY_ED for the active
                // tab and revealing tv_del. The next tap leaves edit mode through tocanl.
                if (istrue) {
                    istrue = false;
                    EventService.getInstance().signEvent(Constants.NOTIFY_ED,index+"","");
                    tv_del.setVisibility(View.VISIBLE);}
                else{
                    tocanl();
                }
            }
        });
        try {
            // Cancels edit mode whenever NOTIFY_HOME is signalled. The id check ignores any other
            // event delivered to this listener.
            listenerId = EventService.getInstance().registerEventListener(Constants.NOTIFY_HOME, new EventListener() {
                @Override
                public void onEvent(final String id, String typeid, String Status) {
                    if (id.equals(Constants.NOTIFY_HOME)) {
                        // tocanl changes a view's visibility, so it is posted to the UI thread in
                        // case the event arrives on another thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                tocanl();
                            }
                        });
                    }
                }
            });
        }catch (RemoteException e)
        {
            listenerId = -1;
            e.printStackTrace();
        }
    }
    /**
     * Leaves edit mode by resetting istrue, hiding tv_del and broadcasting NOTIFY_CAL with the
     * current index. It also runs on every label-driven tab switch, so the newly selected tab
     * receives a cancel even when no edit was in progress.
     */
    private void tocanl(){
        istrue = true;
        tv_del.setVisibility(View.GONE);
        EventService.getInstance().signEvent(Constants.NOTIFY_CAL,index+"","");
    }

    private void initButton()
    {
        tv_xuqiu.setOnClickListener(this);
        tv_chanpin.setOnClickListener(this);
        tv_dianpu.setOnClickListener(this);

        // The tab rows get a separate listener. Unlike onClick, it does not call tocanl, so
        // switching tabs this way leaves istrue and tv_del as they were.
        main_xuqiu.setOnClickListener(new MyOnClickListener());
        main_chanpin.setOnClickListener(new MyOnClickListener());
        main_dianpu.setOnClickListener(new MyOnClickListener());


        // This local String shadows the int field index. "2" opens dianpu, "1" opens chanpin, and
        // any other value, including a missing extra (null), opens xuqiu. performClick runs
        // MyOnClickListener synchronously.
        String index = getIntent().getStringExtra("index");
        if(index != null && TextUtils.equals(index, "2"))
        {
            main_dianpu.performClick();
        }else if(index != null && TextUtils.equals(index, "1"))
        {
            main_chanpin.performClick();
        }else {
            main_xuqiu.performClick();
        }
    }

    @Override
    public void onClick(View v) {
        // 开启一个Fragment事务
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        // Every existing fragment is hidden first. The chosen one is shown later in the same
        // transaction, and because the operations apply in order, only that fragment ends up
        // visible.
        hide(ft);
        // Resets all tabs to a white background and black text, so clickView only has to highlight
        // the chosen label.
        initView();
        switch (v.getId()) {
            case R.id.tv_xuqiu:
                index = 0;
                // The first selection creates and adds the fragment. Later selections reuse the
                // stored instance, so its state survives tab switches.
                if (myCollectXQFragment == null) {
                    myCollectXQFragment = new MyCollectXQFragment();
                    ft.add(R.id.order_content, myCollectXQFragment);
                } else {
                    ft.show(myCollectXQFragment);
                }
                // Runs after index is updated, so the NOTIFY_CAL payload names the newly selected
                // tab.
                tocanl();
                break;
            case R.id.tv_chanpin:
                index = 1;
                if (myCollectCPFragment == null) {
                    myCollectCPFragment = new MyCollectCPFragment();
                    ft.add(R.id.order_content, myCollectCPFragment);
                } else {
                    ft.show(myCollectCPFragment);
                }
                tocanl();
                break;
            case R.id.tv_dianpu:
                index = 2;
                if (myCollectShopFragment == null) {
                    myCollectShopFragment = new MyCollectShopFragment();
                    ft.add(R.id.order_content, myCollectShopFragment);
                } else {
                    ft.show(myCollectShopFragment);
                }
                tocanl();
                break;
        }

        // Applied after initView's reset; in the other order the reset would overwrite the
        // highlight.
        clickView(index);
        ft.commit();
    }

    /**
     * Fragments that are still null were never added, so only created ones are hidden.
     */
    private void hide(FragmentTransaction ft)
    {
        if (myCollectCPFragment != null)
        {
            ft.hide(myCollectCPFragment);
        }
        if (myCollectXQFragment != null)
        {
            ft.hide(myCollectXQFragment);
        }
        if (myCollectShopFragment != null)
        {
            ft.hide(myCollectShopFragment);
        }
    }

    private void clickView( int index )
    {
        // -1 means no tab has been chosen yet, so no label is highlighted. Values outside 0 to 2
        // also change nothing.
        if (index != -1)
        {
            switch (index)
            {
                case 0:
                    tv_xuqiu.setTextColor(getResources().getColor(R.color.color_font_red));
                    break;
                case 1:
                    tv_chanpin.setTextColor(getResources().getColor(R.color.color_font_red));
                    break;
                case 2:
                    tv_dianpu.setTextColor(getResources().getColor(R.color.color_font_red));
                    break;
            }
        }
    }

    public void initView()
    {
        if (main_xuqiu != null)
            main_xuqiu.setBackgroundColor(getResources().getColor(R.color.main_white));
        if (main_chanpin != null)
            main_chanpin.setBackgroundColor(getResources().getColor(R.color.main_white));
        if (main_dianpu != null)
            main_dianpu.setBackgroundColor(getResources().getColor(R.color.main_white));
        if (tv_xuqiu != null)
            tv_xuqiu.setTextColor(Color.BLACK);
        if (tv_chanpin != null)
            tv_chanpin.setTextColor(Color.BLACK);
        if (tv_dianpu != null)
            tv_dianpu.setTextColor(Color.BLACK);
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

    /**
     * Switches fragments the same way as the activity's onClick, mapping the main_xuqiu,
     * main_chanpin and main_dianpu rows to index 0, 1 and 2.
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
                case R.id.main_xuqiu:
                    index = 0;
                    if (myCollectXQFragment == null)
                    {
                        myCollectXQFragment = new MyCollectXQFragment();
                        ft.add(R.id.order_content, myCollectXQFragment);
                    }
                    else
                    {
                        ft.show(myCollectXQFragment);
                    }

                    break;
                case R.id.main_chanpin:
                    index = 1;
                    if (myCollectCPFragment == null)
                    {
                        myCollectCPFragment = new MyCollectCPFragment();
                        ft.add(R.id.order_content, myCollectCPFragment);
                    }
                    else
                    {
                        ft.show(myCollectCPFragment);
                    }

                    break;
                case R.id.main_dianpu:
                    index = 2;
                    if (myCollectShopFragment == null)
                    {
                        myCollectShopFragment = new MyCollectShopFragment();
                        ft.add(R.id.order_content, myCollectShopFragment);
                    }
                    else
                    {
                        ft.show(myCollectShopFragment);
                    }

                    break;
            }
            clickView(index);
            ft.commit();
        }
    }
    @Override
    public void onDestroy() {
        // Removes the NOTIFY_HOME listener using the id from registration, so the service stops
        // calling back into this destroyed activity. A RemoteException here is only logged.
        try {
            EventService.getInstance().unregisterEventListener(Constants.NOTIFY_HOME,
                    listenerId);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }
}
