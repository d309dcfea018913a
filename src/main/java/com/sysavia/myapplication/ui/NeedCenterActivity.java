/*
 * Shows four need categories as tabbed fragments in need_content, switching by hiding and showing.
 * Fragments restored by tag after recreation replace the fresh ones, and the tabs always start on
 * "all", which is asked to load page 1. TABS and fragments are parallel arrays: position i pairs a
 * tab view with its fragment.
 */
package com.sysavia.myapplication.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.sysavia.myapplication.R;
import com.sysavia.myapplication.fragment.AllFragment;
import com.sysavia.myapplication.fragment.GenuineLeatherFragment;
import com.sysavia.myapplication.fragment.MicroLeatherFragment;
import com.sysavia.myapplication.fragment.PeopleMakeFragment;
import com.sysavia.myapplication.ui.base.BaseFragmentUI;

/**
 * 需求中心：全部 / 人造革 / 真皮 / 超纤
 */
public class NeedCenterActivity extends BaseFragmentUI implements View.OnClickListener {

    /**
     * The order must match fragments, because show and onClick use the same index for both arrays.
     */
    private static final int[] TABS = {R.id.tv_need_all, R.id.tv_need_people_make, R.id.tv_need_genuine_leather, R.id.tv_need_micro_leather};
    /**
     * New fragments are built with every instance, but onCreate swaps in any restored by tag, so
     * these are only added when nothing was restored.
     */
    private final Fragment[] fragments = {new AllFragment(), new PeopleMakeFragment(), new GenuineLeatherFragment(), new MicroLeatherFragment()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_need_center);
        ((TextView) findViewById(R.id.tv_title)).setText("需求中心");
        findViewById(R.id.tv_back).setOnClickListener(this);
        android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            findViewById(TABS[i]).setOnClickListener(this);
            // The tag "need_"+i links a restored fragment back to its slot, which avoids adding a
            // second copy after recreation.
            Fragment restored = getSupportFragmentManager().findFragmentByTag("need_" + i);
            if (restored != null) {
                fragments[i] = restored;
            } else {
                ft.add(R.id.need_content, fragments[i], "need_" + i);
            }
        }
        // commitNow runs the adds synchronously, so the fragments are attached before show and
        // before getNeedData is called on the first one.
        ft.commitNow();
        // The first tab is always shown on create, even if another tab was selected before
        // recreation.
        show(0);
        ((AllFragment) fragments[0]).getNeedData(1);
    }

    private void show(int index) {
        android.support.v4.app.FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            // Marking all four tabs on each call leaves exactly one selected, the tab at index.
            findViewById(TABS[i]).setSelected(i == index);
            if (i == index) {
                ft.show(fragments[i]);
            } else {
                ft.hide(fragments[i]);
            }
        }
        // Unlike onCreate, this uses commit, so the switch is applied asynchronously.
        ft.commit();
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_back) {
            finish();
            return;
        }
        for (int i = 0; i < TABS.length; i++) {
            if (v.getId() == TABS[i]) {
                show(i);
            }
        }
    }
}
