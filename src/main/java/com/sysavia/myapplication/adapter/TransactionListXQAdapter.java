/*
 * Backs a ListView of purchase requests from item_transaction_xq_lst, showing the same card fields
 * as the RecyclerView list plus a delete checkbox on each row. Rows are reused through a holder
 * kept in each view's tag. setIsShow controls whether the checkboxes appear, and the positions
 * held in lstClick decide which ones are ticked. setIsShow and setTeamBeanList do not refresh, so
 * callers must call notifyDataSetChanged afterwards, while setClickList refreshes by itself.
 */
package com.sysavia.myapplication.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.TradinConditionsListEntity;
import com.sysavia.myapplication.utils.Common;

import java.util.ArrayList;
import java.util.List;

public class TransactionListXQAdapter extends BaseAdapter {
    private Context mContext;
    private List<TradinConditionsListEntity.TradinConditionsDetails> teamBeanList;
    ListView recyclerView;
    private LayoutInflater mInflater;
    /**
     * When true, every row shows its delete checkbox; the flag is read on each getView.
     */
    boolean isShow;
    /**
     * Row positions whose checkbox is ticked. Entries are matched by position, so they must be
     * recomputed if rows move.
     */
    private List<Integer> lstClick = new ArrayList<>();


    public TransactionListXQAdapter(ListView recyclerViews, Context mContext, List<TradinConditionsListEntity.TradinConditionsDetails> teamBeanList) {
        this.mContext = mContext;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.teamBeanList = teamBeanList;
        this.recyclerView = recyclerViews;
    }

    public boolean isShow() {
        return isShow;
    }

    public void setIsShow(boolean isShow) {
        this.isShow = isShow;
    }

    public List<TradinConditionsListEntity.TradinConditionsDetails> getTeamBeanList() {
        return teamBeanList;
    }

    public void setTeamBeanList(List<TradinConditionsListEntity.TradinConditionsDetails> teamBeanList) {
        this.teamBeanList = teamBeanList;
    }

    /**
     * Same thumbnail rewrite as the RecyclerView adapter, except that null or empty input first
     * becomes an empty string, which yields _100x100. with an empty extension.
     */
    public String setUrl(String url) {
        if (TextUtils.isEmpty(url))
            url = "";
        String[] aa = url.split("[.]");
        String bb = "";
        for (int i = 0; i < aa.length; i++) {
            System.out.print(aa[i] + "\n");
            if (i == 0)
                bb = aa[i];
            else if (i != aa.length - 1)
                bb = bb + "." + aa[i];
        }
        url = bb + "_100x100." + aa[aa.length - 1];
        return url;
    }

    /*
     * 点击状态列表
     * */
    public List<Integer> getLstClick() {
        // Returns the live list, so edits made through it change which rows read as ticked, but
        // nothing repaints until the adapter is refreshed.
        return lstClick;
    }

    public void setClickList(List<Integer> tempList) {
        // Copies the given positions into a new list, so later changes to tempList do not affect
        // the ticks, then repaints.
        this.lstClick = new ArrayList<>();
        this.lstClick.addAll(tempList);
        notifyDataSetChanged();
    }

    /*
    * 判断是否存在点击
    * */
    private boolean IsExsit(int index) {

        // Linear scan. lstClick.get(i) is unboxed before it is compared with index, so values are
        // compared, not references.
        boolean isExsit = false;
        for (int i = 0; i < lstClick.size(); i++) {
            if (lstClick.get(i) == index) {
                isExsit = true;
                break;
            }
        }
        return isExsit;
    }

    @Override
    public int getCount() {
        return teamBeanList.size();
    }

    @Override
    public Object getItem(int arg0) {
        return teamBeanList.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        // Row ids are the positions themselves.
        return arg0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Views are inflated once and their child lookups cached in the tag; recycled views go
        // straight to the cached holder.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_transaction_xq_lst, parent, false);
            holder.tv_image = convertView.findViewById(R.id.tv_image);
            holder.tv_username = convertView.findViewById(R.id.name);
            holder.remark = convertView.findViewById(R.id.remark);
            holder.time = convertView.findViewById(R.id.time);
            holder.num_unit = convertView.findViewById(R.id.num_unit);
            holder.offers_num = convertView.findViewById(R.id.offers_num);
            holder.txt_money = convertView.findViewById(R.id.txt_money);
            holder.rlly_money = convertView.findViewById(R.id.rlly_money);
            holder.img_finish = convertView.findViewById(R.id.img_finish);
            holder.tv_search = convertView.findViewById(R.id.tv_search);
            holder.cb_del = convertView.findViewById(R.id.cb_del);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String url = teamBeanList.get(position).getPic();
        if (TextUtils.isEmpty(url))
            url = "";
        Glide.with(mContext).load(url).placeholder(R.mipmap.defult_icon).error(R.mipmap.defult_icon).into(holder.tv_image);
        //发布商品
        holder.tv_username.setText(teamBeanList.get(position).getTitle());
        //发布备注
        holder.remark.setText(teamBeanList.get(position).getRemark());
        String created_at = teamBeanList.get(position).getCreated_at();
        if (TextUtils.isEmpty(created_at))
            created_at = "";
        //发布时间
        holder.time.setText(created_at);
        //求购数量+单位
        holder.num_unit.setText(Html.fromHtml("求购<font color=\"red\">" + teamBeanList.get(position).getNum() + "</font>" + Common.unit2String(teamBeanList.get(position).getUnit())));
        //报价家数
        holder.offers_num.setText(Html.fromHtml("已有<font color=\"red\">" + teamBeanList.get(position).getOffers_num() + "</font>家报价"));
        //赏金
        if (!TextUtils.isEmpty(teamBeanList.get(position).getReward())) {
            holder.rlly_money.setVisibility(View.VISIBLE);
            String reward_money = teamBeanList.get(position).getReward() + "";
            if (TextUtils.isEmpty(reward_money))
                reward_money = "";
            holder.txt_money.setText("赏金" + "\n" + reward_money);
        } else {
            holder.rlly_money.setVisibility(View.GONE);
        }

        //是否已完成
        if (TextUtils.isEmpty(teamBeanList.get(position).getFinished_at())) {
            holder.img_finish.setVisibility(View.GONE);
            holder.tv_search.setVisibility(View.VISIBLE);
        } else {
            if (teamBeanList.get(position).getFinished_at().equals("0")) {
                holder.img_finish.setVisibility(View.GONE);
                holder.tv_search.setVisibility(View.VISIBLE);
            } else {
                holder.img_finish.setVisibility(View.VISIBLE);
                holder.tv_search.setVisibility(View.GONE);
            }
        }

        // Set on every bind so that recycled rows follow the current isShow value.
        if (isShow) {
            holder.cb_del.setVisibility(View.VISIBLE);
        } else {
            holder.cb_del.setVisibility(View.GONE);
        }

        // Tick state is reset from lstClick on every bind, so a recycled view does not carry over
        // the previous row's tick.
        if (IsExsit(position)) {
            holder.cb_del.setChecked(true);
        } else {
            holder.cb_del.setChecked(false);
        }
        // The listener is empty, so ticking a box changes only the widget; lstClick is not updated
        // here.
        holder.cb_del.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView,
                                         boolean isChecked) {
            }
        });

        return convertView;
    }

    class ViewHolder {
        public ImageView tv_image;
        public TextView tv_username;
        public TextView remark;
        public TextView time;
        public TextView num_unit;
        public TextView offers_num;
        public TextView txt_money;
        public RelativeLayout rlly_money;
        public ImageView img_finish;
        public TextView tv_search;
        public CheckBox cb_del;
    }
}
