/*
 * Drop-down menu built from a PopupWindow holding a ListView. Each row shows a MenuBean as a text
 * with its icon on the left. Items are added with addItem, and a click listener is set on the
 * list. showAsDropDown then opens the menu under an anchor view, and dismiss closes it. The inner
 * adapter reads the same itemList that addItem fills.
 */
package com.sysavia.myapplication.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.sysavia.myapplication.bean.MenuBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉菜单：每项为图标 + 文字
 */
public class PopMenu {
    private Context context;
    /**
     * Owned by this menu; the adapter reads it directly, so any change must be followed by
     * notifyDataSetChanged.
     */
    private List<MenuBean> itemList = new ArrayList<>();
    private PopupWindow popupWindow;
    private ListView listView;
    private PopAdapter adapter;

    public PopMenu(Context context) {
        this.context = context;
        listView = new ListView(context);
        listView.setBackgroundColor(Color.WHITE);
        listView.setFocusableInTouchMode(true);
        listView.setFocusable(true);
        adapter = new PopAdapter();
        listView.setAdapter(adapter);

        // The menu is 120dp wide, and its height follows the number of rows.
        popupWindow = new PopupWindow(listView, dp(120), ViewGroup.LayoutParams.WRAP_CONTENT);
        // 设置背景后点击外部和返回键才能关闭
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Focusable lets the window receive the back key. Outside-touchable closes it on a tap
        // outside, together with the background set above.
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
    }

    /**
     * 设置菜单项点击监听
     */
    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        listView.setOnItemClickListener(listener);
    }

    /**
     * 批量添加菜单项
     */
    public void addItem(List<MenuBean> items) {
        // Items are appended to any already present, not replaced. Calling it twice with the same
        // list shows each entry twice.
        itemList.addAll(items);
        adapter.notifyDataSetChanged();
    }

    /**
     * 在 parent 下方显示菜单
     */
    public void showAsDropDown(View parent) {
        // The menu opens 5dp below the anchor, left edges aligned.
        popupWindow.showAsDropDown(parent, 0, dp(5));
        popupWindow.update();
    }

    /**
     * 关闭菜单
     */
    public void dismiss() {
        popupWindow.dismiss();
    }

    /**
     * Converts dp to whole pixels by truncation. At density 3, dp(120) gives 360.
     */
    private int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }

    private final class PopAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return itemList.size();
        }

        @Override
        public Object getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;
            // A recycled row already has its padding, size and colour. Only text and icon are set
            // again below.
            if (convertView instanceof TextView) {
                textView = (TextView) convertView;
            } else {
                textView = new TextView(context);
                textView.setGravity(Gravity.CENTER_VERTICAL);
                textView.setPadding(dp(15), dp(10), dp(15), dp(10));
                textView.setCompoundDrawablePadding(dp(10));
                textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                textView.setTextColor(Color.parseColor("#333333"));
            }
            MenuBean bean = itemList.get(position);
            textView.setText(bean.getName());
            // getImage is used as a drawable resource id for the left side. The zeros leave the
            // other sides without drawables.
            textView.setCompoundDrawablesWithIntrinsicBounds(bean.getImage(), 0, 0, 0);
            return textView;
        }
    }
}
