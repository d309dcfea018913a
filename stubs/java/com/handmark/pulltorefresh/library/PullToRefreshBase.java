// Stand-in for Android-PullToRefresh's PullToRefreshBase: a vertical LinearLayout holding a
// refreshable view, with a header and footer label for the pull-down / pull-up ends. There is no
// drag gesture: subclasses start a refresh (startRefresh), which calls the OnRefreshListener;
// onRefreshComplete() ends it. The mode comes from the XML attribute ptrMode
// (stubs/res/values/ptr_attrs.xml: disabled, pullFromStart (default), pullFromEnd, both).
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** Which ends of the view can start a refresh. */
    public enum Mode {
        DISABLED(0), PULL_FROM_START(1), PULL_FROM_END(2), BOTH(3);

        private final int value;

        Mode(int value) {
            this.value = value;
        }

        boolean showHeader() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean showFooter() {
            return this == PULL_FROM_END || this == BOTH;
        }

        static Mode fromValue(int value) {
            for (Mode m : values()) {
                if (m.value == value) {
                    return m;
                }
            }
            return PULL_FROM_START;
        }
    }

    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    private final T refreshableView;
    private final LoadingLayout header;
    private final LoadingLayout footer;
    private Mode mode = Mode.PULL_FROM_START;
    private Mode currentEnd;
    private OnRefreshListener<T> onRefreshListener;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        header = new LoadingLayout(context);
        footer = new LoadingLayout(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(header.view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        addView(footer.view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        setMode(readMode(context, attrs));
    }

    /** Creates the view that is wrapped (e.g. a ListView). */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    public final T getRefreshableView() {
        return refreshableView;
    }

    private void setMode(Mode mode) {
        this.mode = mode == null ? Mode.PULL_FROM_START : mode;
        updateLabels();
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        onRefreshListener = listener;
    }

    /** Labels of the given end(s); setting a label on the proxy sets it on each chosen end. */
    public final ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        final LoadingLayout start = includeStart ? header : null;
        final LoadingLayout end = includeEnd ? footer : null;
        return new ILoadingLayout() {
            @Override
            public void setPullLabel(CharSequence label) {
                if (start != null) start.pullLabel = label;
                if (end != null) end.pullLabel = label;
                updateLabels();
            }

            @Override
            public void setRefreshingLabel(CharSequence label) {
                if (start != null) start.refreshingLabel = label;
                if (end != null) end.refreshingLabel = label;
                updateLabels();
            }

            @Override
            public void setReleaseLabel(CharSequence label) {
                if (start != null) start.releaseLabel = label;
                if (end != null) end.releaseLabel = label;
                updateLabels();
            }
        };
    }

    /** Starts a refresh from the given end; ignored while refreshing or if the mode excludes it. */
    protected final void startRefresh(Mode end) {
        if (currentEnd != null || !(end == Mode.PULL_FROM_START ? mode.showHeader() : mode.showFooter())) {
            return;
        }
        currentEnd = end;
        updateLabels();
        if (onRefreshListener != null) {
            onRefreshListener.onRefresh(this);
        }
    }

    /** Ends the current refresh. */
    public final void onRefreshComplete() {
        currentEnd = null;
        updateLabels();
    }

    private void updateLabels() {
        header.update(mode.showHeader(), currentEnd == Mode.PULL_FROM_START);
        footer.update(mode.showFooter(), currentEnd == Mode.PULL_FROM_END);
    }

    private static Mode readMode(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return Mode.PULL_FROM_START;
        }
        int attr = context.getResources().getIdentifier("ptrMode", "attr", context.getPackageName());
        if (attr == 0) {
            return Mode.PULL_FROM_START;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
        try {
            return Mode.fromValue(a.getInt(0, Mode.PULL_FROM_START.value));
        } finally {
            a.recycle();
        }
    }

    /** One end's label, shown while that end is refreshing. */
    private final class LoadingLayout {
        final TextView view;
        CharSequence pullLabel = "Pull to refresh";
        CharSequence releaseLabel = "Release to refresh";
        CharSequence refreshingLabel = "Loading...";

        LoadingLayout(Context context) {
            view = new TextView(context);
            view.setGravity(Gravity.CENTER);
        }

        void update(boolean enabled, boolean refreshing) {
            view.setText(refreshing ? refreshingLabel : pullLabel);
            // Only the refreshing end is shown, so idle lists look like plain lists.
            view.setVisibility(enabled && refreshing && refreshingLabel.length() > 0 ? VISIBLE : GONE);
        }
    }
}
