/*
 * Hosts two fragment pages, FindSkinByOtherChildFragment and FindSkinByOtherConditionFragment, in
 * a ViewPager whose tabs show the titles in names through a TabPageIndicator. onCreate publishes
 * the instance in a public static field, lays out the screen, builds the pager and wires the back
 * button, which closes the screen.
 */
package com.sysavia.myapplication.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.viewpagerindicator.TabPageIndicator;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.fragment.FindSkinByOtherChildFragment;
import com.sysavia.myapplication.fragment.FindSkinByOtherConditionFragment;
import com.sysavia.myapplication.ui.base.BaseFragmentUI;

import java.util.ArrayList;
import java.util.List;

public class FindSkinByOtherUI extends BaseFragmentUI implements View.OnClickListener {

    /**
     * Set to the current instance in onCreate, before the layout is set.
     */
    public static FindSkinByOtherUI findSkinByOtherUI = null;

    private TextView tv_back;
    private TabPageIndicator tabPageIndicator;
    private ViewPager vp;
    /**
     * Titles are indexed by page position, so index 0 labels the child fragment and index 1 the
     * condition fragment.
     */
    private String[] names = new String[]{"快捷委托", "明细委托"};

    private List<TextView> views = new ArrayList<>();

    /**
     * The pager adapter returns these same instances by position, so their order here fixes the
     * tab order.
     */
    private List<Fragment> contentFragment = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        findSkinByOtherUI = this;
        setContentView(R.layout.activity_find_skin_by_other);
        
        findViews();
        initViews();
        initListener();
    }

    private void findViews() {
        tv_back = findViewById(R.id.tv_back);
        tabPageIndicator = findViewById(R.id.tabPageIndicator);
        vp = findViewById(R.id.vp);
    }

    private void initViews() {
        FindSkinByOtherChildFragment findSkinByOtherChildFragment = new FindSkinByOtherChildFragment();

        contentFragment.add(findSkinByOtherChildFragment);

        FindSkinByOtherConditionFragment findSkinByOtherConditionFragment = new FindSkinByOtherConditionFragment();

        contentFragment.add(findSkinByOtherConditionFragment);
        // getCount follows the fragment list while getPageTitle indexes names, so each added
        // fragment needs a matching title or the title lookup throws
        // ArrayIndexOutOfBoundsException.
        vp.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return contentFragment.get(position);
            }

            @Override
            public int getCount() {
                return contentFragment.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return names[position];
            }
        });
        // The indicator is attached after the adapter is set, because it reads page titles from
        // the pager's adapter.
        tabPageIndicator.setViewPager(vp);
    }


    private void initListener() {
        tv_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_back:
                finish();
                break;
        }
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
