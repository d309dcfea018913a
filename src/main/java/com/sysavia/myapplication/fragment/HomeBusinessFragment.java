/*
 * Runs a purchase-request form: the user picks product categories in another screen, a unit and
 * quantity (or ticks a box for no fixed quantity), a deadline, a description and photos, then
 * posts it all as one multipart request. Categories come back through Constants.materialList,
 * which onResume turns into typeListDetails and OrderData splits into comma-joined id and title
 * strings. Photo slots route through PopupWindows to the camera (request 0) or the gallery
 * (request 1), and onActivityResult adds each picture's path to drr and its bitmap to bmp.
 * onDestroy deletes the photo folders and recycles those bitmaps.
 */
package com.sysavia.myapplication.fragment;

import android.Manifest;
import android.annotation.TargetApi;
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
import com.sysavia.myapplication.ui.PhotoShowUI;
import com.sysavia.myapplication.ui.PublishWantsStateUI;
import com.sysavia.myapplication.ui.SelectProductNameUI;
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
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The fragment is the click listener for every view registered in initListener, and onClick
 * dispatches on the view id.
 */
public class HomeBusinessFragment extends BaseFragment implements View.OnClickListener {
	/**
	 * Comma-joined ids and titles built by OrderData; all four stay null until onResume runs
	 * OrderData with a non-empty material list.
	 */
	String cz_result;
	String cz_result_txt;
	String yt_result;
	String yt_result_txt;
	private TextView tv_find_skin_title, tv_submit, tv_name,
			tv_publish_wants_selected_unit, tv_publish_wants_deadline;
	private EditText tv_publish_wants_amounts, et_detailcontent;
	private LinearLayout ll_publish_wants_select_unit;
	private LinearLayout ll_publish_wants_select_product_name;
	private LinearLayout ll_publish_wants_buy_num;
	private LinearLayout ll_find_skin_deadline;
	private CheckBox cb_publish_wants_find_style;
	private LinearLayout ll_publish_wants_find_style;
	List<String> urList = new ArrayList<String>();
	/**
	 * Filled during submit from the first five entries of drr.
	 */
	private File[] files = new File[5];
	/**
	 * These defaults are what gets sent when the no-quantity checkbox is ticked, because submit
	 * then skips the unit and quantity block: num "0", unit "1".
	 */
	private String product_name = "", detail_infor = "";
	private String need_num = "0", need_type = "1", dead_time;
	private File file;
	/**
	 * Drawing cache of iv_more, read on an iv_add click to decide whether the fourth slot is
	 * filled.
	 */
	private Bitmap ivMorebp;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated without a parent; the framework attaches the returned view itself.
		return inflater.inflate(R.layout.fragment_home_business,null);
	}

	/**
	 * Screen width in pixels, sent as both w and h with the upload.
	 */
	private int widthPixels;

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewUtils.inject(this, view);
		// Starts with no selected categories, so onResume only sees what the selection screen adds
		// after this view was created.
		Constants.materialList.clear();
		initViews(view);
		initListener();
		widthPixels = getResources().getDisplayMetrics().widthPixels;
		// Clears the local photo folder so no file from an earlier run sits beside the new
		// pictures.
		FileUtils.deleteDir(FileUtils.SDPATH);

	}

	@Override
	public void onStart() {
		super.onStart();
	}
	/**
	 * Rebuilt on every onResume with one setData result per selected material; an entry is null
	 * when setData finds no matching title in Constants.typelst.
	 */
	List<TypeListEntity.TypeListDetail> typeListDetails = new ArrayList<TypeListEntity.TypeListDetail>();
	/**
	 * 初始化view
	 * 
	 * @param view
	 */
	private void initViews(View view) {
		tv_find_skin_title = view
				.findViewById(R.id.tv_find_skin_title);
		tv_submit = view.findViewById(R.id.tv_submit);
		tv_name = view.findViewById(R.id.tv_classify);
		ll_publish_wants_select_unit = view
				.findViewById(R.id.ll_publish_wants_select_unit);
		tv_publish_wants_selected_unit = view
				.findViewById(R.id.tv_stockUnit);
		ll_publish_wants_select_product_name = view
				.findViewById(R.id.ll_classify);
		ll_publish_wants_buy_num = view
				.findViewById(R.id.ll_publish_wants_buy_num);
		et_detailcontent = view.findViewById(R.id.et_detailcontent);
		tv_publish_wants_amounts = view.findViewById(R.id.et_stock); // 求购输入框
		ll_find_skin_deadline = view
				.findViewById(R.id.ll_find_skin_deadline);
		tv_publish_wants_deadline = view
				.findViewById(R.id.tv_publish_wants_deadline);
		cb_publish_wants_find_style = view
				.findViewById(R.id.cb_templet);
		ll_publish_wants_find_style = view
				.findViewById(R.id.ll_publish_wants_find_style);

		// 照片
		iv_face = view.findViewById(R.id.iv_face);
		iv_side = view.findViewById(R.id.iv_side);
		iv_back = view.findViewById(R.id.iv_back);
		iv_more = view.findViewById(R.id.iv_more);
		// Enabled here so an iv_add click can read iv_more's drawing cache and tell whether a
		// picture is shown there.
		iv_more.setDrawingCacheEnabled(true);
		iv_add = view.findViewById(R.id.iv_add);

		face_bt = view.findViewById(R.id.face_bt);
		side_bt = view.findViewById(R.id.side_bt);
		back_bt = view.findViewById(R.id.back_bt);
		more_bt = view.findViewById(R.id.more_bt);
		add_bt = view.findViewById(R.id.add_bt);

		// The delete buttons start hidden; each one removes the photo at its slot index through
		// canclePhoto.
		face_bt.setVisibility(View.GONE);
		side_bt.setVisibility(View.GONE);
		back_bt.setVisibility(View.GONE);
		more_bt.setVisibility(View.GONE);
		add_bt.setVisibility(View.GONE);
	}

	/**
	 * 初始化监听器
	 */
	private void initListener() {
		tv_submit.setOnClickListener(this);
		ll_publish_wants_select_unit.setOnClickListener(this);
		ll_publish_wants_select_product_name.setOnClickListener(this);
		ll_find_skin_deadline.setOnClickListener(this);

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

		// Ticked means no specific quantity, so the field is emptied and loses focus; unticking
		// makes it focusable again.
		cb_publish_wants_find_style.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					public void onCheckedChanged(
							CompoundButton buttonView, boolean isChecked) {
						if (isChecked) {
							tv_publish_wants_amounts.setText("");
							tv_publish_wants_amounts.clearFocus();
						} else {
							tv_publish_wants_amounts.setFocusable(true);
						}
					}
				});
		// Tapping the row toggles the checkbox, and setChecked also fires the checkbox listener
		// above, so the field is cleared on both paths.
		ll_publish_wants_find_style
				.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						if (cb_publish_wants_find_style.isChecked()) {
							cb_publish_wants_find_style
									.setChecked(false);
							tv_publish_wants_amounts.setFocusable(true);
						} else {
							cb_publish_wants_find_style
									.setChecked(true);

							tv_publish_wants_amounts.setText("");
							tv_publish_wants_amounts.clearFocus();
						}
					}
				});

		// Focusing the quantity field unticks the checkbox, so typing a quantity and choosing no
		// quantity exclude each other.
		tv_publish_wants_amounts
				.setOnFocusChangeListener(new View.OnFocusChangeListener() {

					public void onFocusChange(View v, boolean hasFocus) {
						if (hasFocus) {
							tv_publish_wants_amounts.requestFocus();

							cb_publish_wants_find_style.setChecked(false);
						}
					}
				});
	}
	

	/**
	 * 弹出照片框
	 * 
	 * @param iv
	 *            弹出框所依附的图片
	 * @param tag
	 *            点击第几张图片
	 */

	private void pouppView(ImageView iv, int tag) {
		// Offers the camera or gallery only while external storage is mounted. clickIndex records
		// the slot so onActivityResult knows which image view gets the picture. The PopupWindows
		// constructor shows itself, so creating it is enough.
		String sdcardState = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(sdcardState)) {
			clickIndex = tag;

			new PopupWindows(getActivity(), iv);
		} else {
			Toast.makeText(getActivity(), "sdcard已拔出，不能选择照片",
					Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.ll_find_skin_deadline:// 求购面料选择期限
			DateUtils.getDateDialog(tv_publish_wants_deadline,
					getActivity());
			break;
		case R.id.tv_submit: // 提交参数
			// A user who is not logged in gets the login prompt and nothing is checked or sent.
			if (!SPUtils.getBoolean(getActivity(), "LOGIN_STATE")) {
				Common.yesOrNoDialog(getActivity());
				return;
			}
			detail_infor = et_detailcontent.getText().toString();
			boolean istrue = false, istruedetail = false;
			// At least one photo or a non-empty description is required; either one alone passes.
			if (drr.size() > 0) {
				istrue = true;
			}
			if (!detail_infor.equals("")) {
				istruedetail = true;
			}
			if (!istrue && !istruedetail) {
				ToastUtils.showShort("请选择图样或填写描述信息");
				return;
			}

			if (istruedetail) {
				// The limit is measured with Utils.stringBytes, not with the string's length.
				if (Utils.stringBytes(detail_infor) > 200) {
					ToastUtils.showShort("描述信息不能超过100个汉字或200个英文字符!");
					return;
				}
			}
			// Both null means OrderData has not run since the view was created, so no category was
			// chosen.
			if (yt_result_txt == null && cz_result_txt == null) {
				ToastUtils.showShort("请选择产品分类");
				return;
			}
			// Both empty means categories were chosen but none matched a title in
			// Constants.typelst_yt or Constants.typelst_cz.
			if (yt_result_txt.equals("") && cz_result_txt.equals("")) {
				ToastUtils.showShort("请选择产品分类");
				return;
			}

			// Maps the chosen unit text to the code sent as unit. For example "码" gives "3" and
			// "平方米" gives "7"; any other text leaves need_type as it was, "1" at first.
			if (!cb_publish_wants_find_style.isChecked()) {
				String selected_unit = tv_publish_wants_selected_unit
						.getText().toString();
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
				// The quantity must be filled in and must not parse to zero.
				need_num = tv_publish_wants_amounts.getText()
						.toString();
				if (need_num.equals("")) {
					ToastUtils.showShort("请选输入数量");
					return;
				}

				if (Integer.parseInt(need_num) == 0) {
					ToastUtils.showShort("求购数量应大于0");
					return;
				}
			}
			// The deadline text is turned into a timestamp, and an empty result is treated as no
			// date chosen.
			dead_time = DateUtils
					.date2TimeStamp(tv_publish_wants_deadline
							.getText().toString());
			if (dead_time.equals("")) {
				ToastUtils.showShort("请选择到期时间");
				return;
			}
			// Only as many paths as the five-element array holds are copied into it.
			for (int i = 0; i < drr.size() && i < files.length; i++) {
				file = new File(drr.get(i));
				files[i] = file;
			}
			// tv_name holds the comma-joined category titles that onResume wrote.
			product_name = tv_name.getText().toString();

			// onClick already runs on the UI thread, so runOnUiThread runs this block at once
			// rather than queueing it.
			getActivity().runOnUiThread(new Runnable() {
				public void run() {

					String w = widthPixels + "";
					String h = widthPixels + "";
					AsyncHttpClient client = new AsyncHttpClient();
					client.setTimeout(Common.TIME_OUT);
					RequestParams params = new RequestParams();
					// Attaches every entry of drr as file0, file1 and so on, not only the five
					// copied into files; a path whose file can't be opened is logged and left out.
					for (int i = 0; i < drr.size(); i++) {
						try {
							params.put("file" + i, new File(drr.get(i)));
						} catch (FileNotFoundException e) {
							e.printStackTrace();
						}
					}

					// Repeats the business fields also put into params; only this map is passed to
					// NetUtils.getSign, and ts is read back from it after signing.
					HashMap<String, String> dataMap = new HashMap<String, String>();
					dataMap.put("category_names", product_name);
					dataMap.put("num", need_num);
					dataMap.put("unit", need_type);
					dataMap.put("expired_at", dead_time);
					dataMap.put("remark", detail_infor);
					dataMap.put("w", w);
					dataMap.put("h", h);
					dataMap.put("sid", SPUtils.getString(getActivity(),
							"SID"));

					dataMap.put("surpose_names", yt_result_txt);
					dataMap.put("property_names", cz_result_txt);

					dataMap.put("surpose_ids", yt_result);
					dataMap.put("property_ids", cz_result);
					dataMap.put("ways", "1");
					dataMap.put("type", "1");

					// Fixed client fields sent with every post, alongside the device value in dno.
					params.put("an", "2.0");
					params.put("ckey", "YOUR_CKEY");
					params.put("dno", dno);
					params.put("lat", "0");
					params.put("lon", "0");
					params.put("man", "0");
					params.put("mod", "0");
					params.put("pf", "android");
					params.put("pf_ver", Common.PF_VER);
					params.put("appVersion",
							Common.getVersionCode(getActivity()));
					params.put("category_names", product_name);
					params.put("num", need_num);
					params.put("unit", need_type);
					params.put("expired_at", dead_time);
					params.put("remark", detail_infor);
					params.put("w", w);
					params.put("h", h);
					params.put("sid", SPUtils.getString(getActivity(),
							"SID"));

					params.put("surpose_names", yt_result_txt);
					params.put("property_names", cz_result_txt);

					params.put("surpose_ids", yt_result);
					params.put("property_ids", cz_result);
					params.put("ways", "1");
					params.put("type", "1");
					String sign = NetUtils.getSign(dataMap, getActivity());
					params.put("ts", dataMap.get("ts"));
					params.put("sign", sign);
					// The wait dialog opens before the post, and both callbacks close it.
					PgproWatcher.getInstance().startWaitDialog(
							getActivity());
					client.post("https://apis.leather-trade.example/v20//wants/add", params,
							new AsyncHttpResponseHandler() {

								// 请求成功
								@Override
								public void onSuccess(String response) {
									// The fragment may be detached by the time the reply arrives.
									if (getActivity() == null) {
										return;
									}
									PgproWatcher.getInstance()
											.finishWaitDialog(
													getActivity());
									// A reply with a code other than 0 is a refused post.
									try {
										if (new JSONObject(response).getInt("code") != 0) {
											ToastUtils.showShort("发布失败");
											return;
										}
									} catch (JSONException e) {
										e.printStackTrace();
									}
									// A reply with code 0 opens PublishWantsStateUI.
									Intent intent = new Intent(getActivity(),
											PublishWantsStateUI.class);
									HomeBusinessFragment.this
											.startActivity(intent);
									super.onSuccess(response);
								}

								// 请求失败时回调(404 500等网络错误)
								@Override
								public void onFailure(Throwable throwable,
										String response) {
									// Any network or HTTP failure shows the same message; the
									// dialog is closed only if the fragment is still attached.
									ToastUtils.showShort("发布失败");
									if (getActivity() != null) {
										PgproWatcher.getInstance()
												.finishWaitDialog(
														getActivity());
									}
								}

							});

				}
			});

			break;
		// The selection screen is started without a request code; its choices come back through
		// Constants.materialList, which onResume reads.
		case R.id.ll_classify: // 选择产品分类
			Intent intent = new Intent(getActivity(),
					SelectProductNameUI.class);
			startActivity(intent);
			break;
		case R.id.ll_publish_wants_select_unit: // 选择求购单位
			// The dialog always preselects index 0 of Common.items, whatever unit is shown; the
			// chosen text is what submit maps to a unit code.
			final String[] items = Common.items;
			new AlertDialog.Builder(getActivity())
					.setSingleChoiceItems(items, 0,
							new DialogInterface.OnClickListener() {
								public void onClick(
										DialogInterface dialog, int which) {
									String item = items[which];
									tv_publish_wants_selected_unit
											.setText(item);
									dialog.dismiss();
								}
							}).show();
			break;

		// 添加照片
		case R.id.iv_face:
			// Slots 0 to 4 are face, side, back, more and add, and each delete button passes the
			// same index to canclePhoto.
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
		// If iv_more's cache is empty, the fourth slot is still free, so the picture goes to
		// iv_more at index 3; otherwise it goes to iv_add at index 4. The cache is enabled again
		// at the top of each click.
		case R.id.iv_add:
			iv_more.setDrawingCacheEnabled(true);
			ivMorebp = iv_more.getDrawingCache();
			if (Common.isEmpty(ivMorebp)) {
				pouppView(iv_more, 3);
				iv_more.setDrawingCacheEnabled(false);
			} else
				pouppView(iv_add, 4);
			break;
		default:
			break;
		}
	}

	/**
	 * 获得相机照片
	 */
	public void photo() {
		// Any exception from selectPicFromCamera is logged and the click does nothing more.
		try {
			selectPicFromCamera();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 获得图片
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK is this class's own constant, equal to -1. Request 0 comes from the camera and
		// request 1 from the gallery picker started in PopupWindows.
		if (resultCode == RESULT_OK) {
			if (requestCode == 0) {// 调用相机拍照
				if (cameraFile != null && cameraFile.exists()) {
					Bitmap localBitmap = ImageUtils
							.getLoacalBitmap(cameraFile.getAbsolutePath());
					Log.d("Bitmap", "befor " + localBitmap.getByteCount());
					// 加载图片
					Bitmap bitmap = ImageUtils.setScaleBitmap(localBitmap, 100);
					Log.d("Bitmap", "after " + localBitmap.getByteCount());
					ImageUtils
							.saveBitmapFile(bitmap, cameraFile.getAbsolutePath());
					drr.add(cameraFile.getAbsolutePath());
					// 将图片显示到imageview 其中之一
					bmp.add(bitmap);
					ivBitma(clickIndex, bitmap);
				}
			} else if (requestCode == 1) { // 调用相册浏览照片
				// Gallery picks go through sendPicByUri rather than the scaling steps used for
				// camera pictures.
				if (data != null) {

					Uri selectedImage = data.getData();
					if (selectedImage != null) { 
						sendPicByUri(selectedImage);
					}
				}
			}

		}
	}

	@Override
	public void onDestroy() {

		// 删除本地照片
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
	 * 选择拍照或相册的弹出框
	 */
	public class PopupWindows extends PopupWindow {

		@SuppressWarnings("deprecation")
		public PopupWindows(final Context mContext, View parent) {

			super(mContext);

			View view = View.inflate(mContext,
					R.layout.item_popupwindows_selected_photo, null);
			view.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.fade_ins));

			LinearLayout ll_popup = view
					.findViewById(R.id.ll_popup);
			ll_popup.startAnimation(AnimationUtils.loadAnimation(mContext,
					R.anim.push_bottom_in_2));

			setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
			setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
			// An empty BitmapDrawable is set as the background together with focusable and
			// outside-touchable, so touches outside the sheet can dismiss it.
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
			// Without camera permission it only asks for it and does not open the camera, so the
			// user has to tap again after granting; the sheet closes either way.
			bt1.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (ContextCompat
							.checkSelfPermission(getActivity(),
									Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
						requestPermissions(
								new String[] { Manifest.permission.CAMERA }, Common.PERMISS_REQUEST_CODE);
					} else {
						photo();
					}
					dismiss();
				}
			});
			// The storage permission is requested, but the gallery picker starts at once without
			// waiting for the answer.
			bt2.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					if (ContextCompat
							.checkSelfPermission(
									getActivity(),
									Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
						requestPermissions(
								new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
								Common.PERMISS_REQUEST_CODE);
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
	 * Returns the entry in Constants.typelst whose title equals result's, after clearing that
	 * entry's select flag; it is the shared instance, not a copy. With no match, or an empty list,
	 * it returns null.
	 */
	public TypeListEntity.TypeListDetail setData(TypeListEntity.TypeListDetail result) {
		if (Constants.typelst.size() > 0) {
			for (TypeListEntity.TypeListDetail bean : Constants.typelst) {
				if (bean.getTitle().equals(result.getTitle())) {
					bean.setSelect(false);
					return bean;
				}
			}

		}
		return null;
	}
	/**
	 * Joins the selected titles with commas, e.g. titles A and B give "A,B"; with no selection the
	 * name is set to "". Categories are rebuilt only when the list is non-empty, so otherwise the
	 * yt and cz strings keep their previous values.
	 */
	@TargetApi(21)
	@Override
	public void onResume() {
		String strname="";
		if (Constants.materialList.size() > 0){
			typeListDetails.clear();
			for (int i = 0; i < Constants.materialList.size(); i++) {
				typeListDetails.add(setData(Constants.materialList.get(i)));
			}
			OrderData();
			for (int i = 0; i < Constants.materialList.size(); i++) {
				if (i!=0) {
					strname=strname+","+Constants.materialList.get(i).getTitle();
				}else {
					strname=strname+Constants.materialList.get(i).getTitle();
				}
			}
		}
		tv_name.setText(strname);
		super.onResume();
	}

	/**
	 * Resets the four result strings and sorts each detail by title: the first match in typelst_yt
	 * adds its id and title to the yt lists, and the first match in typelst_cz does the same for
	 * cz, so one entry can land in both. Example: X (id 5) is in yt only and Y (id 9) is in both,
	 * giving yt_result "5,9", yt_result_txt "X,Y", cz_result "9" and cz_result_txt "Y".
	 */
	public void OrderData() {
		yt_result="";
		cz_result="";
		yt_result_txt="";
		cz_result_txt="";
		List<String> yt = new ArrayList<String>();
		List<String> cz = new ArrayList<String>();
		List<String> yt_tx = new ArrayList<String>();
		List<String> cz_tx = new ArrayList<String>();
		if (typeListDetails.size() > 0) {
			for (TypeListEntity.TypeListDetail bean : typeListDetails) {
				for (TypeListEntity.TypeListDetail bean_yt : Constants.typelst_yt) {
					if (bean.getTitle().equals(bean_yt.getTitle())) {
						yt.add(bean.getId());
						yt_tx.add(bean.getTitle());
						break;
					}
				}
				for (TypeListEntity.TypeListDetail bean_cz : Constants.typelst_cz) {
					if (bean.getTitle().equals(bean_cz.getTitle())) {
						cz.add(bean.getId());
						cz_tx.add(bean.getTitle());
						break;
					}
				}
			}
			if (yt.size() > 0) {
				
				for (int i = 0; i <yt.size(); i++) {
					// The first id starts the string, and each later id is appended after a comma.
					if (yt_result.equals("")) {
						yt_result = yt_result + yt.get(i);
						yt_result_txt =yt_result_txt+ yt_tx.get(i);
					} else {
						if (i!=yt.size()) {
							yt_result = yt_result + ","+yt.get(i);
							yt_result_txt =yt_result_txt+","+ yt_tx.get(i);
						}else {
							yt_result = yt_result + yt.get(i);
							yt_result_txt =yt_result_txt+ yt_tx.get(i);
						}
					}
				}
				
			}
			if (cz.size()>0) {
				
				for (int i = 0; i < cz.size(); i++) {
					if (cz_result.equals("")) {
						cz_result = cz_result + cz.get(i);
						cz_result_txt = cz_result_txt+cz_tx.get(i);
					} else {
						if (i!=cz.size()) {
							cz_result = cz_result + ","+cz.get(i);
							cz_result_txt = cz_result_txt+","+cz_tx.get(i);
						}else{
							cz_result = cz_result + cz.get(i);
							cz_result_txt = cz_result_txt+cz_tx.get(i);
						}
					}
				}
			}
			Log.d("-------", cz_result);
			Log.d("-------", cz_result_txt);
			Log.d("-------", yt_result);
			Log.d("-------", yt_result_txt);
		}

	}
	
	
	

	@Override
	public void onPause() {
		super.onPause();
	}
	public static final int RESULT_OK = -1;



	/**
	 * 判断权限集合 permissions 权限数组 grantResults 申请结果数组，里面都是int类型的数，
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		doNext(requestCode, grantResults);
	}

	/**
	 * Only the first grant result is checked. A refusal for Common.PERMISS_REQUEST_CODE opens a
	 * dialog whose confirm button leads to this app's settings page, and a grant does nothing
	 * here.
	 */
	protected void doNext(int requestCode,
			int[] grantResults) {
		// 权限被拒绝时提示去设置中开启
		if (requestCode == Common.PERMISS_REQUEST_CODE && grantResults.length > 0
				&& grantResults[0] != PackageManager.PERMISSION_GRANTED) {
			final Dialog dialog = new AlertDiaLogActivity(getActivity(),
					R.style.MyDialog);
			dialog.setCanceledOnTouchOutside(false);
			dialog.show();
			TextView tv=dialog.findViewById(R.id.alert_message);
			tv.setText("需要设置应用权限才能使用该功能");
			TextView alert_back = dialog
					.findViewById(R.id.alert_back);
			alert_back.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					dialog.dismiss();
				}
			});
			TextView alert_ok = dialog
					.findViewById(R.id.alert_ok);
			alert_ok.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The package name is written out here and must match the app's package for
					// the settings page to open.
					Uri packageUri = Uri.parse("package:com.sysavia.myapplication");
					Intent intent = new Intent(
						    android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
						    packageUri);
					getActivity().startActivity(intent);
					dialog.dismiss();
				}
			});
		}

	}



}
