/*
 * Renders push messages in a list. Each PushBean's message field is parsed as JSON for its title
 * and body, while the bean's system type and creation time fill the rest of the row. Rows are
 * reused through a ViewHolder kept in the view tag. setBrandLists only swaps the list reference
 * and does not notify the adapter.
 */
package com.sysavia.myapplication.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysavia.myapplication.R;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.push.PushBean;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MessageMessageAdapter extends BaseAdapter {
    private Context mContext;
    List<PushBean> brandLists;

    public MessageMessageAdapter(Context mContext, List<PushBean> pushBeanList) {
        this.mContext = mContext;
        brandLists = pushBeanList;
    }

    public List<PushBean> getBrandLists() {
        return brandLists;
    }

    public void setBrandLists(List<PushBean> brandLists) {
        this.brandLists = brandLists;
    }

    @Override
    public int getCount() {
        return brandLists.size();
    }

    @Override
    public Object getItem(int arg0) {
        return brandLists.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return arg0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_message_system, null);
            holder.tv_createTime= convertView.findViewById(R.id.tv_createTime);
            holder.ll_check= convertView.findViewById(R.id.ll_check);
            holder.tv_body= convertView.findViewById(R.id.tv_body);
            holder.tv_title= convertView.findViewById(R.id.tv_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        PushBean bean = brandLists.get(position);
        // Logs the bound bean at debug level every time a row is drawn.
        Log.d(Common.getTag(MessageMessageAdapter.class), bean.toString());

        try {
            // Both the "title" and "body" keys must be present, because getString throws
            // JSONException when a key is missing. In that case the catch leaves this row's text
            // views as they were.
            JSONObject jsonObject=new JSONObject(bean.getMessage());
            String title=jsonObject.getString("title");
            String body=jsonObject.getString("body");
            String systemType=bean.getSystem_type();
            // type "3" hides the check row
            holder.ll_check.setVisibility(systemType.equals("3")?View.GONE:View.VISIBLE);
            String createTime=bean.getCreateTime();
            // An empty timestamp falls back to a fixed time text; any other value is formatted by
            // Common.timeStamp2String.
            holder.tv_createTime.setText(TextUtils.isEmpty(createTime)?"12:51:05": Common.timeStamp2String(createTime));
            // An empty title shows the default 温馨提示 heading, and an empty body clears the text.
            holder.tv_title.setText(TextUtils.isEmpty(title)?"温馨提示":title);
            holder.tv_body.setText(TextUtils.isEmpty(body)?"":body);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return convertView;
    }
    static class ViewHolder {
        TextView tv_createTime;
        LinearLayout ll_check;
        TextView tv_body;
        TextView tv_title;
    }
}
