/*
 * Collects a purchase request for material (photos in five slots, a description, category names,
 * an optional quantity and unit, a deadline and contact details) and posts it as a signed
 * multipart form. Photos come in through a bottom popup that opens either the camera or the
 * gallery. onActivityResult stores each image path in drr and its bitmap in bmp, and clickIndex
 * decides which slot shows it. Categories arrive through the shared Constants.materialList, which
 * onResume reads and OrderData splits into two comma-joined id and title groups that submit sends.
 * After a successful post the request is copied into Constants.xs_bean and Constants.xs_drr before
 * TranslateUI opens, and onDestroy deletes the temporary image folders and recycles the bitmaps.
 */
package com.sysavia.myapplication.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.ViewUtils;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.bean.TypeListEntity;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.ui.FindSkinByOtherUI;
import com.sysavia.myapplication.ui.PhotoShowUI;
import com.sysavia.myapplication.ui.SelectProductNameUI;
import com.sysavia.myapplication.ui.TranslateUI;
import com.sysavia.myapplication.ui.base.BaseFragment;
import com.sysavia.myapplication.ui.base.ImageUtils;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.DateUtils;
import com.sysavia.myapplication.utils.FileUtils;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.PgproWatcher;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.ToastUtils;
import com.sysavia.myapplication.utils.Utils;
import com.sysavia.myapplication.view.AlertDiaLogActivity;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class FindSkinByOtherConditionFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Request values kept between clicks. need_num and need_type keep these defaults ("0" and unit
     * code "1"), or values from an earlier attempt, whenever the checkbox hides the quantity row,
     * because submit overwrites them only when it is unchecked.
     */
    private String product_name = "";
    private String detail_infor = "";
    private String need_num = "0";
    private String need_type = "1";

    private File file;
    /**
     * One slot for each photo position 0 to 4. The submit loop stops at this length, so any path
     * after the fifth is not copied here.
     */
    private File[] files = new File[5];
    /**
     * Deadline as the timestamp string from DateUtils.date2TimeStamp; an empty result blocks
     * submission.
     */
    private String dead_time;
    /**
     * Screen width in pixels, sent as both the w and h request fields.
     */
    private int widthPixels;

    private TextView tv_find_skin_title;
    private TextView tv_submit;
    private TextView tv_name;
    private LinearLayout ll_publish_wants_select_unit;
    private TextView tv_publish_wants_selected_unit;
    private LinearLayout ll_publish_wants_select_product_name;
    private LinearLayout ll_publish_wants_buy_num;
    private EditText et_detailcontent;
    private EditText tv_publish_wants_amounts;
    private LinearLayout ll_find_skin_deadline;
    private TextView tv_publish_wants_deadline;
    private CheckBox cb_publish_wants_find_style;
    /**
     * Rendered bitmap of the fourth slot (iv_more), which the iv_add handler reads to decide which
     * slot the next photo fills.
     */
    private Bitmap ivMorebp;
    EditText ed_userName, ed_userPhone;
    /**
     * Comma-joined ids (yt_result, cz_result) and titles (the _txt fields) of the selected
     * categories. OrderData rebuilds them on every resume and submit sends them.
     */
    String yt_result = "", cz_result = "", yt_result_txt = "", cz_result_txt = "";

    List<String> urList = new ArrayList<>();
    /**
     * Entries from Constants.typelst matched to each selected material by setData; OrderData reads
     * this list.
     */
    List<TypeListEntity.TypeListDetail> typeListDetails= new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_find_skin_other_details, null);

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // View lookups have to finish before initListener registers handlers, or it would call
        // methods on null fields.
        ViewUtils.inject(this, view);
        initViews(view);
        initListener();
        widthPixels = getResources().getDisplayMetrics().widthPixels;
        // Clearing the temp image folder and the shared material list means a new screen starts
        // with no leftover photos or categories. onResume runs after this, sees an empty list and
        // resets the category fields.
        FileUtils.deleteDir(FileUtils.SDPATH);
        Constants.materialList.clear();
    }

    private void initListener() {
        tv_submit.setOnClickListener(this);
        ll_publish_wants_select_unit.setOnClickListener(this);
        ll_publish_wants_select_product_name.setOnClickListener(this);
        ll_find_skin_deadline.setOnClickListener(this);

        // Every image slot and its delete button use this fragment as listener, and onClick tells
        // them apart by view id.
        iv_face.setOnClickListener(this);
        iv_side.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        iv_more.setOnClickListener(this);
        iv_add.setOnClickListener(this);
        face_bt.setOnClickListener(this);
        side_bt.setOnClickListener(this);
        back_bt.setOnClickListener(this);
        more_bt.setOnClickListener(this);
        add_bt.setOnClickListener(this);


        // Checking the box hides the quantity row with INVISIBLE, which keeps its space in the
        // layout, and makes submit skip reading quantity and unit.
        cb_publish_wants_find_style.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

                if (isChecked) {
                    ll_publish_wants_buy_num.setVisibility(View.INVISIBLE);
                } else {
                    ll_publish_wants_buy_num.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Opens the camera/gallery popup for one slot, but only when the external storage state is
     * "mounted". clickIndex is recorded first so onActivityResult later puts the image into the
     * tapped slot. Constructing PopupWindows shows it at once.
     */
    private void pouppView(ImageView iv, int tag) {
        String sdcardState = Environment.getExternalStorageState();
        if ("mounted".equals(sdcardState)) {
            clickIndex = tag;
            new PopupWindows(getActivity(), iv);
        } else {
            Toast.makeText(getActivity(), "sdcard已拔出，不能选择照片", Toast.LENGTH_SHORT).show();
        }
    }

    private void initViews(View view) {
        tv_find_skin_title = view.findViewById(R.id.tv_find_skin_title);
        tv_submit = view.findViewById(R.id.tv_submit);
        tv_name = view.findViewById(R.id.tv_classify);
        ll_publish_wants_select_unit = view.findViewById(R.id.ll_publish_wants_select_unit);
        tv_publish_wants_selected_unit = view.findViewById(R.id.tv_stockUnit);
        ll_publish_wants_select_product_name = view.findViewById(R.id.ll_classify);
        ll_publish_wants_buy_num = view.findViewById(R.id.ll_publish_wants_buy_num);
        et_detailcontent = view.findViewById(R.id.et_detailcontent);
        tv_publish_wants_amounts = view.findViewById(R.id.et_stock);
        ll_find_skin_deadline = view.findViewById(R.id.ll_find_skin_deadline);
        tv_publish_wants_deadline = view.findViewById(R.id.tv_publish_wants_deadline);
        cb_publish_wants_find_style = view.findViewById(R.id.cb_templet);
        ed_userName = view.findViewById(R.id.ed_userName);
        ed_userPhone = view.findViewById(R.id.ed_userPhone);
        iv_face = view.findViewById(R.id.iv_face);
        iv_side = view.findViewById(R.id.iv_side);
        iv_back = view.findViewById(R.id.iv_back);
        iv_more = view.findViewById(R.id.iv_more);
        // With the drawing cache on, the iv_add handler can read the bitmap this view currently
        // renders.
        iv_more.setDrawingCacheEnabled(true);
        iv_add = view.findViewById(R.id.iv_add);
        face_bt = view.findViewById(R.id.face_bt);
        side_bt = view.findViewById(R.id.side_bt);
        back_bt = view.findViewById(R.id.back_bt);
        more_bt = view.findViewById(R.id.more_bt);
        add_bt = view.findViewById(R.id.add_bt);
        // The five delete buttons start GONE, so an empty slot offers no delete action.
        face_bt.setVisibility(View.GONE);
        side_bt.setVisibility(View.GONE);
        back_bt.setVisibility(View.GONE);
        more_bt.setVisibility(View.GONE);
        add_bt.setVisibility(View.GONE);

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_find_skin_deadline:
                // The date picker writes its choice into the deadline text, which submit later
                // converts to a timestamp.
                DateUtils.getDateDialog(tv_publish_wants_deadline, getActivity());
                break;
            case R.id.tv_submit:
                // Without a stored login state the whole form is skipped and Common.yesOrNoDialog
                // is shown instead.
                if (SPUtils.getBoolean(getActivity(), "LOGIN_STATE")) {
                    detail_infor = et_detailcontent.getText().toString();
                    boolean istrue = false, istruedetail = false;
                    // At least one photo or a non-empty description is required. Each failed check
                    // shows a toast and breaks out of the switch, so no request is sent.
                    if (drr.size() > 0) {
                        istrue = true;
                    }
                    if (!detail_infor.equals("")) {
                        istruedetail = true;
                    }
                    if (!istrue && !istruedetail) {
                        ToastUtils.showShort("请选择图样或填写描述信息");
                        break;
                    }
                    // The 200 limit is compared against Utils.stringBytes of the description, not
                    // its character count.
                    if (istruedetail && Utils.stringBytes(detail_infor) > 200) {
                        ToastUtils.showShort("描述信息不能超过100个汉字或200个英文字符!");
                        break;
                    }
                    if (ed_userPhone.getText().toString().trim().isEmpty()) {
                        ToastUtils.showShort("请填写联系电话");
                        break;
                    }

                    // Copies at most five paths into files, matching its length.
                    for (int i = 0; i < drr.size() && i < files.length; i++) {
                        file = new File(drr.get(i));
                        files[i] = file;
                    }

                    product_name = tv_name.getText().toString();
                    // An empty timestamp means no usable date was picked, and the next check
                    // rejects it.
                    dead_time = DateUtils.date2TimeStamp(tv_publish_wants_deadline.getText().toString());
                    if (dead_time.equals("")) {
                        ToastUtils.showShort("请选择到期时间");
                        break;
                    }
                    // Unit and quantity are read only when the checkbox is unchecked. The unit
                    // text picks need_type: "码" gives "3" and "平方米" gives "7". Text that matches
                    // no branch leaves need_type at its earlier value, which is "1" at first.
                    if (!cb_publish_wants_find_style.isChecked()) {
                        String selected_unit = tv_publish_wants_selected_unit.getText().toString();
                        if (selected_unit.equals("米")) {
                            need_type = "1";
                        } else if (selected_unit.equals("码")) {
                            need_type = "3";
                        } else if (selected_unit.equals("平方英尺")) {
                            need_type = "2";
                        } else if (selected_unit.equals("平方米")) {
                            need_type = "7";
                        } else if (selected_unit.equals("张")) {
                            need_type = "4";
                        } else if (selected_unit.equals("卷")) {
                            need_type = "5";
                        } else if (selected_unit.equals("千克")) {
                            need_type = "6";
                        } else if (selected_unit.equals("本")) {
                            need_type = "8";
                        }
                        need_num = tv_publish_wants_amounts.getText().toString();
                        if (need_num.equals("")) {
                            ToastUtils.showShort("请输入求购数量");
                            break;
                        }
                        // A quantity such as "0" or "00" parses to 0 and is refused; any positive
                        // number passes.
                        if (Integer.parseInt(need_num) == 0) {
                            ToastUtils.showShort("求购数量应大于0");
                            break;
                        }
                    }

                    // The whole request is built and posted inside this Runnable on the UI thread.
                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Width and height both take the screen width, so the server receives
                            // a square size.
                            String w = "" + widthPixels;
                            String h = "" + widthPixels;
                            AsyncHttpClient client = new AsyncHttpClient();
                            client.setTimeout(Common.TIME_OUT);
                            RequestParams params = new RequestParams();
                            // Each path in drr becomes a multipart file part named file0, file1
                            // and so on. A path whose file cannot be opened is logged and left
                            // out, and the rest still upload.
                            for (int i = 0; i < drr.size(); i++) {
                                try {
                                    params.put("file" + i, new File(drr.get(i)));
                                } catch (FileNotFoundException e) {
                                    e.printStackTrace();
                                }
                            }

                            // Fields that take part in the request signature
                            HashMap<String, String> dataMap = new HashMap<String, String>();
                            dataMap.put("category_names", product_name);
                            dataMap.put("num", need_num);
                            dataMap.put("unit", need_type);
                            dataMap.put("expired_at", dead_time);
                            dataMap.put("remark", detail_infor);
                            dataMap.put("w", w);
                            dataMap.put("h", h);
                            dataMap.put("sid", SPUtils.getString(getActivity(), "SID"));
                            dataMap.put("surpose_names", yt_result_txt);
                            dataMap.put("property_names", cz_result_txt);
                            dataMap.put("surpose_ids", yt_result);
                            dataMap.put("property_ids", cz_result);
                            dataMap.put("contacts", ed_userName.getText().toString().trim());
                            dataMap.put("contact_details", ed_userPhone.getText().toString().trim());
                            dataMap.put("ways", "3");
                            dataMap.put("type", "1");

                            // These device and app fields go into params only. They are not in
                            // dataMap, so the signature does not cover them.
                            params.put("an", "2.0");
                            params.put("ckey", "YOUR_CKEY");
                            params.put("dno", dno);
                            params.put("lat", "0");
                            params.put("lon", "0");
                            params.put("man", "0");
                            params.put("mod", "0");
                            params.put("pf", "android");
                            params.put("pf_ver", Common.PF_VER);
                            params.put("appVersion", Common.getVersionCode(getActivity()));

                            // These repeat the dataMap entries one for one, so the server receives
                            // the same values that were signed. A field changed in one place must
                            // change in the other too.
                            params.put("category_names", product_name);
                            params.put("num", need_num);
                            params.put("unit", need_type);
                            params.put("expired_at", dead_time);
                            params.put("remark", detail_infor);
                            params.put("w", w);
                            params.put("h", h);
                            params.put("sid", SPUtils.getString(getActivity(), "SID"));
                            params.put("surpose_names", yt_result_txt);
                            params.put("property_names", cz_result_txt);
                            params.put("surpose_ids", yt_result);
                            params.put("property_ids", cz_result);
                            params.put("contacts", ed_userName.getText().toString().trim());
                            params.put("contact_details", ed_userPhone.getText().toString().trim());
                            params.put("ways", "3");
                            params.put("type", "1");

                            // getSign also stores the timestamp it used under "ts" in dataMap
                            String sign = NetUtils.getSign(dataMap,getActivity());
                            // Reading ts only after getSign keeps the sent timestamp equal to the
                            // one that was signed.
                            params.put("ts", dataMap.get("ts"));
                            params.put("sign",sign);
                            // The wait dialog opened here is closed in both onSuccess and
                            // onFailure.
                            PgproWatcher.getInstance().startWaitDialog(getActivity());
                            client.post("https://api.example/v20//wants/add", params, new AsyncHttpResponseHandler() {
                                @Override
                                public void onSuccess(String s) {
                                    // If the fragment has detached by the time the reply arrives,
                                    // nothing else runs, including closing the wait dialog.
                                    if (getActivity() == null) {
                                        return;
                                    }
                                    PgproWatcher.getInstance().finishWaitDialog(getActivity());
                                    try {
                                        JSONObject json = new JSONObject(s);
                                        // The reply must be JSON with an id. A missing id or an
                                        // unparseable body shows the failure toast and stays on
                                        // this screen.
                                        Constants.xs_bean.setId(json.getString("id"));
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                        ToastUtils.showShort("发布失败");
                                        return;
                                    }
                                    // The title joins the two title groups without a separator, so
                                    // "A" and "B" become "AB".
                                    Constants.xs_bean.setTitle(yt_result_txt + cz_result_txt);
                                    Constants.xs_bean.setNum(need_num);
                                    Constants.xs_bean.setUnit(need_type);
                                    Constants.xs_bean.setRemark(detail_infor);
                                    // xs_drr is cleared before the paths are copied, so it holds
                                    // only this request's photos.
                                    Constants.xs_drr.clear();
                                    Constants.xs_drr.addAll(drr);
                                    Constants.xs_bean.setUserName(ed_userName.getText().toString().trim());
                                    Constants.xs_bean.setUserPhone(ed_userPhone.getText().toString().trim());

                                    Intent intent = new Intent(getActivity(), TranslateUI.class);
                                    startActivity(intent);
                                    // Closes the hosting screen through its static reference once
                                    // TranslateUI has been started.
                                    FindSkinByOtherUI.findSkinByOtherUI.finish();
                                    super.onSuccess(s);
                                }

                                @Override
                                public void onFailure(Throwable throwable, String s) {
                                    // The dialog is closed only while still attached, but the
                                    // toast shows either way.
                                    if (getActivity() != null) {
                                        PgproWatcher.getInstance().finishWaitDialog(getActivity());
                                    }
                                    ToastUtils.showShort("发布失败");
                                    super.onFailure(throwable, s);
                                }
                            });
                        }
                    });

                } else {
                    Common.yesOrNoDialog(getActivity());
                }

                break;
            case R.id.ll_classify:
                Intent intent = new Intent(getActivity(), SelectProductNameUI.class);
                startActivity(intent);
                break;
            case R.id.ll_publish_wants_select_unit:
                // The picker always opens with the first unit pre-checked, whatever the current
                // text is. Tapping an item writes it into the unit text that submit maps to
                // need_type.
                final String[] items = Common.items;
                new AlertDialog.Builder(getActivity()).setSingleChoiceItems(items, 0, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String item = items[which];
                        tv_publish_wants_selected_unit.setText(item);
                        dialog.dismiss();
                    }
                }).show();
                break;
            // Slots 0 to 3 each map to one image view and its delete button, and the index passed
            // to pouppView or canclePhoto is the slot.
            case R.id.iv_face:
                pouppView(iv_face, 0);
                break;
            case R.id.face_bt:
                canclePhoto(0);
                break;
            case R.id.iv_side:
                pouppView(iv_side, 1);
                break;
            case R.id.side_bt:
                canclePhoto(1);
                break;
            case R.id.iv_back:
                pouppView(iv_back, 2);
                break;
            case R.id.back_bt:
                canclePhoto(2);
                break;
            case R.id.iv_more:
                pouppView(iv_more, 3);
                break;
            case R.id.more_bt:
                canclePhoto(3);
                break;
            case R.id.add_bt:
                canclePhoto(4);
                break;
            // Slot 4 is offered only after slot 3 holds something. If Common.isEmpty reports
            // iv_more's cached bitmap empty, the tap fills slot 3 instead and the cache is turned
            // off again.
            case R.id.iv_add:
                iv_more.setDrawingCacheEnabled(true);
                ivMorebp = iv_more.getDrawingCache();
                if (Common.isEmpty(ivMorebp)) {
                    pouppView(iv_more, 3);
                    iv_more.setDrawingCacheEnabled(false);
                } else {
                    pouppView(iv_add, 4);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Any exception while starting the camera is only printed, so a failure leaves the screen
     * unchanged.
     */
    public void photo() {
		try {
            selectPicFromCamera();
		} catch (Exception e) {
            e.printStackTrace();
		}
	}


    /**
     * Same value as Activity.RESULT_OK, declared here for comparing results in this fragment.
     */
    public static final int RESULT_OK = -1;

    @Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled results are ignored. Request code 1 is the gallery pick started by the popup.
		if (resultCode == RESULT_OK) {

			/*
			 * 拍照的结果
			 */
			if (requestCode == 0) {
				if (cameraFile != null && cameraFile.exists()) {
					// The photo is loaded, scaled by ImageUtils.setScaleBitmap and saved back over
					// the same file, so the path added to drr points at the scaled image, which is
					// what gets uploaded.
					Bitmap cameraBitmap = ImageUtils.getLoacalBitmap(cameraFile.getAbsolutePath());
					Log.d("Bitmap", "befor " + cameraBitmap.getByteCount());
					cameraBitmap = ImageUtils.setScaleBitmap(cameraBitmap, 100);//  要缩放的图片及缩放比例
					Log.d("Bitmap", "after " +  cameraBitmap.getByteCount());
					ImageUtils.saveBitmapFile(cameraBitmap, cameraFile.getAbsolutePath());
					drr.add(cameraFile.getAbsolutePath());
					// drr and bmp grow together, one path and one bitmap per photo. ivBitma shows
					// the bitmap in the slot that pouppView recorded.
					bmp.add(cameraBitmap);
					ivBitma(clickIndex, cameraBitmap);
				}
			}

			if (requestCode == 1) {
                // A gallery result with no data or no Uri is dropped; otherwise sendPicByUri
                // handles it.
                if (data== null) {
                    return;
                }
				Uri selectedImage = data.getData(); // 获取系统返回的照片的Uri
				if(selectedImage != null){
					sendPicByUri(selectedImage);
				}
			}
		}
	}

	@Override
	public void onDestroy() {
        // Both temp folders are removed, and every bitmap is recycled before the lists are
        // cleared, since recycling needs the references the lists still hold. PhotoShowUI.bitmap
        // is static, so its images are released here as well.
        FileUtils.deleteDir(FileUtils.SDPATH);
        FileUtils.deleteDir(FileUtils.SDPATH1);
		for (int i = 0; i < bmp.size(); i++) {
			bmp.get(i).recycle();
		}
		for (int i = 0; i < PhotoShowUI.bitmap.size(); i++) {
			PhotoShowUI.bitmap.get(i).recycle();
		}
		PhotoShowUI.bitmap.clear();
		bmp.clear();
		drr.clear();
		super.onDestroy();
	}

    /**
     * Full-screen popup offering camera, gallery or cancel. The constructor itself shows it at the
     * bottom of the given view, so creating one is enough.
     */
    public class PopupWindows extends PopupWindow {
        @SuppressWarnings("deprecation")
        public PopupWindows(Context mContext, View parent) {

            super(mContext);
            View view = View
                    .inflate(mContext, R.layout.item_popupwindows_selected_photo, null);
            view.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.fade_ins));
            LinearLayout ll_popup = view
                    .findViewById(R.id.ll_popup);
            ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
                    R.anim.push_bottom_in_2));

            setWidth(ViewGroup.LayoutParams.FILL_PARENT);
            setHeight(ViewGroup.LayoutParams.FILL_PARENT);
            // A non-null background together with focusable and outside-touchable lets a tap
            // outside or the back key close the popup.
            setBackgroundDrawable(new BitmapDrawable());
            setFocusable(true);
            setOutsideTouchable(true);
            setContentView(view);
            showAtLocation(parent, Gravity.BOTTOM, 0, 0);
            update();

            Button bt1 = view
                    .findViewById(R.id.item_popupwindows_camera);
            Button bt2 = view
                    .findViewById(R.id.item_popupwindows_Photo);
            Button bt3 = view
                    .findViewById(R.id.item_popupwindows_cancel);
            bt1.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // Without camera permission only the request is made, and the camera does not
                    // open on this tap. doNext reacts only to a denial, so after granting the user
                    // taps again.
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA)
                            != PackageManager.PERMISSION_GRANTED) {
                        requestPermissions(new String[]{Manifest.permission.CAMERA}, Common.PERMISS_REQUEST_CODE);
                    } else {
                        photo();
                    }
                    dismiss();
                }
            });
            bt2.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The storage permission request is started, but the gallery opens on the same
                    // tap whether or not it is granted, and its result comes back as request code
                    // 1.
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                            != PackageManager.PERMISSION_GRANTED)
                    {
                        requestPermissions(new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, Common.PERMISS_REQUEST_CODE);
                    }
                    Intent i = new Intent(Intent.ACTION_PICK,
                            MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                    startActivityForResult(i, 1);
                    dismiss();
                }
            });
            bt3.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    dismiss();
                }
            });
        }
    }

    /**
     * Finds the entry in Constants.typelst whose title equals the given one, clears its selected
     * flag on that shared entry and returns it. Returns null when the list is empty or no title
     * matches.
     */
    public TypeListEntity.TypeListDetail setData(TypeListEntity.TypeListDetail result) {
        if (Constants.typelst.size() > 0) {
            for (TypeListEntity.TypeListDetail bean: Constants.typelst) {
                if (bean.getTitle().equals(result.getTitle())) {
                    bean.setSelect(false);
                    return bean;
                }
            }
        }
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        String strname="";
        // Runs on every resume, so a change to Constants.materialList made while another screen
        // was in front is picked up here.
        if (Constants.materialList.size() > 0) {
            typeListDetails.clear();

            for (int i=0; i<Constants.materialList.size(); i++) {
                // Each selected material is replaced by its matching Constants.typelst entry, and
                // OrderData sends that entry's id.
                typeListDetails.add(setData(Constants.materialList.get(i)));
            }

            OrderData();

            // Builds the display text: titles "A", "B", "C" give "A,B,C".
            for (int i=0; i<Constants.materialList.size(); i++) {
                if (i != 0) {
                    strname = strname + "," + Constants.materialList.get(i).getTitle();
                }
                else {
                    strname = strname + Constants.materialList.get(i).getTitle();
                }
            }

            tv_name.setText(strname);
        } else {
            typeListDetails.clear();
            OrderData();
            tv_name.setText(strname);
        }
    }

    /**
     * Splits typeListDetails into two groups by title: entries whose title is in
     * Constants.typelst_yt go to yt, entries in Constants.typelst_cz go to cz, and an entry found
     * in both goes to both. Each group is then comma-joined in list order, so ids 3 and 7 with
     * titles X and Y in the yt group give yt_result "3,7" and yt_result_txt "X,Y".
     */
    public void OrderData() {
        // Results are reset first so a repeat call never appends to the previous selection.
        yt_result = "";
        cz_result = "";
        yt_result_txt = "";
        cz_result_txt = "";
        List<String> yt = new ArrayList<>();
        List<String> cz = new ArrayList<>();
        List<String> yt_tx = new ArrayList<>();
        List<String> cz_tx = new ArrayList<>();
        if (typeListDetails.size() > 0) {
            for (TypeListEntity.TypeListDetail bean: typeListDetails) {
                // break stops at the first title match, so one entry adds at most one id per
                // group.
                for (TypeListEntity.TypeListDetail bean_yt: Constants.typelst_yt) {
                    if (bean.getTitle().equals(bean_yt.getTitle())) {
                        yt.add(bean.getId());
                        yt_tx.add(bean.getTitle());
                        break;
                    }
                }
                for (TypeListEntity.TypeListDetail bean_cz: Constants.typelst_cz) {
                    if (bean.getTitle().equals(bean_cz.getTitle())) {
                        cz.add(bean.getId());
                        cz_tx.add(bean.getTitle());
                        break;
                    }
                }
            }
            if (yt.size() > 0) {
                for (int i=0; i<yt.size(); i++) {
                    // The first item goes in without a leading comma, and each later one is
                    // prefixed with one.
                    if (yt_result.equals("")) {
                        yt_result = yt_result + yt.get(i);
                        yt_result_txt = yt_result_txt + yt_tx.get(i);
                    }
                    else {
                        if (i != yt.size()) {
                            yt_result = yt_result + "," + yt.get(i);
                            yt_result_txt = yt_result_txt + "," + yt_tx.get(i);
                        }
                        else {
                            yt_result = yt_result + yt.get(i);
                            yt_result_txt = yt_result_txt + yt_tx.get(i);
                        }
                    }
                }
            }
            if (cz.size() > 0) {
                for (int i=0; i<cz.size(); i++) {
                    if (cz_result.equals("")) {
                        cz_result = cz_result + cz.get(i);
                        cz_result_txt = cz_result_txt + cz_tx.get(i);
                    }
                    else {
                        if (i != cz.size()) {
                            cz_result = cz_result + "," + cz.get(i);
                            cz_result_txt = cz_result_txt + "," + cz_tx.get(i);
                        }
                        else {
                            cz_result = cz_result + cz.get(i);
                            cz_result_txt = cz_result_txt + cz_tx.get(i);
                        }
                    }
                }
            }
            Log.d("-------",cz_result);
            Log.d("-------",cz_result_txt);
            Log.d("-------",yt_result);
            Log.d("-------",yt_result_txt);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(final int requestCode, String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions,
                grantResults);
        doNext(requestCode, grantResults);
    }

    /**
     * Acts only on Common.PERMISS_REQUEST_CODE. When the first result is a denial it shows a
     * dialog whose confirm button opens this app's system settings page. A grant or an empty
     * result array does nothing here.
     */
    protected void doNext(int requestCode, int[] grantResults) {
        if (requestCode == Common.PERMISS_REQUEST_CODE) {
            if (grantResults.length > 0 && grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                // Permission denied: offer to open the app's settings page
                Dialog dialog = new AlertDiaLogActivity(getActivity(), R.style.MyDialog);
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
                // Views are looked up after show(), once the dialog content exists.
                TextView textView = dialog.findViewById(R.id.alert_message);
                textView.setText("需要设置应用权限才能使用该功能");
                TextView alert_back = dialog.findViewById(R.id.alert_back);
                alert_back.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog.dismiss();
                    }
                });
                TextView alert_ok = dialog.findViewById(R.id.alert_ok);
                alert_ok.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri packageUri = Uri.parse("package:com.sysavia.myapplication");
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri);
                        getActivity().startActivity(intent);
                        dialog.dismiss();
                    }
                });
            }
        }
    }
}
