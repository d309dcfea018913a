/*
 * Hosts five tab fragments in main_content and switches between them by hiding and showing, so
 * each fragment keeps its state while hidden. The initial tab comes from the intent's "index"
 * extra, and a new intent to an existing instance can switch tabs again. The current field records
 * which tab is shown, so a tab switch touches only the old and the new fragment.
 */
package com.sysavia.myapplication.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.fragment.ConversationListFragment;
import com.sysavia.myapplication.fragment.HomeBusinessFragment;
import com.sysavia.myapplication.fragment.HomeFindSkinFragment;
import com.sysavia.myapplication.fragment.HomeFirstFragment;
import com.sysavia.myapplication.fragment.HomeUserFragment;
import com.sysavia.myapplication.ui.base.BaseFragmentUI;

/**
 * 主界面：首页、交易中心、发布、消息、我的
 * 参数 "index" 选择标签页：0 首页，1 我的，2 发布，3 消息，4 交易中心
 */
public class MainUI extends BaseFragmentUI implements View.OnClickListener {

    @ViewInject(R.id.tv_tab_home)
    private TextView tv_tab_home;
    @ViewInject(R.id.tv_tab_find_skin)
    private TextView tv_tab_find_skin;
    @ViewInject(R.id.tv_tab_business)
    private TextView tv_tab_business;
    @ViewInject(R.id.tv_tab_message)
    private TextView tv_tab_message;
    @ViewInject(R.id.tv_tab_user)
    private TextView tv_tab_user;

    /**
     * Each position matches the position in fragments: 0 home, 1 find skin, 2 business, 3 message,
     * 4 user.
     */
    private TextView[] tabs;
    private Fragment[] fragments = new Fragment[5];
    /**
     * -1 means no tab has been shown yet, which makes the first selectTab skip hiding.
     */
    private int current = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewUtils.inject(this);
        tabs = new TextView[]{tv_tab_home, tv_tab_find_skin, tv_tab_business, tv_tab_message, tv_tab_user};
        for (TextView tab : tabs) {
            tab.setOnClickListener(this);
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // After the activity is recreated, the fragments are looked up by tag "tab"+i and
            // reused instead of added again, which would otherwise stack duplicate fragments.
            fragments[i] = getSupportFragmentManager().findFragmentByTag("tab" + i);
            if (fragments[i] == null) {
                fragments[i] = newFragment(i);
                transaction.add(R.id.main_content, fragments[i], "tab" + i);
            }
            // Every fragment starts hidden, and selectTab then shows only the chosen one.
            transaction.hide(fragments[i]);
        }
        transaction.commitAllowingStateLoss();
        selectTab(getIndex(getIntent()));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the newest intent for later reads.
        setIntent(intent);
        selectTab(getIndex(intent));
    }

    private int getIndex(Intent intent) {
        String index = intent.getStringExtra("index");
        // An empty or missing extra gives 0. Otherwise the number is mapped through {0,4,2,3,1}:
        // "1" gives 4 (user tab) and "4" gives 1 (find skin tab). A non-numeric extra throws
        // NumberFormatException, and a number outside 0..4 throws ArrayIndexOutOfBoundsException.
        return TextUtils.isEmpty(index) ? 0 : new int[]{0, 4, 2, 3, 1}[Integer.parseInt(index)];
    }

    /**
     * The index is the tabs array position, and 0 or any other value falls to HomeFirstFragment.
     */
    private Fragment newFragment(int index) {
        switch (index) {
            case 1:
                return new HomeFindSkinFragment();
            case 2:
                return new HomeBusinessFragment();
            case 3:
                return new ConversationListFragment();
            case 4:
                return new HomeUserFragment();
            default:
                return new HomeFirstFragment();
        }
    }

    public void selectTab(int index) {
        // Selecting the tab already shown does nothing, so clicking the active tab does not
        // rebuild or re-commit anything.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // On the first call current is -1, so there is no previous fragment to hide or tab to
        // clear.
        if (current >= 0) {
            transaction.hide(fragments[current]);
            tabs[current].setSelected(false);
        }
        transaction.show(fragments[index]);
        transaction.commitAllowingStateLoss();
        tabs[index].setSelected(true);
        // current is updated only after the transaction is committed and the tab is marked, so the
        // next call hides this fragment.
        current = index;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is matched by identity against the tab array, and its index is used as
        // the tab number.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                selectTab(i);
            }
        }
    }
}
