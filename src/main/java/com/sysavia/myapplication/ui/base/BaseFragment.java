/*
 * Base fragment that reads the session id and device number from SPUtils and fixes a timestamp in
 * onCreate, then uses them to build signed wants/search requests whose Wants result is posted to a
 * caller's Handler. It also holds five photo slots whose views and buttons subclasses assign;
 * PhotoSlots does the work on the shared drr and bmp lists. selectPicFromCamera, sendPicByUri,
 * ivBitma and canclePhoto go through that helper, with clickIndex choosing the slot a picked image
 * lands in.
 */
package com.sysavia.myapplication.ui.base;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.widget.Button;
import android.widget.ImageView;

import com.sysavia.myapplication.bean.Wants;
import com.sysavia.myapplication.manager.GetAllFragmentManager;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.DateUtils;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ToastUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Fragment 基类
 */
public class BaseFragment extends Fragment {

    /**
     * Session id, timestamp and device number sent with every request this fragment builds.
     */
    protected String sid;
    protected String ts;
    protected String dno;

    /** 图片位：0 正面 1 侧面 2 背面 3 更多 4 添加 */
    protected ImageView iv_face, iv_side, iv_back, iv_more, iv_add;
    protected Button face_bt, side_bt, back_bt, more_bt, add_bt;
    /**
     * Slot index from 0 to 4 that the next picked image fills.
     */
    protected int clickIndex;
    protected File cameraFile;
    protected List<Bitmap> bmp = new ArrayList<Bitmap>();
    protected List<String> drr = new ArrayList<String>();
    /**
     * Shares the drr and bmp objects, so replacing either field with a new list would detach it
     * from the slot logic.
     */
    private final PhotoSlots photoSlots = new PhotoSlots(drr, bmp);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sid = SPUtils.getString(getActivity(), "SID");
        dno = SPUtils.getString(getActivity(), "dno");
        // Taken once in onCreate, so every request from this fragment reuses the same second-level
        // timestamp.
        ts = DateUtils.getTS();
    }

    /** 需求中心的材质标签页：wants/search 按 category 取需求，结果以消息 what 交给 handler */
    protected void queryWants(String category, Handler handler, int what) {
        HashMap<String, String> map = new HashMap<>();
        map.put("sid", sid);
        map.put("category", category);
        map.put("ckey", "YOUR_CKEY");
        map.put("man", "0");
        map.put("mod", "0");
        map.put("lon", "0");
        map.put("lat", "0");
        map.put("an", "1.3");
        map.put("pf_ver", Common.PF_VER);
        map.put("pf", "android");
        map.put("appVersion", Common.getVersionCode(getActivity()));
        map.put("ts", ts);
        map.put("dno", dno);
        // Signs the map as filled so far and only then adds the result under "sign", so the
        // signature does not cover itself.
        map.put("sign", NetUtils.getSign(map, getActivity()));
        queryWants(map, handler, what);
    }

    /** 发送已签名的 wants/search 请求，结果以消息 what 交给 handler */
    protected void queryWants(HashMap<String, String> map, final Handler handler, final int what) {
        GetAllFragmentManager.queryAllFragment(new GetAllFragmentManager.GetAllFragmentDataListener() {
            @Override
            public void getAllFragmentDataSuccess(Wants wants) {
                // The Wants object travels as the message's obj under the caller's what code.
                handler.sendMessage(handler.obtainMessage(what, wants));
            }

            @Override
            public void getAllFragmentDataFail(String msg) {
                // On failure only a toast appears; the handler receives no message.
                ToastUtils.showShort(msg);
            }
        }, getActivity(), map);
    }

    /** 拍照，结果 requestCode 0 */
    public void selectPicFromCamera() {
        cameraFile = PhotoSlots.newCameraFile(getActivity());
        // The capture result comes back to this fragment's onActivityResult with request code 0;
        // cameraFile holds the output path.
        startActivityForResult(PhotoSlots.cameraIntent(cameraFile), 0);
    }

    public void sendPicByUri(Uri uri) {
        Bitmap bitmap = photoSlots.add(getActivity(), uri);
        // A null bitmap means the image could not be read, and the slot is left untouched.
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
        // Rebuilt on every call so views assigned by a subclass after construction are picked up;
        // the order matches slot indexes 0 to 4.
        return new ImageView[]{iv_face, iv_side, iv_back, iv_more, iv_add};
    }

    private Button[] slotButtons() {
        return new Button[]{face_bt, side_bt, back_bt, more_bt, add_bt};
    }
}
