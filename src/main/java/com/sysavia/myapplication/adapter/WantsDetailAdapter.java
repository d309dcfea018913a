package com.sysavia.myapplication.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * Pager whose pages are the ImageViews themselves. The list is stored by reference, so if callers
 * change it they must then call notifyDataSetChanged.
 */
public class WantsDetailAdapter extends PagerAdapter {
    private LayoutInflater mInflate;
    private Context mContext;
    List<ImageView> albums;

    private ViewPager vp;

    public WantsDetailAdapter(Context mContext, List<ImageView> albums, ViewPager vp) {
        mInflate = LayoutInflater.from(mContext);
        this.mContext = mContext;
        this.albums = albums;
        this.vp = vp;
    }

    /**
     * @return the number of pages to display
     */
    @Override
    public int getCount() {
        return albums.size();
    }

    /**
     * @return true if the value returned from is the same object as the view
     * from #instantiateItem(ViewGroup, int)
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds because instantiateItem returns the page view itself as its key object.
        return view == object;
    }

    /**
     * Create the page for the given position.  The adapter is responsible
     * for adding the view to the container given here, although it only
     * must ensure this is done by the time it returns from
     * {@link #finishUpdate(ViewGroup)}.
     *
     * @param container The containing View in which the page will be shown.
     * @param position  The page position to be instantiated.
     * @return Returns an Object representing the new page.  This does not
     * need to be a View, but can be some other container of the page.
     */
    @Override
    public Object instantiateItem(ViewGroup container, final int position) {

        ImageView v = albums.get(position);

        // Views are added to vp, not to container. A view can have only one parent, so each album
        // view must not already sit in another layout.
        vp.addView(v);
        return v;
    }

    /**
     * Remove a page for the given position.  The adapter is responsible
     * for removing the view from its container, although it only must ensure
     * this is done by the time it returns from {@link #finishUpdate(ViewGroup)}.
     *
     * @param container The containing View from which the page will be removed.
     * @param position  The page position to be removed.
     * @param object    The same object that was returned by
     *                  {@link #instantiateItem(ViewGroup, int)}.
     */
    @Override
    public void destroyItem(ViewGroup container, final int position, Object object) {
        // The view is found again by position, not through object, so the list must not be
        // reordered while pages are live.
        ImageView v = albums.get(position);
        vp.removeView(v);
    }
}
