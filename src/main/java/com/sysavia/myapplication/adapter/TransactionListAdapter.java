/*
 * Renders purchase requests as RecyclerView cards from item_transaction_lst: picture, title,
 * remark, posting time, wanted quantity, number of offers, an optional reward panel and a finished
 * marker. Row taps go to the supplied listener with the RecyclerView and the position. setUrl is a
 * separate helper that rewrites an image address into a thumbnail name; binding does not call it.
 */
package com.sysavia.myapplication.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.TradinConditionsListEntity;
import com.sysavia.myapplication.requestcallback.MyItemClickListener;
import com.sysavia.myapplication.view.RoundImageView;

import java.util.List;

public class TransactionListAdapter extends RecyclerView.Adapter<TransactionListAdapter.ViewHolder> {
    private Context mContext;
    private List<TradinConditionsListEntity.TradinConditionsDetails> teamBeanList;
    private MyItemClickListener callback;
    RecyclerView recyclerView;


    public TransactionListAdapter(RecyclerView recyclerViews, Context mContext, List<TradinConditionsListEntity.TradinConditionsDetails> teamBeanList, MyItemClickListener myItemClickListener) {
        this.mContext = mContext;
        this.teamBeanList = teamBeanList;
        callback = myItemClickListener;
        this.recyclerView = recyclerViews;
    }

    public List<TradinConditionsListEntity.TradinConditionsDetails> getTeamBeanList() {
        return teamBeanList;
    }

    public void setTeamBeanList(List<TradinConditionsListEntity.TradinConditionsDetails> teamBeanList) {
        this.teamBeanList = teamBeanList;
    }

    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_transaction_lst, parent, false);
        return new ViewHolder(v);
    }

    /**
     * Splits on literal dots, joins every piece except the last with dots, then appends _100x100
     * and the last piece as the extension. For example, img.a.jpg becomes img.a_100x100.jpg. With
     * no dot the whole string serves as both name and extension, so abc becomes abc_100x100.abc. A
     * null url throws on split, and each piece is printed to standard output.
     */
    public String setUrl(String url) {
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

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // The listener is replaced on every bind, so a recycled holder reports its current
        // position.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemClick(recyclerView, position);
            }
        });
        String url = teamBeanList.get(position).getPic();
        if (TextUtils.isEmpty(url))
            url = "";
        Glide.with(mContext).load(url).placeholder(R.mipmap.defult_icon).error(R.mipmap.defult_icon).into(holder.tv_image);
        //发布商品
        holder.tv_username.setText(teamBeanList.get(position).getTitle());
        //发布备注
        holder.remark.setText(teamBeanList.get(position).getRemark());
        String create_at_text = teamBeanList.get(position).getCreate_at_text();
        if (TextUtils.isEmpty(create_at_text))
            create_at_text = "";
        //发布时间
        holder.time.setText(create_at_text);
        //求购数量+单位
        if (teamBeanList.get(position).getNum().equalsIgnoreCase("0")) {
            holder.num_unit.setText("找版");
        } else {
            holder.num_unit.setText(Html.fromHtml("求购<font color=\"red\">" + teamBeanList.get(position).getNum() + "</font>" + teamBeanList.get(position).getUnit()));
        }
        //报价家数
        holder.offers_num.setText(Html.fromHtml("已有<font color=\"red\">" + teamBeanList.get(position).getOffers_num() + "</font>家报价"));

        //赏金
        if (!TextUtils.isEmpty(teamBeanList.get(position).getReward())) {
            holder.rlly_money.setVisibility(View.VISIBLE);
            holder.txt_money.setText("赏金\n" + teamBeanList.get(position).getReward());
        } else {
            holder.rlly_money.setVisibility(View.GONE);
        }
        //是否已完成
        if (teamBeanList.get(position).getFinished_at() == null) {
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
    }

    @Override
    public int getItemCount() {
        return teamBeanList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public RoundImageView tv_image;
        public TextView tv_username;
        public TextView remark;
        public TextView time;
        public TextView num_unit;
        public TextView offers_num;
        public TextView txt_money;
        public RelativeLayout rlly_money;
        public ImageView img_finish;
        public TextView tv_search;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_image = itemView.findViewById(R.id.tv_image);
            tv_username = itemView.findViewById(R.id.name);
            remark = itemView.findViewById(R.id.remark);
            time = itemView.findViewById(R.id.time);
            num_unit = itemView.findViewById(R.id.num_unit);
            offers_num = itemView.findViewById(R.id.offers_num);
            txt_money = itemView.findViewById(R.id.txt_money);
            rlly_money = itemView.findViewById(R.id.rlly_money);
            img_finish = itemView.findViewById(R.id.img_finish);
            tv_search = itemView.findViewById(R.id.tv_search);
        }
    }

    /**
     * Returns null instead of throwing when the list is null or the position is at or past its
     * end.
     */
    public Object getItem(int position) {
        if (teamBeanList != null && position < teamBeanList.size())
            return teamBeanList.get(position);
        else
            return null;
    }
}
