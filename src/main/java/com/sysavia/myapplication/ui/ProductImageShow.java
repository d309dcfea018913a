/*
 * Shows one image, given as the "url" intent extra, in a zoomable view that closes the screen when
 * tapped.
 */
package com.sysavia.myapplication.ui;

import android.os.Bundle;
import android.view.View;

import com.bumptech.glide.Glide;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.ui.base.BaseUI;
import com.sysavia.myapplication.view.ZoomImageView;

public class ProductImageShow extends BaseUI {
    private ZoomImageView iv_product_image_show;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_image_show);
        iv_product_image_show = findViewById(R.id.iv_product_image_show);
        // Glide loads straight from the intent extra into the zoomable view.
        Glide.with(this).load(getIntent().getStringExtra("url")).into(iv_product_image_show);
        // A tap on the image is how this screen closes, besides the system back action.
        iv_product_image_show.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ProductImageShow.this.finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }
}
