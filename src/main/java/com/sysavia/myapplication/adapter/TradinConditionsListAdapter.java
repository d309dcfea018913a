/*
 * Shows filter tags in a RecyclerView and turns taps on them into selection changes on the owning
 * HomeFindSkinFragment. The first tag works as a catch-all: tapping it calls the fragment's
 * setData, marks itself selected and calls getAllData. The last tag opens SelectProductNameUI
 * instead of toggling. Tags in between toggle on and off, and each toggle repaints the list and
 * asks the fragment to reload after a short delay. Selection flags are read from teamBeanList but
 * written to the fragment's typeListDetails, so both lists must hold the same entries in the same
 * order.
 */
package com.sysavia.myapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.TypeListEntity;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.fragment.HomeFindSkinFragment;
import com.sysavia.myapplication.requestcallback.MyItemClickListener;
import com.sysavia.myapplication.ui.SelectProductNameUI;

import java.util.ArrayList;
import java.util.List;

public class TradinConditionsListAdapter extends RecyclerView.Adapter<TradinConditionsListAdapter.ViewHolder> {
    private Context mContext;
    private List<TypeListEntity.TypeListDetail> teamBeanList;
    private MyItemClickListener callback;
    RecyclerView recyclerView;
    HomeFindSkinFragment homeFindSkinFragment;
    /**
     * Screen metrics are read once in the constructor and used to turn a 5 dp padding into pixels.
     */
    public DisplayMetrics dm;

    public TradinConditionsListAdapter(RecyclerView recyclerViews, HomeFindSkinFragment homeFindSkinFragment, Context mContext, List<TypeListEntity.TypeListDetail> teamBeanList, MyItemClickListener myItemClickListener) {
        this.mContext = mContext;
        this.teamBeanList = teamBeanList;
        callback = myItemClickListener;
        this.recyclerView = recyclerViews;
        this.homeFindSkinFragment = homeFindSkinFragment;
        dm = mContext.getResources().getDisplayMetrics();
    }


    @Override
    public ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tradinconditions_lst, parent, false);
        return new ViewHolder(v);
    }

    public List<TypeListEntity.TypeListDetail> getTeamBeanList() {
        return teamBeanList;
    }

    public void setTeamBeanList(List<TypeListEntity.TypeListDetail> teamBeanList) {
        this.teamBeanList = teamBeanList;
    }

    /**
     * Counts the selected entries of the fragment's typeListDetails, not this adapter's list,
     * whose titles appear in Constants.typelst_yt, plus those whose titles appear in
     * Constants.typelst_cz. Each inner loop stops at its first title match, and an entry found in
     * both groups is counted twice. For example, two selected entries, one titled as in typelst_yt
     * and one in neither group, give 1.
     */
    public int getSelectCount() {
        List<String> yt = new ArrayList<>();
        List<String> cz = new ArrayList<>();
        yt.clear();
        cz.clear();
        if (homeFindSkinFragment.typeListDetails.size() > 0) {
            for (TypeListEntity.TypeListDetail bean : homeFindSkinFragment.typeListDetails) {
                if (bean.isSelect()) {
                    for (TypeListEntity.TypeListDetail bean_yt : Constants.typelst_yt) {
                        if (bean.getTitle().equals(bean_yt.getTitle())) {
                            yt.add(bean.getId());
                            break;
                        }
                    }
                    for (TypeListEntity.TypeListDetail bean_cz : Constants.typelst_cz) {
                        if (bean.getTitle().equals(bean_cz.getTitle())) {
                            cz.add(bean.getId());
                            break;
                        }
                    }
                }
            }
        }
        return yt.size() + cz.size();
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback.onItemClick(recyclerView, position);
            }
        });
        // Position 0 is styled by its own flag. The last position always gets the "more" style
        // whatever its flag, and because position 0 is checked first, a one-item list styles its
        // only item as position 0.
        if (position == 0) {
            Log.d("-----------------值：", teamBeanList.get(0).isSelect() + "");
            if (teamBeanList.get(0).isSelect()) {
                holder.tv_name.setBackgroundResource(R.drawable.border_link_color);
                holder.tv_name.setTextColor(0xffff0000);
            } else {
                holder.tv_name.setBackgroundResource(R.drawable.txt_line_bg);
                holder.tv_name.setTextColor(Color.GRAY);
            }
        } else if (position == teamBeanList.size() - 1) {
            holder.tv_name.setBackgroundResource(R.drawable.txt_more_bg);
            holder.tv_name.setTextColor(Color.WHITE);
        } else {
            if (teamBeanList.get(position).isSelect()) {
                holder.tv_name.setBackgroundResource(R.drawable.border_link_color);
                holder.tv_name.setTextColor(0xffff0000);
            } else {
                holder.tv_name.setBackgroundResource(R.drawable.txt_line_bg);
                holder.tv_name.setTextColor(Color.GRAY);
            }
        }
        // 5 dp on each side, converted by density: density 3 gives 15 px, and the cast drops any
        // fraction.
        holder.tv_name.setPadding((int) (dm.density * 5), (int) (dm.density * 5), (int) (dm.density * 5), (int) (dm.density * 5));
        holder.tv_name.setText(teamBeanList.get(position).getTitle());
        holder.tv_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On the catch-all, setData runs first, then item 0 is marked selected, the list
                // repaints and getAllData is called.
                if (position == 0) {
                    homeFindSkinFragment.setData();
                    homeFindSkinFragment.typeListDetails.get(0).setSelect(true);
                    //通知点击
                    notifyDataSetChanged();
                    homeFindSkinFragment.getAllData();
                } else if (position == teamBeanList.size() - 1) {
                    Intent intent = new Intent(mContext, SelectProductNameUI.class);
                    // Clears the fragment's static isBack flag before starting the product-name
                    // screen.
                    HomeFindSkinFragment.isBack = false;
                    mContext.startActivity(intent);
                } else {
                    // The flag is read from teamBeanList but written to the fragment's list at the
                    // same index.
                    if (teamBeanList.get(position).isSelect()) {
                        homeFindSkinFragment.typeListDetails.get(position).setSelect(false);
                        // If clearing this tag leaves no tag from typelst_yt or typelst_cz
                        // selected, the catch-all is selected again.
                        if (getSelectCount() == 0) {
                            homeFindSkinFragment.typeListDetails.get(0).setSelect(true);
                        }
                    } else {
                        homeFindSkinFragment.typeListDetails.get(position).setSelect(true);
                        // Choosing a specific tag clears the catch-all.
                        homeFindSkinFragment.typeListDetails.get(0).setSelect(false);
                    }
                    notifyDataSetChanged();
                    // The reload runs 300 ms later on a Handler bound to the current thread's
                    // looper, after the repaint has been requested.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            //execute the task
                            homeFindSkinFragment.getDataByOrder();
                        }
                    }, 300);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return teamBeanList.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView tv_name;

        public ViewHolder(View itemView) {
            super(itemView);
            tv_name = itemView.findViewById(R.id.name);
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
