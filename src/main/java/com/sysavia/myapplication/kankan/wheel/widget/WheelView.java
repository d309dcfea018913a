package com.sysavia.myapplication.kankan.wheel.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.sysavia.myapplication.kankan.wheel.widget.adapters.WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * Numeric wheel view: shows visibleItems items of the adapter with the current item in the
 * middle; dragging up/down or tapping an item changes the current item.
 */
public class WheelView extends View {

	/** Default count of visible items */
	private static final int DEF_VISIBLE_ITEMS = 5;
	/** Color of the lines around the current item */
	private static final int LINE_COLOR = 0xFFCCCCCC;

	// Wheel values
	private int currentItem = 0;
	// Count of visible items
	private int visibleItems = DEF_VISIBLE_ITEMS;
	// Item height
	private int itemHeight = 0;
	// Offset of the items while dragging
	private int scrollingOffset = 0;

	// Items layout, not attached: measured and drawn by this view
	private LinearLayout itemsLayout;
	private boolean itemsDirty = true;
	// View adapter
	private WheelViewAdapter viewAdapter;

	private Paint linePaint;
	private int touchSlop;
	private float downY;
	private float lastY;

	// Listeners
	private List<OnWheelChangedListener> changingListeners = new LinkedList<>();

	// Adapter listener
	private DataSetObserver dataObserver = new DataSetObserver() {
		@Override
		public void onChanged() {
			invalidateWheel();
		}

		@Override
		public void onInvalidated() {
			invalidateWheel();
		}
	};

	public WheelView(Context context) {
		this(context, null);
	}

	public WheelView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public WheelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		itemsLayout = new LinearLayout(context);
		itemsLayout.setOrientation(LinearLayout.VERTICAL);
		linePaint = new Paint();
		linePaint.setColor(LINE_COLOR);
		linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	/**
	 * Sets view adapter. Usually new adapters contain different views, so
	 * it needs to rebuild view by calling measure().
	 * @param viewAdapter the view adapter
	 */
	public void setViewAdapter(WheelViewAdapter viewAdapter) {
		if (this.viewAdapter != null) {
			this.viewAdapter.unregisterDataSetObserver(dataObserver);
		}
		this.viewAdapter = viewAdapter;
		if (this.viewAdapter != null) {
			this.viewAdapter.registerDataSetObserver(dataObserver);
		}
		invalidateWheel();
	}

	/**
	 * Sets the desired count of visible items.
	 * @param count the desired count for visible items
	 */
	public void setVisibleItems(int count) {
		visibleItems = count;
		invalidateWheel();
	}

	/**
	 * Adds wheel changing listener
	 * @param listener the listener
	 */
	public void addChangingListener(OnWheelChangedListener listener) {
		changingListeners.add(listener);
	}

	/**
	 * Removes wheel changing listener
	 * @param listener the listener
	 */
	public void removeChangingListener(OnWheelChangedListener listener) {
		changingListeners.remove(listener);
	}

	/**
	 * Notifies changing listeners
	 * @param oldValue the old wheel value
	 * @param newValue the new wheel value
	 */
	protected void notifyChangingListeners(int oldValue, int newValue) {
		for (OnWheelChangedListener listener : changingListeners) {
			listener.onChanged(this, oldValue, newValue);
		}
	}

	/**
	 * Gets current value
	 * @return the current value
	 */
	public int getCurrentItem() {
		return currentItem;
	}

	/**
	 * Sets the current item; an index outside the adapter's items is ignored.
	 * Changing listeners get (this, old, new) when the item changes.
	 * @param index the item index
	 */
	public void setCurrentItem(int index) {
		if (viewAdapter == null || index < 0 || index >= viewAdapter.getItemsCount()) {
			return;
		}
		scrollingOffset = 0;
		if (index != currentItem) {
			int old = currentItem;
			currentItem = index;
			invalidateWheel();
			notifyChangingListeners(old, currentItem);
		}
	}

	/**
	 * Rebuilds the items on the next measure/draw
	 */
	private void invalidateWheel() {
		itemsDirty = true;
		requestLayout();
		invalidate();
	}

	/**
	 * Number of items built above (and below) the current one: half the visible items plus one
	 * for dragging
	 */
	private int getHalfItems() {
		return visibleItems / 2 + 1;
	}

