package com.sysavia.myapplication.ui.base;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.ImageView;

import com.sysavia.myapplication.utils.DateUtils;
import com.sysavia.myapplication.utils.SPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Fragment 基类
 */
public class BaseFragment extends Fragment {

    protected String sid;
    protected String ts;
    protected String dno;

    /** 图片位：0 正面 1 侧面 2 背面 3 更多 4 添加 */
    protected ImageView iv_face, iv_side, iv_back, iv_more, iv_add;
    protected Button face_bt, side_bt, back_bt, more_bt, add_bt;
    protected int clickIndex;
    protected File cameraFile;
    protected List<Bitmap> bmp = new ArrayList<Bitmap>();
    protected List<String> drr = new ArrayList<String>();
    private final PhotoSlots photoSlots = new PhotoSlots(drr, bmp);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sid = SPUtils.getString(getActivity(), "SID");
        dno = SPUtils.getString(getActivity(), "dno");
        ts = DateUtils.getTS();
    }

    /** 拍照，结果 requestCode 0 */
    public void selectPicFromCamera() {
        cameraFile = PhotoSlots.newCameraFile(getActivity());
        startActivityForResult(PhotoSlots.cameraIntent(cameraFile), 0);
    }

    public void sendPicByUri(Uri uri) {
        Bitmap bitmap = photoSlots.add(getActivity(), uri);
        if (bitmap != null) {
            ivBitma(clickIndex, bitmap);
        }
    }

    public void ivBitma(int index, Bitmap bitmap) {
        photoSlots.show(index, bitmap, slotViews(), slotButtons());
    }

    public void canclePhoto(int index) {
        photoSlots.cancel(index, slotViews(), slotButtons());
    }

    private ImageView[] slotViews() {
        return new ImageView[]{iv_face, iv_side, iv_back, iv_more, iv_add};
    }

    private Button[] slotButtons() {
        return new Button[]{face_bt, side_bt, back_bt, more_bt, add_bt};
    }
}
