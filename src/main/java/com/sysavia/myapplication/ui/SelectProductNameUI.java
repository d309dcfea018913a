/*
 * Lets the user pick product categories from two grids, one of uses and one of materials, and
 * keeps the picks in the static goodslist. initViews binds both adapters to the userTotal and
 * userMaterial lists. It then fills them from the cached Constants.typelst_yt and
 * Constants.typelst_cz when Constants.typelst is non-empty, or else fetches them through
 * getTypeData. Either path drops entries of Constants.materialList whose isSelect() is true and
 * seeds goodslist with the rest. Tapping a cell toggles its title in goodslist. Confirming makes
 * Constants.materialList point to goodslist, while back only sets HomeFindSkinFragment.isBack and
 * closes.
 */
package com.sysavia.myapplication.ui;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.TypeListEntity;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.fragment.HomeFindSkinFragment;
import com.sysavia.myapplication.manager.TypeManager;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.PgproWatcher;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ToastUtils;
import com.sysavia.myapplication.view.recyclerview.FullyGridLayoutManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SelectProductNameUI extends BaseUI {

    private RecyclerView rv_product_use;
    private RecyclerView rv_product_material;
    private TextView tv_back;
    private TextView tv_sure;
    /**
     * Adapter for the uses grid, bound to userTotal.
     */
    MaterialAdapters materialAdapter;
    /**
     * Adapter for the materials grid, bound to userMaterial.
     */
    MaterialAdapter materialAdapter1;
    /**
     * Backing list of the uses grid. The adapter holds this same object, so it is cleared and
     * refilled in place rather than reassigned.
     */
    ArrayList<TypeListEntity.TypeListDetail> userTotal=new ArrayList<TypeListEntity.TypeListDetail>();
    /**
     * Backing list of the materials grid, refilled in place for the same reason.
     */
    ArrayList<TypeListEntity.TypeListDetail> userMaterial=new ArrayList<TypeListEntity.TypeListDetail>();
    /**
     * Current picks shared by both grids and matched by title. It is static and recreated in each
     * onCreate; after confirm it is the same object as Constants.materialList.
     */
    private  static List<TypeListEntity.TypeListDetail>goodslist;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_product_name);
        // A fresh list on each visit, so earlier picks come back only through
        // Constants.materialList.
        goodslist=new ArrayList<TypeListEntity.TypeListDetail>();
        // Must follow setContentView, since initViews looks its views up in this layout.
        initViews();
    }
    /**
     * Fetches both category lists with a signed request: the sign is computed over a map holding
     * only sid and then added to it. The wait dialog opened here is closed in both callbacks.
     */
    public void getTypeData() {
        HashMap<String, String> param = new HashMap<String, String>();
        param.put("sid", SPUtils.getString(this,"SID"));
        String sign = NetUtils.getSign(param, mContext);
        param.put("sign", sign);
        TypeManager typeManager = new TypeManager();
        PgproWatcher.getInstance().startWaitDialog(this);
        typeManager.getTypeData(new TypeManager.TypeListener() {
            @Override
            public void TypeSuccess(TypeListEntity postList) {
                PgproWatcher.getInstance().finishWaitDialog(SelectProductNameUI.this);
                userTotal.clear();
                userMaterial.clear();
                // getYongtus feeds the uses grid and getCaizhis the materials grid.
                userTotal.addAll(postList.getYongtus());
                userMaterial.addAll(postList.getCaizhis());
                //移除已标记为选中的条目
                if(Constants.materialList.size()>0){
                    // Removing at i shifts later items left, so i-- re-checks the same index. For
                    // flags [true, true, false], both flagged entries go and one remains.
                    for (int i=0;i<Constants.materialList.size();i++){
                        if (Constants.materialList.get(i).isSelect()){
                            Log.d("-------------",Constants.materialList.get(i).getTitle());
                            Constants.materialList.remove(i);
                            i--;
                        }
                    }
                }
                //其余条目作为当前已选列表
                goodslist.addAll(Constants.materialList);
                // The adapters hold these same list objects, so notifying them is enough to redraw
                // with the new data.
                materialAdapter.notifyDataSetChanged();
                materialAdapter1.notifyDataSetChanged();
            }
            @Override
            public void TypeFail(String msg) {
                PgproWatcher.getInstance().finishWaitDialog(SelectProductNameUI.this);
                // On failure the lists stay as they were and only the message is shown.
                ToastUtils.showShort(msg);
            }
        }, this, param);
    }

    private void initViews() {
        rv_product_use = findViewById(R.id.rv_product_use);
        rv_product_material = findViewById(R.id.rv_product_material);
        tv_back = findViewById(R.id.tv_back);
        tv_sure = findViewById(R.id.tv_sure);
        // Both grids lay out three cells per row.
        rv_product_use.setLayoutManager(new FullyGridLayoutManager(this, 3));
        rv_product_material.setLayoutManager(new FullyGridLayoutManager(this, 3));
         materialAdapter = new MaterialAdapters(userTotal);
        rv_product_use.setAdapter(materialAdapter);
         materialAdapter1 = new MaterialAdapter(userMaterial);
        rv_product_material.setAdapter(materialAdapter1);

        tv_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears the previous list object. It is distinct from this visit's goodslist
                // because onCreate made a new one, so the picks survive the clear.
                Constants.materialList.clear();
                // From here on, readers of Constants.materialList see the picks made on this
                // screen.
                Constants.materialList=goodslist;
                finish();
            }
        });
        tv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back leaves Constants.materialList untouched and signals the fragment only
                // through its static isBack flag.
                HomeFindSkinFragment.isBack=true;
                finish();
            }
        });

        // Only the size of Constants.typelst decides whether the network call is skipped, while
        // the grid data comes from typelst_yt and typelst_cz.
        if (Constants.typelst.size()>0){
            userTotal.clear();
            userMaterial.clear();
            userTotal.addAll(Constants.typelst_yt);
            userMaterial.addAll(Constants.typelst_cz);
            if(Constants.materialList.size()>0){
                // Same pruning as in TypeSuccess: flagged entries are removed from
                // Constants.materialList itself, not just skipped.
                for (int i=0;i<Constants.materialList.size();i++){
                    if (Constants.materialList.get(i).isSelect()){
                        Log.d("-------------",Constants.materialList.get(i).getTitle());
                        Constants.materialList.remove(i);
                        i--;
                    }
                }
            }
            // The remaining entries seed goodslist, so their titles show highlighted when the
            // grids first bind.
            goodslist.addAll(Constants.materialList);
            materialAdapter.notifyDataSetChanged();
            materialAdapter1.notifyDataSetChanged();
        }else {
            getTypeData();
        }

    }
    /**
     * Uses-grid adapter. Its field shadows the outer userTotal but receives the same list object.
     */
    private class MaterialAdapters extends RecyclerView.Adapter<MaterialAdapters.ViewHolder> {
        private ArrayList<TypeListEntity.TypeListDetail> userTotal;

        public MaterialAdapters( ArrayList<TypeListEntity.TypeListDetail> userTotal) {
            this.userTotal = userTotal;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.tv_use_category.setText(userTotal.get(position).getTitle());
            // Highlight state is recomputed from goodslist by title equality on each bind, and
            // both branches set colour and background, so a recycled holder gets the right look.
            boolean istrue = false;
            for (int i = 0; i < goodslist.size(); i++) {
                if (userTotal.get(position).getTitle().equals(goodslist.get(i).getTitle())) {
                    istrue = true;
                    break;
                }
            }
            if (istrue) {
                holder.tv_use_category.setTextColor(getResources().getColor(R.color.color_font_red));
                holder.tv_use_category.setBackgroundResource(R.drawable.border_link_color);
                // Padding is set again after setBackgroundResource because a background drawable
                // can reset the view's padding. The value is 10 times dm.density, e.g. 30 px at
                // density 3.0.
                holder.tv_use_category.setPadding((int) (10 * dm.density), (int) (10 * dm.density), (int) (10 * dm.density), (int) (10 * dm.density));
            } else {
                holder.tv_use_category.setTextColor(getResources().getColor(R.color.font_color_595757));
                holder.tv_use_category.setBackgroundResource(R.drawable.style_select_product_name);
                holder.tv_use_category.setPadding((int) (10 * dm.density), (int) (10 * dm.density), (int) (10 * dm.density), (int) (10 * dm.density));
            }
            // Toggles this title. The first goodslist entry with an equal title is removed and the
            // cell turns grey; if none matches, this item is appended and the cell turns red. The
            // empty-list branch behaves like the no-match case.
            holder.tv_use_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goodslist.size() > 0) {
                        boolean istrue = false;
                        for (int i = 0; i < goodslist.size(); i++) {
                            if (userTotal.get(position).getTitle().equals(goodslist.get(i).getTitle())) {
                                // Breaking after one removal means that with duplicate titles only
                                // one copy is dropped per tap.
                                goodslist.remove(i);
                                istrue = true;
                                break;
                            }
                        }
                        if (istrue) {
                            holder.tv_use_category.setTextColor(getResources().getColor(R.color.font_color_595757));
                            holder.tv_use_category.setBackgroundResource(R.drawable.style_select_product_name);
                            holder.tv_use_category.setPadding((int) (10 * dm.density), (int) (10 * dm.density), (int) (10 * dm.density), (int) (10 * dm.density));
                        } else {
                            goodslist.add(userTotal.get(position));
                            holder.tv_use_category.setTextColor(getResources().getColor(R.color.color_font_red));
                            holder.tv_use_category.setBackgroundResource(R.drawable.border_link_color);
                            holder.tv_use_category.setPadding((int) (10 * dm.density), (int) (10 * dm.density), (int) (10 * dm.density), (int) (10 * dm.density));
                        }
                    } else {
                        goodslist.add(userTotal.get(position));
                        holder.tv_use_category.setTextColor(getResources().getColor(R.color.color_font_red));
                        holder.tv_use_category.setBackgroundResource(R.drawable.border_link_color);
                        holder.tv_use_category.setPadding((int) (10 * dm.density), (int) (10 * dm.density), (int) (10 * dm.density), (int) (10 * dm.density));
                    }
                }
            });
        }

        @Override
        public SelectProductNameUI.MaterialAdapters.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses item_product_name_select_use; the materials adapter inflates a different item
            // layout.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_name_select_use, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public int getItemCount() {
            return userTotal.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_use_category;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_use_category = itemView.findViewById(R.id.tv_use_category);
            }
        }
    }
    /**
     * Materials-grid adapter. Its logic matches MaterialAdapters apart from the item layout and a
     * log line for highlighted cells. Because both share goodslist, a pick in one grid highlights
     * a same-titled cell in the other the next time that cell binds.
     */
    private class MaterialAdapter extends RecyclerView.Adapter<MaterialAdapter.ViewHolder> {
        private ArrayList<TypeListEntity.TypeListDetail> userTotal;

        public MaterialAdapter( ArrayList<TypeListEntity.TypeListDetail> userTotal) {
            this.userTotal = userTotal;
        }

        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {
            holder.tv_use_category.setText(userTotal.get(position).getTitle());
            // Same title match against goodslist as in the uses grid.
            boolean istrue = false;
            for (int i = 0; i < goodslist.size(); i++) {
                if (userTotal.get(position).getTitle().equals(goodslist.get(i).getTitle())) {
                    istrue = true;
                    break;
                }
            }
            if (istrue) {
                Log.d("---------------变色：", userTotal.get(position).getTitle());
                holder.tv_use_category.setTextColor(getResources().getColor(R.color.color_font_red));
                holder.tv_use_category.setBackgroundResource(R.drawable.border_link_color);
                holder.tv_use_category.setPadding((int) (10 * dm.density), (int) (10 * dm.density), (int) (10 * dm.density), (int) (10 * dm.density));
            } else {
                holder.tv_use_category.setTextColor(getResources().getColor(R.color.font_color_595757));
                holder.tv_use_category.setBackgroundResource(R.drawable.style_select_product_name);
                holder.tv_use_category.setPadding((int) (10 * dm.density), (int) (10 * dm.density), (int) (10 * dm.density), (int) (10 * dm.density));
            }
            holder.tv_use_category.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (goodslist.size() > 0) {
                        boolean istrue = false;
                        for (int i = 0; i < goodslist.size(); i++) {
                            if (userTotal.get(position).getTitle().equals(goodslist.get(i).getTitle())) {
                                goodslist.remove(i);
                                istrue = true;
                                break;
                            }
                        }
                        if (istrue) {
                            holder.tv_use_category.setTextColor(getResources().getColor(R.color.font_color_595757));
                            holder.tv_use_category.setBackgroundResource(R.drawable.style_select_product_name);
                            holder.tv_use_category.setPadding((int) (10 * dm.density), (int) (10 * dm.density), (int) (10 * dm.density), (int) (10 * dm.density));
                        } else {
                            goodslist.add(userTotal.get(position));
                            holder.tv_use_category.setTextColor(getResources().getColor(R.color.color_font_red));
                            holder.tv_use_category.setBackgroundResource(R.drawable.border_link_color);
                            holder.tv_use_category.setPadding((int) (10 * dm.density), (int) (10 * dm.density), (int) (10 * dm.density), (int) (10 * dm.density));

                        }
                    } else {

                        goodslist.add(userTotal.get(position));
                        holder.tv_use_category.setTextColor(getResources().getColor(R.color.color_font_red));
                        holder.tv_use_category.setBackgroundResource(R.drawable.border_link_color);
                        holder.tv_use_category.setPadding((int) (10 * dm.density), (int) (10 * dm.density), (int) (10 * dm.density), (int) (10 * dm.density));
                    }
                }
            });
        }

        @Override
        public SelectProductNameUI.MaterialAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Uses item_product_name_select_uses, the materials variant of the item layout.
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_name_select_uses, parent, false);
            return new ViewHolder(v);
        }

        @Override
        public int getItemCount() {
            return userTotal.size();
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            public TextView tv_use_category;

            public ViewHolder(View itemView) {
                super(itemView);
                tv_use_category = itemView.findViewById(R.id.tv_use_category);
            }
        }
    }

}
