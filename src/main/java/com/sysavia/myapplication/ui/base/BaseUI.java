/*
 * Base activity that sets mContext, the display metrics, the stored device number and a timestamp
 * in onCreate, and offers UUID and two-decimal formatting helpers. Like BaseFragment it owns five
 * photo slots whose views subclasses assign. Camera capture uses request code 0 and gallery pick
 * request code 1; sendPicByUri loads a returned URI through PhotoSlots and shows it in slot
 * clickIndex.
 */
package com.sysavia.myapplication.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.widget.Button;
import android.widget.ImageView;

import com.sysavia.myapplication.utils.DateUtils;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.UUIDs;

import java.io.File;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 界面基类
 */
public class BaseUI extends Activity {

    protected Context mContext;
    protected DisplayMetrics dm;
    protected String dno;
    protected String ts;
    /**
     * Per-screen request parameter map, starting empty.
     */
    protected HashMap<String, String> dataMap = new HashMap<String, String>();

    /** 图片位：0 正面 1 侧面 2 背面 3 更多 4 添加 */
    protected ImageView iv_face, iv_side, iv_back, iv_more, iv_add;
    protected Button face_bt, side_bt, back_bt, more_bt, add_bt;
    protected int clickIndex;
    protected File cameraFile;
    /** 已选图片：本地路径与位图 */
    protected List<Bitmap> bmp = new ArrayList<Bitmap>();
    protected List<String> drr = new ArrayList<String>();
    /**
     * Shares the drr and bmp objects, so replacing either field with a new list would detach it
     * from the slot logic.
     */
    private final PhotoSlots photoSlots = new PhotoSlots(drr, bmp);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        dm = getResources().getDisplayMetrics();
        dno = SPUtils.getString(this, "dno");
        // Taken once per screen creation, so every request from this screen reuses the same
        // second-level timestamp.
        ts = DateUtils.getTS();
    }

    public String getUUID() {
        return UUIDs.getUUID(this);
    }

    public String Doublefrmat(double d) {
        // Always two decimals: 3.456 gives "3.46" and 2 gives "2.00".
        return new DecimalFormat("0.00").format(d);
    }

    /** 拍照，结果 requestCode 0 */
    public void selectPicFromCamera() {
        cameraFile = PhotoSlots.newCameraFile(this);
        startActivityForResult(PhotoSlots.cameraIntent(cameraFile), 0);
    }

    /** 从图库选择，结果 requestCode 1 */
    public void selectPicFromLocal() {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(intent, 1);
    }

    /** 图库选择的图片放入当前图片位 */
    public void sendPicByUri(Uri uri) {
        Bitmap bitmap = photoSlots.add(this, uri);
        if (bitmap != null) {
            ivBitma(clickIndex, bitmap);
        }
    }

    /** 图库选择的图片的本地路径，供上传 */
    public String sendOssUpload(Uri uri) {
        // Resolves the URI to a file path without loading the image or touching the slots; gives
        // null when the media query finds no row.
        return PhotoSlots.pathOf(this, uri);
    }

    public void ivBitma(int index, Bitmap bitmap) {
        photoSlots.show(index, bitmap, slotViews(), slotButtons());
    }

    public void canclePhoto(int index) {
        photoSlots.cancel(index, slotViews(), slotButtons());
    }

    private ImageView[] slotViews() {
        // Built on each call so views assigned by a subclass after construction are picked up;
        // order matches slot indexes 0 to 4.
        return new ImageView[]{iv_face, iv_side, iv_back, iv_more, iv_add};
    }

    private Button[] slotButtons() {
        return new Button[]{face_bt, side_bt, back_bt, more_bt, add_bt};
    }
}