	/**
	 * Fills the items layout with the items around the current one
	 */
	private void buildItems() {
		itemsLayout.removeAllViews();
		if (viewAdapter == null) {
			return;
		}
		int half = getHalfItems();
		int count = viewAdapter.getItemsCount();
		for (int i = currentItem - half; i <= currentItem + half; i++) {
			View view = null;
			if (i >= 0 && i < count) {
				view = viewAdapter.getItem(i, null, itemsLayout);
			}
			if (view == null) {
				view = viewAdapter.getEmptyItem(null, itemsLayout);
			}
			if (view == null) {
				view = new View(getContext());
				view.setMinimumHeight(itemHeight);
			}
			itemsLayout.addView(view, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		}
		itemsDirty = false;
	}

	/**
	 * Measures the items layout with the given width spec and updates the item height
	 */
	private void measureItems(int widthSpec) {
		if (itemsDirty) {
			buildItems();
		}
		itemsLayout.measure(widthSpec, MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
		int childCount = itemsLayout.getChildCount();
		if (childCount > 0) {
			itemHeight = itemsLayout.getMeasuredHeight() / childCount;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureItems(widthMeasureSpec);
		int width = resolveSize(Math.max(itemsLayout.getMeasuredWidth(), getSuggestedMinimumWidth()), widthMeasureSpec);
		int height = resolveSize(Math.max(itemHeight * visibleItems, getSuggestedMinimumHeight()), heightMeasureSpec);
		setMeasuredDimension(width, height);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		layoutItems(right - left);
	}

	/**
	 * Measures and lays out the items layout at the given width
	 */
	private void layoutItems(int width) {
		measureItems(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY));
		itemsLayout.layout(0, 0, width, itemsLayout.getMeasuredHeight());
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (viewAdapter == null) {
			return;
		}
		int width = getWidth();
		if (itemsDirty) {
			layoutItems(width);
		}
		if (itemHeight == 0) {
			return;
		}
		// Top of the current item, centred in the view
		float centerTop = (getHeight() - itemHeight) / 2f;
		canvas.save();
		canvas.clipRect(0, 0, width, getHeight());
		canvas.translate(0, centerTop - getHalfItems() * itemHeight + scrollingOffset);
		itemsLayout.draw(canvas);
		canvas.restore();

		canvas.drawLine(0, centerTop, width, centerTop, linePaint);
		canvas.drawLine(0, centerTop + itemHeight, width, centerTop + itemHeight, linePaint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnabled() || viewAdapter == null) {
			return true;
		}
		switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = event.getY();
				lastY = downY;
				if (getParent() != null) {
					getParent().requestDisallowInterceptTouchEvent(true);
				}
				break;
			case MotionEvent.ACTION_MOVE:
				int delta = (int) (event.getY() - lastY);
				doScroll(delta);
				lastY += delta;
				break;
			case MotionEvent.ACTION_UP:
				if (Math.abs(event.getY() - downY) < touchSlop && itemHeight > 0) {
					// Tap: select the tapped item
					int items = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
					setCurrentItem(Math.max(0, Math.min(currentItem + items, viewAdapter.getItemsCount() - 1)));
				}
				scrollingOffset = 0;
				invalidate();
				break;
			case MotionEvent.ACTION_CANCEL:
				scrollingOffset = 0;
				invalidate();
				break;
			default:
				break;
		}
		return true;
	}

	/**
	 * Moves the items by delta pixels; every half item dragged changes the current item
	 * @param delta the drag distance, positive downwards
	 */
	private void doScroll(int delta) {
		int count = viewAdapter.getItemsCount();
		if (itemHeight == 0 || count == 0) {
			return;
		}
		int offset = scrollingOffset + delta;
		// Dragging down shows the previous items
		int pos = currentItem - Math.round((float) offset / itemHeight);
		pos = Math.max(0, Math.min(pos, count - 1));
		offset -= (currentItem - pos) * itemHeight;
		setCurrentItem(pos);
		// No more than half an item past the first or the last item
		if (pos == 0) {
			offset = Math.min(offset, itemHeight / 2);
		}
		if (pos == count - 1) {
			offset = Math.max(offset, -itemHeight / 2);
		}
		scrollingOffset = offset;
		invalidate();
	}
}
