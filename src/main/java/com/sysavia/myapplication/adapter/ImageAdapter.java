/*
 * Shows a list of image URLs, each loaded by Glide into a row whose height comes from the screen
 * width. Row views are reused through a ViewHolder stored in the view tag. The holder field is
 * shared across calls and is overwritten on each one.
 */
package com.sysavia.myapplication.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.sysavia.myapplication.R;

import java.util.List;

@SuppressLint({ "ResourceAsColor", "HandlerLeak" })
public class ImageAdapter extends BaseAdapter {
	private Activity contxt;
	LayoutInflater mInflater;
	List<String> listPartList;
	ViewHolder view = null;
  protected DisplayMetrics dm;

	public List<String> getListPartList() {
		return listPartList;
	}
	public ImageAdapter(List<String> list, Activity ctx) {
		this.contxt = ctx;
		mInflater = (LayoutInflater) ctx
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		listPartList = list;
		contxt = ctx;
		// The screen metrics are read once at construction and used for every row's size.
		dm = contxt.getResources().getDisplayMetrics();
	}

	@Override
	public int getCount() {
		return listPartList.size();
	}

	@Override
	public Object getItem(int position) {
		return listPartList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) { // if it's not recycled, initialize some
									// attributes
			convertView = mInflater.inflate(R.layout.item_image_lst, null);
			view = new ViewHolder();
			view.tv_image = convertView.findViewById(R.id.tv_image);
			convertView.setTag(view);
		} else {
			view = (ViewHolder) convertView.getTag();
		}

		// Example on a screen 1080 pixels wide: 1080*211/480 = 474, then 474/4*2 = 236 pixels
		// high. Dividing by 4 before multiplying drops the remainder.
		int imageWidth = (dm.widthPixels * 211) / 480;
		android.view.ViewGroup.LayoutParams lps_one = view.tv_image
				.getLayoutParams();
		lps_one.height = imageWidth / 4 * 2;
		view.tv_image.setLayoutParams(lps_one);


		String imageUrl = listPartList.get(position);
			// The default icon shows while the URL loads and when the load fails.
			Glide.with(contxt)
					.load(imageUrl)
					.placeholder(R.mipmap.defult_icon)
					.error(R.mipmap.defult_icon)
					.into(view.tv_image);

		return convertView;
	}

	class ViewHolder {
		ImageView tv_image;
	}
}
