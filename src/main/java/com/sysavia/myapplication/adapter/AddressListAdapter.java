/*
 * Binds a list of saved addresses into RecyclerView rows that show contact name, address and
 * mobile, along with edit, delete and default-address controls. Row taps, delete taps and
 * default-checkbox taps all go to the one MyItemClickListener with the clicked view and the bound
 * position, so the listener must tell the actions apart by view. Edit taps skip the callback and
 * start AddAddressUI directly. The list is held by reference; setList only swaps it, so the caller
 * must notify the adapter itself.
 */
package com.sysavia.myapplication.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.AddressListEntity;
import com.sysavia.myapplication.interfaces.OnCheckClickListener;
import com.sysavia.myapplication.requestcallback.MyItemClickListener;
import com.sysavia.myapplication.ui.AddAddressUI;

import java.util.HashMap;
import java.util.List;

public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.ViewHolder> {

  private List<AddressListEntity.AddressDetails> list;
  private String sid = "";
  private RecyclerView recyclerView;
  private Context mContext;
  private boolean check;

  public OnCheckClickListener getOnCheckClickListener() {
    return onCheckClickListener;
  }

  public void setOnCheckClickListener(OnCheckClickListener onCheckClickListener) {
    this.onCheckClickListener = onCheckClickListener;
  }

  private OnCheckClickListener onCheckClickListener;
  private MyItemClickListener callback;

  private HashMap<String, String> dMap = new HashMap<>();

  public AddressListAdapter(RecyclerView recyclerView, Context c, List<AddressListEntity.AddressDetails> list, MyItemClickListener callback) {
    this.recyclerView = recyclerView;
    mContext = c;
    this.list = list;
    this.callback = callback;
  }

  public void setSid(String sid) {
    this.sid = sid;
  }

  public List<AddressListEntity.AddressDetails> getList() {
    return list;
  }

  public void setList(List<AddressListEntity.AddressDetails> list) {
    this.list = list;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    // The parent is passed only for layout params; attachToRoot is false because the RecyclerView
    // attaches the row itself.
    View view = LayoutInflater.from(mContext).inflate(R.layout.item_add_address, parent, false);
    return new ViewHolder(view);
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, final int position) {
    final AddressListEntity.AddressDetails addrDetail = list.get(position);

    holder.item_ll.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The source view is item_ll, which is how the listener tells a row tap from a delete or
        // checkbox tap.
        callback.onItemClick(v, position);
      }
    });


    holder.tv_address_contacts.setText(addrDetail.contacts);
    holder.tv_address_details.setText(addrDetail.address);
    holder.tv_address_contact.setText(addrDetail.mobile);

    holder.tv_update.setOnClickListener(new View.OnClickListener() {

      @Override
      public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(mContext, AddAddressUI.class);
        // AddAddressUI reads the address to edit from the "id" extra; this action never reaches
        // the callback.
        intent.putExtra("id", addrDetail.id);
        mContext.startActivity(intent);
      }
    });

    holder.tv_delete.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        callback.onItemClick(v, position);
      }
    });

    // The box is checked only when is_default equals the string "1"; any other value, including
    // null, leaves it unchecked. It is reset on every bind, so a recycled holder never keeps the
    // previous row's state.
    holder.cb_set_default_address.setChecked(Integer.toString(1).equals(addrDetail.is_default));
    holder.cb_set_default_address.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The CheckBox has already toggled itself when this runs; the next bind overwrites the
        // shown state from is_default.
        callback.onItemClick(v, position);
      }
    });

  }


  @Override
  public int getItemCount() {
    return list.size();
  }


  public Object getItem(int position) {
    // Returns null instead of throwing when the list is null or the position is at or past its
    // end.
    return (list != null && position < list.size()) ? list.get(position) : null;
  }

  /**
   * Each child view is looked up once when the holder is created, so binding does no findViewById
   * calls.
   */
  static class ViewHolder extends RecyclerView.ViewHolder {

    CheckBox cb_set_default_address;
    TextView tv_address_contacts;
    TextView tv_address_details;
    TextView tv_address_contact;
    TextView tv_update;
    TextView tv_delete;
    LinearLayout item_ll;

    public ViewHolder(View mView) {
      super(mView);
      cb_set_default_address=mView.findViewById(R.id.cb_set_default_address);
      tv_address_contacts=mView.findViewById(R.id.tv_address_contacts);
      tv_address_details=mView.findViewById(R.id.tv_address_details);
      tv_address_contact=mView.findViewById(R.id.tv_address_contact);

      tv_update=mView.findViewById(R.id.tv_update);

      tv_delete=mView.findViewById(R.id.tv_delete);

      item_ll=mView.findViewById(R.id.item_ll);
    }

  }

}
