package com.sysavia.myapplication.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.ui.FindSkinByOtherUI;
import com.sysavia.myapplication.ui.base.BaseFragment;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.NetUtils;
import com.sysavia.myapplication.utils.PgproWatcher;
import com.sysavia.myapplication.utils.ToastUtils;
import com.sysavia.myapplication.view.MessageDialog;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lets the user submit a free request with contact details and a description, or open the dialer.
 */
public class FindSkinByOtherChildFragment extends BaseFragment implements View.OnClickListener {

    ImageView iv_fragment_find_skin_other_free;//免费委托
    ImageView iv_fragment_find_skin_other_phone;//拨打电话
    EditText ed_numberAndName;//电话姓名
    EditText ed_content;//详细描述
    MessageDialog dialog;

    View root;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = inflater.inflate(R.layout.fragment_find_skin_other_child, null);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        initViews();
        initListener();
    }

    private void initViews() {
        iv_fragment_find_skin_other_free = root.findViewById(R.id.iv_fragment_find_skin_other_free);
        iv_fragment_find_skin_other_phone = root.findViewById(R.id.iv_fragment_find_skin_other_phone);
        ed_numberAndName = root.findViewById(R.id.ed_numberAndName);
        ed_content = root.findViewById(R.id.ed_content);
    }

    private void initListener() {
        iv_fragment_find_skin_other_free.setOnClickListener(this);
        iv_fragment_find_skin_other_phone.setOnClickListener(this);
    }

    /**
     * True when the text holds at least one digit, e.g. "Li 138" is true and "Li" false. Since "."
     * does not match line breaks, text spanning lines, such as "a\n1", is false.
     */
    public boolean hasDigit(String content) {
        boolean flag = false;
        Pattern p = Pattern.compile(".*\\d+.*");
        Matcher m = p.matcher(content);
        if (m.matches()) flag = true;
        return flag;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_fragment_find_skin_other_free://免费委托
                // Empty input and input without a digit get the same prompt; the digit check is
                // the only test of the contact field.
                if (ed_numberAndName.getText().toString().trim().equals("")) {
                    ToastUtils.showLong("请输入您的电话及姓名");
                } else {
                    if (!hasDigit(ed_numberAndName.getText().toString().trim())) {
                        ToastUtils.showLong("请输入您的电话及姓名");
                    } else {
                        getActivity().runOnUiThread(new Runnable() {

                            @Override
                            public void run() {
                                AsyncHttpClient client = new AsyncHttpClient();
                                client.setTimeout(Common.TIME_OUT);
                                RequestParams params = new RequestParams();
                                // Only these four fields go into the signed map; the values sent
                                // must match them, so change both places together.
                                HashMap<String, String> dataMap = new HashMap<String, String>();
                                dataMap.put("remark", ed_content.getText().toString().trim());
                                dataMap.put("sid", sid);
                                dataMap.put("contact_details", ed_numberAndName.getText().toString().trim());//需求联系人
                                dataMap.put("ways", "4");
                                params.put("an", "2.0");
                                params.put("ckey", "CKEY_PLACEHOLDER");
                                params.put("dno", dno);
                                params.put("lat", "0");
                                params.put("lon", "0");
                                params.put("man", "0");
                                params.put("mod", "0");
                                params.put("pf", "android");
                                params.put("pf_ver", Common.PF_VER);
                                params.put("appVersion", Common.getVersionCode(getActivity()));
                                params.put("remark", ed_content.getText().toString().trim());
                                params.put("sid", sid);
                                params.put("contact_details", ed_numberAndName.getText().toString().trim());
                                params.put("ways", "4");
                                String sign = NetUtils.getSign(dataMap, getActivity());
                                // ts is read from dataMap only after getSign has run, so this line
                                // must stay after the signing call.
                                params.put("ts", dataMap.get("ts"));
                                params.put("sign", sign);
                                PgproWatcher.getInstance().startWaitDialog(getActivity());
                                client.post("https://api.shop.example/v20//wants/add", params, new AsyncHttpResponseHandler() {
                                    @Override
                                    public void onSuccess(String s) {
                                        // Dialog and timer work touch views, so they run on the UI
                                        // thread.
                                        final Activity activity = getActivity();
                                        if (activity == null) {
                                            super.onSuccess(s);
                                            return;
                                        }
                                        // A reply with a code other than 0 is a refused post.
                                        try {
                                            if (new JSONObject(s).getInt("code") != 0) {
                                                PgproWatcher.getInstance().finishWaitDialog(activity);
                                                ToastUtils.showShort("发布失败");
                                                return;
                                            }
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                        activity.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                PgproWatcher.getInstance().finishWaitDialog(activity);
                                                dialog = new MessageDialog(activity, R.style.MyDialog);
                                                // The dialog closes only via its back button or the
                                                // timer below.
                                                dialog.setCanceledOnTouchOutside(false);
                                                dialog.show();
                                                ((TextView) dialog.findViewById(R.id.alert_message)).setText("您的需求我们已经收到我们会在第一时间联系您，请您耐心等待！");
                                                ((TextView) dialog.findViewById(R.id.alert_title)).setText("委托消息提示");
                                                Button alert_back = dialog.findViewById(R.id.alert_back);
                                                alert_back.setOnClickListener(new View.OnClickListener() {
                                                    @Override
                                                    public void onClick(View v) {
                                                        dialog.dismiss();
                                                    }
                                                });
                                                // close the dialog and the host screen after 5 seconds
                                                new Handler().postDelayed(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        // The user may already have closed the dialog; the
                                                        // host screen is closed either way.
                                                        if (dialog != null) {
                                                            dialog.dismiss();
                                                        }
                                                        FindSkinByOtherUI.findSkinByOtherUI.finish();
                                                    }
                                                }, 5000);
                                            }
                                        });
                                        super.onSuccess(s);
                                    }

                                    @Override
                                    public void onFailure(Throwable throwable, String s) {
                                        // On failure the wait dialog is closed and the form stays
                                        // open for another try.
                                        if (getActivity() != null) {
                                            PgproWatcher.getInstance().finishWaitDialog(getActivity());
                                        }
                                        ToastUtils.showShort("发布失败");
                                        super.onFailure(throwable, s);
                                    }
                                });
                            }

                        });
                    }
                }
                break;
            case R.id.iv_fragment_find_skin_other_phone://拨打电话
                // ACTION_DIAL only opens the dialer with the number filled in; the user still
                // places the call.
                Uri uri = Uri.parse("tel:4000000000");
                Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                startActivity(intent);
                break;
        }
    }
}
