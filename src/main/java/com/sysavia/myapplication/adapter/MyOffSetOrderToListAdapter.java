/*
 * Lists offers of type MyOfferSetUser, each row showing title, creation time, goods state, remark,
 * price and a grid of offer photos, with no row actions. Rows reuse cached holders. gridviewInit
 * replaces each row's photo-grid adapter on every bind, so recycled rows do not keep another
 * offer's images. The nested ImageiewRecyclerViewAdapter sizes each photo cell from the screen
 * width and opens PgproWatcher's image browser at the tapped photo with all of the offer's URLs.
 */
package com.sysavia.myapplication.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.TransactionListEntity;
import com.sysavia.myapplication.utils.DateUtils;
import com.sysavia.myapplication.utils.PgproWatcher;
import com.sysavia.myapplication.view.recyclerview.FullyGridLayoutManager;

import java.util.List;

public class MyOffSetOrderToListAdapter extends BaseAdapter {
    /**
     * Held per instance, so this adapter and its image grids use the context it was built with.
     */
    public Context mContext;
    private List<TransactionListEntity.MyOfferSetUser> beanList;
    private final LayoutInflater mInflater;
    ListView recyclerView;

	/**
	 * Keeps teamBeanList by reference, so setArray also grows the caller's list.
	 */
	public MyOffSetOrderToListAdapter(ListView recyclerView, Context mContext, List<TransactionListEntity.MyOfferSetUser> teamBeanList) {
        this.mContext = mContext;
        this.beanList = teamBeanList;
        this.recyclerView = recyclerView;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<TransactionListEntity.MyOfferSetUser> getBeanList() {
        return beanList;
    }

    public void setBeanList(List<TransactionListEntity.MyOfferSetUser> beanList) {
        this.beanList = beanList;
    }

    /**
     * Appends in place and does not notify; call notifyDataSetChanged afterwards to show the new
     * rows.
     */
    public void setArray(List<TransactionListEntity.MyOfferSetUser> beanList) {
        this.beanList.addAll(beanList);
    }

    @Override
    public int getCount() {
        return beanList.size();
    }

    @Override

    public Object getItem(int position) {
        return beanList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder view;
        // New rows inflate the layout and look up their child views once; recycled rows take the
        // holder from their tag.
        if (convertView == null) {
            view = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_myoffsetorder_lstto, parent, false);
            view.tv_title = convertView.findViewById(R.id.tv_title);
            view.tv_time = convertView.findViewById(R.id.tv_time);
            view.tv_state = convertView.findViewById(R.id.tv_state);
            view.tv_remark = convertView.findViewById(R.id.tv_remark);
            view.tv_money = convertView.findViewById(R.id.tv_money);
            view.list_recycle= convertView.findViewById(R.id.list_recycle);

            convertView.setTag(view);
        } else {
            view = (ViewHolder) convertView.getTag();
        }

        view.tv_title.setText(beanList.get(position).getTitle());
        // created_at must be a decimal millisecond string; otherwise Long.parseLong throws while
        // the row binds.
        view.tv_time.setText(DateUtils.TimeLongToDate_format(Long.parseLong(beanList.get(position).getCreated_at())));
        view.tv_state.setText(beanList.get(position).getGoods_state());
        view.tv_remark.setText(beanList.get(position).getRemark());
        // With an empty unit, price "12" shows "12元"; with unit "米" it shows "12元/米".
        if (TextUtils.isEmpty(beanList.get(position).getUnit())){
            view.tv_money.setText(beanList.get(position).getPrice() + "元");
        }else {
            view.tv_money.setText(beanList.get(position).getPrice() + "元/" + beanList.get(position).getUnit());
        }

        gridviewInit(view,beanList.get(position));
        return convertView;
    }

    class ViewHolder {
        public TextView tv_title;
        public TextView tv_time;
        public TextView tv_state;
        public TextView tv_remark;
        public TextView tv_money;
        public RecyclerView list_recycle;
    }
    /**
     * Sets a fresh grid adapter whenever the offer has photos and hides the grid otherwise, so a
     * recycled row never shows the previous offer's images. getOffer_albums must not be null.
     */
    private void gridviewInit(ViewHolder holder,TransactionListEntity.MyOfferSetUser bean){

        if (bean.getOffer_albums().size()>0){
            holder.list_recycle.setVisibility(View.VISIBLE);
            holder.list_recycle.setLayoutManager(new FullyGridLayoutManager(mContext, 5));
            ImageiewRecyclerViewAdapter imageiewRecyclerViewAdapter = new ImageiewRecyclerViewAdapter(holder.list_recycle, mContext, bean.getOffer_albums());
            holder.list_recycle.setAdapter(imageiewRecyclerViewAdapter);

        } else{
            holder.list_recycle.setVisibility(View.GONE);
        }
    }




    public class ImageiewRecyclerViewAdapter extends RecyclerView.Adapter<ImageiewRecyclerViewAdapter.ViewHolder> {
        private List<String> teamBeanList;
        private Context mContext;
        RecyclerView recyclerView;

        public ImageiewRecyclerViewAdapter (RecyclerView recyclerView, Context mContext, List<String> teamBeanList){
            this.mContext=mContext;
            this.teamBeanList=teamBeanList;
            this.recyclerView=recyclerView;
        }
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_published_grida, parent, false);
            return new ViewHolder(v);
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

 // Integer division applies left to right. For a 720 px wide screen: 720 * 211 / 480 = 316, then
 // 316 / 5 = 63, then 63 * 2 = 126 px tall.
 int  imageWidth = mContext.getResources().getDisplayMetrics().widthPixels * 211 / 480;
            ViewGroup.LayoutParams  lps_one = holder.image.getLayoutParams();
            lps_one.height=imageWidth/5*2;
            holder.image.setLayoutParams(lps_one);
            holder.bt.setVisibility(View.GONE);
            Glide.with(mContext)
                    .load(teamBeanList.get(position))
                    .placeholder(R.mipmap.defult_icon)
                    .error(R.mipmap.defult_icon)
                    .into(holder.image);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Passes every URL plus the tapped index, so the browser opens on the tapped
                    // photo.
                    if (teamBeanList.size()>0){
                        String[] urls = new String[teamBeanList.size()];
                        for (int i = 0; i < teamBeanList.size(); i++) {
                            urls[i] = teamBeanList.get(i);
                        }
                        PgproWatcher.getInstance().imageBrower(mContext,position,urls);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return teamBeanList.size();
        }
        /**
         * Returns null when the list is null or the position is beyond its last index.
         */
        public Object getItem(int position) {
            return teamBeanList != null && position < teamBeanList.size() ? teamBeanList.get(position)
                    : null;
        }
        public class ViewHolder extends RecyclerView.ViewHolder {
            public ImageView image;
            public Button bt;

            public ViewHolder(View itemView) {
                super(itemView);
                image = itemView.findViewById(R.id.item_grida_image);
                bt = itemView.findViewById(R.id.item_grida_bt);
            }
        }
    }


}
