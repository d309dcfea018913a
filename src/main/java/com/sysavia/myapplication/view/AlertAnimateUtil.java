/*
 * Maps a dialog gravity to its enter or exit animation resource, returning -1 for any gravity
 * other than exactly CENTER or BOTTOM.
 */
package com.sysavia.myapplication.view;

import android.view.Gravity;

import com.sysavia.myapplication.R;

/**
 * Picks the in/out animation resource for a dialog gravity
 */
public class AlertAnimateUtil {

	private static final int INVALID = -1;

	static int getAnimationResource(int gravity, boolean isInAnimation) {
		switch (gravity) {
		case Gravity.CENTER:
			return isInAnimation ? R.anim.fade_in_center
					: R.anim.fade_out_center;
		case Gravity.BOTTOM:
			return isInAnimation ? R.anim.slide_in_bottom
					: R.anim.slide_out_bottom;
		// Only exact matches are handled, so a combined value such as BOTTOM | CENTER_HORIZONTAL
		// lands here.
		default:
			return INVALID;
		}
	}
}
