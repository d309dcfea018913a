// Stand-in for Android-PullToRefresh's PullToRefreshListView: a PullToRefreshBase wrapping a
// ListView it creates. A pull-up refresh (mode PULL_FROM_END or BOTH) starts when the list is
// scrolled to its last item (when a scroll ends there, or a programmatic scroll reaches it), and
// the OnLastItemVisibleListener is told at that moment too.
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

public class PullToRefreshListView extends PullToRefreshBase<ListView> {

    private OnLastItemVisibleListener onLastItemVisibleListener;
    private boolean lastItemVisible;

    public PullToRefreshListView(Context context) {
        this(context, null);
    }

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getRefreshableView().setOnScrollListener(new AbsListView.OnScrollListener() {
            private int state = SCROLL_STATE_IDLE;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                state = scrollState;
                if (scrollState == SCROLL_STATE_IDLE && lastItemVisible) {
                    lastItemReached();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                boolean visible = totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount;
                // A programmatic scroll (setSelection) stays idle; count it once the list has moved.
                boolean reached = visible && !lastItemVisible && firstVisibleItem > 0;
                lastItemVisible = visible;
                if (reached && state == SCROLL_STATE_IDLE) {
                    lastItemReached();
                }
            }
        });
    }

    private void lastItemReached() {
        if (onLastItemVisibleListener != null) {
            onLastItemVisibleListener.onLastItemVisible();
        }
        startRefresh(Mode.PULL_FROM_END);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        // As in the library, the list's first row is the (here empty) pull-down header, so item
        // positions of the data rows start at 1.
        listView.addHeaderView(new View(context), null, false);
        return listView;
    }

    public final void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        onLastItemVisibleListener = listener;
    }

    public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
        getRefreshableView().setOnItemClickListener(listener);
    }
}
