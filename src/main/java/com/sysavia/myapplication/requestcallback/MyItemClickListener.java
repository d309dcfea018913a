/*
 * Callback reporting a click on a list item view together with its position.
 */
package com.sysavia.myapplication.requestcallback;

import android.view.View;

public interface MyItemClickListener {
    void onItemClick(View view,int postion);
}
