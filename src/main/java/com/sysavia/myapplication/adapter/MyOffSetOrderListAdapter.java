/*
 * Lists the user's offers, one row per UserDetail, showing title, creation time, goods state,
 * remark, price with unit and a grid of offer photos. Each row has three actions. Sampling and
 * ordering open their screens with the row's id and title, and also write the row detail or the
 * price into static Constants fields. Chat opens a conversation with the offer's chat user and
 * attaches a price, state and remark summary plus the first photo when Common.isOverTime returns
 * true. The nested ImageiewRecyclerViewAdapter draws the photos, and tapping one opens
 * PgproWatcher's browser at that photo.
 */
package com.sysavia.myapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.TransactionMyListEntity;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.ui.OrderGoodsUI;
import com.sysavia.myapplication.ui.SamplingUI;
import com.sysavia.myapplication.ui.base.VshareHelper;
import com.sysavia.myapplication.ui.chat.ChatActivity;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.DateUtils;
import com.sysavia.myapplication.utils.PgproWatcher;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.view.recyclerview.FullyGridLayoutManager;

import java.util.List;

public class MyOffSetOrderListAdapter extends BaseAdapter {
    private Context mContext;
    private List<TransactionMyListEntity.UserDetail> beanList;
    private final LayoutInflater mInflater;
    ListView recyclerView;
    /**
     * Keeps the given list by reference, so setArray also grows the caller's list.
     */
    public MyOffSetOrderListAdapter(ListView recyclerView, Context mContext, List<TransactionMyListEntity.UserDetail> teamBeanList) {
        this.mContext = mContext;
        this.beanList = teamBeanList;
        this.recyclerView = recyclerView;
        this.mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public List<TransactionMyListEntity.UserDetail> getBeanList() {
        return beanList;
    }

    /**
     * Swaps the list reference without refreshing; rows update only after notifyDataSetChanged.
     */
    public void setBeanList(List<TransactionMyListEntity.UserDetail> beanList) {
        this.beanList = beanList;
    }

    /**
     * Appends in place to the current list and does not notify the ListView.
     */
    public void setArray(List<TransactionMyListEntity.UserDetail> beanList) {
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
        // Ids are positions, so an id follows the row slot, not the offer in it.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder view;
        // Only new rows inflate the layout and look up all nine child views; recycled rows reuse
        // the holder from their tag.
        if (convertView == null) {
            view = new ViewHolder();
            convertView = mInflater.inflate(R.layout.item_myoffsetorder_lst, parent, false);
            view.tv_title = convertView.findViewById(R.id.tv_title);
            view.tv_time = convertView.findViewById(R.id.tv_time);
            view.tv_state = convertView.findViewById(R.id.tv_state);
            view.tv_remark = convertView.findViewById(R.id.tv_remark);
            view.tv_money = convertView.findViewById(R.id.tv_money);
            view.list_recycle = convertView.findViewById(R.id.list_recycle);
            view.tv_qy = convertView.findViewById(R.id.tv_qy);
            view.tv_gt = convertView.findViewById(R.id.tv_gt);
            view.tv_dh = convertView.findViewById(R.id.tv_dh);

            convertView.setTag(view);
        } else {
            view = (ViewHolder) convertView.getTag();
        }

        view.tv_title.setText(beanList.get(position).getTitle());
        // For price "12" and unit "米" this gives "12元/米"; a null unit gives "12元/null".
        String mMoney = beanList.get(position).getPrice() + "元/" + beanList.get(position).getUnit();
        mTex_1 = TextUtils.isEmpty(beanList.get(position).getPrice()) ? "价　　格" : "价　　格" + mMoney;
        String mState = beanList.get(position).getGoods_state();
        mTex_2 = TextUtils.isEmpty(mState) ? "货源状态：" : "货源状态：" + mState;
        String mRemark = beanList.get(position).getRemark();
        mTex_3 = TextUtils.isEmpty(mRemark) ? "备　　注" : "备　　注" + mRemark;
        List<String> albums = beanList.get(position).getOffer_albums();
        // The first album photo becomes the chat preview image; with no photos the URL is empty.
        if (!Common.isEmpty(albums) && albums.size() > 0) {
            Log.d("MyOffSetOrderListAdapter",""+ albums.get(0));
            mDefaultUrl = albums.get(0);
        } else {
            mDefaultUrl = "";
        }
        // Keep this row's texts for its chat listener
        final String rowTex_1 = mTex_1;
        final String rowTex_2 = mTex_2;
        final String rowTex_3 = mTex_3;
        final String rowDefaultUrl = mDefaultUrl;

        // created_at must be a decimal millisecond string; a null or non-numeric value makes
        // Long.parseLong throw NumberFormatException during binding.
        view.tv_time.setText(DateUtils.TimeLongToDate_format(Long.parseLong(beanList.get(position).getCreated_at())));
        view.tv_state.setText(mState);
        view.tv_remark.setText(mRemark);
        view.tv_money.setText(mMoney);

        /**
         * 取样信息*/

        view.tv_qy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole row object goes through the static Constants.userDetail rather than
                // the intent, and each tap overwrites it.
                Intent it = new Intent();
                it.setClass(mContext, SamplingUI.class);
                Constants.userDetail = beanList.get(position);
                it.putExtra("ID", beanList.get(position).getId());
                it.putExtra("title", beanList.get(position).getTitle());
				it.putExtra("stype", "2");
                mContext.startActivity(it);
            }
        });
        /**
         *  跳转到聊天界面
         * */
        view.tv_gt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens unless Constants.isLoginHx is true; no message is shown
                // otherwise.
                if (Constants.isLoginHx) {
                    String storeEMid = beanList.get(position).getEasemob_user().getUser_id();
                    String storeLogo = beanList.get(position).getEasemob_user().getAvatar();
                    // If the offer's chat user id equals the chat client's current user, a toast
                    // is shown instead of a chat.
                    if (storeEMid.equals(EMClient.getInstance().getCurrentUser())) {
                        Toast.makeText(mContext, R.string.Cant_chat_with_yourself, Toast.LENGTH_LONG).show();
                    } else {
                        // The peer's avatar and nickname are stored on the VshareHelper singleton
                        // before the chat screen starts.
                        VshareHelper.getInstance().setUserImageUrl(storeLogo);
                        VshareHelper.getInstance().setUserNickName(beanList.get(position).getEasemob_user().getNickname());
                        VshareHelper.getInstance().setUserNickName(beanList.get(position).getEasemob_user().getNickname());
                        Intent intent = new Intent(mContext, ChatActivity.class);
                        intent.putExtra("userId", storeEMid);
						// The summary extras use the rowTex copies, because the shared mTex fields
						// hold whichever row was bound last.
						if (Common.isOverTime(storeEMid)){
							intent.putExtra("is_xpg_msg_1",true);
							intent.putExtra("xpg_msg_test_1",""+rowTex_1);
							intent.putExtra("xpg_msg_test_2",rowTex_2);
							intent.putExtra("xpg_msg_test_3",rowTex_3);
							intent.putExtra("xpg_msg_pic_url_1",rowDefaultUrl);
							intent.putExtra("xpg_msg_fromView","需求链接");
						}
                        mContext.startActivity(intent);
                        SPUtils.delLink(mContext);
                    }
                }
            }
        });

        /**
         * 进入订货
         * */
        view.tv_dh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent();
                it.setClass(mContext, OrderGoodsUI.class);
                it.putExtra("ID", beanList.get(position).getId());
                it.putExtra("title", beanList.get(position).getTitle());
                // Only the price goes through the static Constants.need_price; the id and title
                // travel in the intent.
                Constants.need_price = beanList.get(position).getPrice();
                mContext.startActivity(it);
            }
        });


        // The photo grid is rebuilt on every bind, so a recycled row shows this offer's photos.
        gridviewInit(view, beanList.get(position));


        return convertView;
    }

    class ViewHolder {
        public TextView tv_title;
        public TextView tv_time;
        public TextView tv_state;
        public TextView tv_remark;
        public TextView tv_money;
        public TextView tv_qy;
        public TextView tv_gt;
        public TextView tv_dh;
        public RecyclerView list_recycle;
    }

    /**
     * These fields are shared by all rows and overwritten on each getView; listeners must read the
     * final per-row copies instead.
     */
    private String mTex_1;
    private String mTex_2;
    private String mTex_3;
    private String mDefaultUrl;


    /**
     * With photos, it sets a new FullyGridLayoutManager built with 5 and a fresh adapter over the
     * bean's album list, replacing what the recycled row held. Without photos, it hides the grid
     * so a previous row's images cannot show. getOffer_albums must not be null.
     */
    private void gridviewInit(ViewHolder holder, TransactionMyListEntity.UserDetail bean) {

        if (bean.getOffer_albums().size() > 0) {
            holder.list_recycle.setVisibility(View.VISIBLE);
            holder.list_recycle.setLayoutManager(new FullyGridLayoutManager(mContext, 5));
            ImageiewRecyclerViewAdapter imageiewRecyclerViewAdapter = new ImageiewRecyclerViewAdapter(holder.list_recycle, mContext, bean.getOffer_albums());
            holder.list_recycle.setAdapter(imageiewRecyclerViewAdapter);
        } else {
            holder.list_recycle.setVisibility(View.GONE);
        }
    }


    /**
     * One grid cell per photo URL in teamBeanList.
     */
    public class ImageiewRecyclerViewAdapter extends RecyclerView.Adapter<ImageiewRecyclerViewAdapter.ViewHolder> {
        private List<String> teamBeanList;
        private Context mContext;
        RecyclerView recyclerView;

        public ImageiewRecyclerViewAdapter(RecyclerView recyclerView, Context mContext, List<String> teamBeanList) {
            this.mContext = mContext;
            this.teamBeanList = teamBeanList;
            this.recyclerView = recyclerView;
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_published_grida, parent, false);
            return new ViewHolder(v);
        }


        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {

            // Cell height comes from the screen width using integer division in this order. For
            // 1080 px: 1080 * 211 / 480 = 474, then 474 / 5 = 94, then 94 * 2 = 188.
            int imageWidth = mContext.getResources().getDisplayMetrics().widthPixels * 211 / 480;
            ViewGroup.LayoutParams lps_one = holder.image.getLayoutParams();
            lps_one.height = imageWidth / 5 * 2;
            holder.image.setLayoutParams(lps_one);
            // The cell layout's button is hidden, since these grids only display photos.
            holder.bt.setVisibility(View.GONE);
            Glide.with(mContext)
                    .load(teamBeanList.get(position))
                    .placeholder(R.mipmap.defult_icon)
                    .error(R.mipmap.defult_icon)
                    .into(holder.image);
            holder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Copies every URL into an array and opens the browser at the tapped position,
                    // so the user can swipe through all of this offer's photos.
                    if (teamBeanList.size() > 0) {
                        String[] urls = new String[teamBeanList.size()];
                        for (int i = 0; i < teamBeanList.size(); i++) {
                            urls[i] = teamBeanList.get(i);
                        }
                        PgproWatcher.getInstance().imageBrower(mContext, position, urls);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            return teamBeanList.size();
        }

        /**
         * Returns null when the list is null or the position is past its end.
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
