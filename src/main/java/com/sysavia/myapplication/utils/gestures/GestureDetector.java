/*
 * Contract for turning MotionEvents into OnGestureListener callbacks and reporting whether scaling
 * is underway.
 */
package com.sysavia.myapplication.utils.gestures;

import android.view.MotionEvent;

public interface GestureDetector {

	public abstract boolean onTouchEvent(MotionEvent ev);

	public abstract void setOnGestureListener(OnGestureListener listener);

    public abstract boolean isScaling();
}
