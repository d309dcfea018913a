/*
 * Receives push SDK broadcasts and branches on the integer action in the extras. For pass-through
 * messages it acknowledges receipt and parses the payload as JSON. When a session ID is stored, it
 * keeps messages for the stored user or with model recommend, saves each as a PushBean, and then
 * either posts a system notification with sound while the app is in the background or signs
 * NOTIFY_MESSAGE through EventService. The other handled actions only log the client ID, the
 * online state or a tag-setting result.
 */
package com.sysavia.myapplication.utils.push;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.RemoteViews;

import com.igexin.sdk.PushManager;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.constant.Constants;
import com.sysavia.myapplication.ui.MainUI;
import com.sysavia.myapplication.ui.base.BaseApplication;
import com.sysavia.myapplication.utils.Common;
import com.sysavia.myapplication.utils.SPUtils;
import com.sysavia.myapplication.utils.event.EventService;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Bundle bundle = intent.getExtras();
        Log.d("GetuiSdkDemo", "onReceive() action=" + bundle.getInt("action"));
        switch (bundle.getInt("action")) // 获取消息
        {
            case 10001:
                // 获取透传数据
                byte[] payload = bundle.getByteArray("payload");
                String taskid = bundle.getString("taskid");
                String messageid = bundle.getString("messageid");
                // The acknowledgement is sent before any parsing, so even payloads dropped later
                // are confirmed; its result only goes to the log.
                boolean result =PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
                System.out.println("第三方回执接口调用" + (result ? "成功" : "失败"));
                Log.d("---------第三方回执接口调用:","taskid：" + taskid + "\n  messageid:" + messageid);
                if (payload != null) {
                    // Decodes with the platform default charset, which is UTF-8 on Android.
                    String data = new String(payload);
                    try {
                       // A payload that is not a JSON object throws JSONException here, and the
                       // outer catch drops the message.
                       final JSONObject jsonObject=new JSONObject(data);
                        // A stored SID serves as the logged-in test; without one, every message is
                        // logged and discarded.
                        if (!TextUtils.isEmpty(SPUtils.getString(context, "SID"))){
                            int user_id=0;
                            String moffer="";
                            // Each nested key is read separately, so a missing one becomes an
                            // empty string instead of aborting the message; getString returns a
                            // nested object as its JSON text, which is parsed again below.
                            try {
                                moffer=jsonObject.getString("offer");

                            }catch (Exception e){
                                e.printStackTrace();

                            }
                            String order="";
                            try {
                                order=jsonObject.getString("order");

                            }catch (Exception e){
                                e.printStackTrace();

                            }

                            String mrecommend="";
                            try {
                                mrecommend=jsonObject.getString("recommend");

                            }catch (Exception e){
                                e.printStackTrace();

                            }

                            // Precedence is offer, then order, then recommend, and only the first
                            // non-empty one is parsed. Example: offer holds {"user_id":7} and
                            // order is also present, so user_id becomes 7 and order is ignored. If
                            // none is present, user_id stays 0. A nested object without user_id
                            // throws JSONException and drops the message.
                            if (!TextUtils.isEmpty(moffer)){
                                JSONObject jsonRecommend =  new JSONObject(moffer);
                                user_id=jsonRecommend.getInt("user_id");
                            }else if (!TextUtils.isEmpty(order)){
                                JSONObject jsonOrder =  new JSONObject(order);
                                user_id=jsonOrder.getInt("user_id");
                            }else if (!TextUtils.isEmpty(mrecommend)){
                                JSONObject jsonRecommend =  new JSONObject(mrecommend);
                                user_id=jsonRecommend.getInt("user_id");
                            }

                            // The message is kept if the nested user_id or the top-level user_id
                            // equals the stored USER_ID, or if the model is recommend. The checks
                            // short-circuit from left to right, so the top-level user_id is read
                            // only when the nested one does not match. If it is then missing,
                            // getInt throws and the message is dropped.
                            if (user_id==SPUtils.getInt(context,"USER_ID")
                                    ||jsonObject.getInt("user_id")==SPUtils.getInt(context,"USER_ID")
                                    || jsonObject.getString("model").equals("recommend")) {
                                    //存储数据库
                                    PushBean pushBean=new PushBean();
                                    // Both isRed fields start at "0", and the raw payload string
                                    // is stored whole.
                                    pushBean.setIsRed("0");
                                    pushBean.setIsRedMessage("0");
                                    pushBean.setMessage(data);
                                    pushBean.setType(jsonObject.getString("model"));
                                    // A missing system_type throws JSONException and drops the
                                    // message; otherwise the value is stored as it is, unless
                                    // Common.isEmpty reports it empty.
                                    if (Common.isEmpty(jsonObject.getString("system_type"))){
                                        pushBean.setSystem_type("");
                                    }else {
                                        pushBean.setSystem_type(jsonObject.getString("system_type"));
                                    }
                                    // The order type defaults to "2" and is overwritten only for
                                    // model order; created_at is required on the next line, or the
                                    // record is never saved.
                                    pushBean.setOrderType("2");
                                    pushBean.setCreateTime(jsonObject.getString("created_at"));
                                    if (jsonObject.getString("model").equals("order")){
                                        // For model order, the top-level order must be a JSON
                                        // object rather than a string, or getJSONObject throws. A
                                        // missing user_flag sets the order type to an empty string
                                        // instead of "2".
                                        JSONObject jsonObject1=jsonObject.getJSONObject("order");
                                        String userFlag="";
                                        try {
                                            userFlag=jsonObject1.getString("user_flag");

                                        }catch (Exception e){
                                            e.printStackTrace();

                                        }
                                        pushBean.setOrderType(userFlag);
                                    }
                                    // The record is saved before any alert. A missing title or
                                    // body makes the background branch throw after this point, so
                                    // the record stays stored but is not announced.
                                    pushBean.save();

                                    BaseApplication.getInstance();
                                    // In the background, a system notification is built from title
                                    // and body; in the foreground, NOTIFY_MESSAGE is signed with
                                    // empty parameters, so the listeners registered in
                                    // EventService are called on the thread pool.
                                    if (BaseApplication.isBackground(context)) {
                                        notifyRemain_reserve(context, jsonObject.getString("title"),jsonObject.getString("body"),data);
                                    }else {
                                        EventService.getInstance().signEvent(Constants.NOTIFY_MESSAGE, "", "");
                                    }
                            }else {
                                Log.d("----------已登陆", "拦截无用消息");
                            }
                        }else {
                            Log.d("----------未登陆", "拦截无用消息");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }

                break;
            case 10002:
                // 获取ClientID(CID)
                String cid = bundle.getString("clientid");
                Log.d("---------clientid:", cid);
                break;
            case 10007:
                boolean online = bundle.getBoolean("onlineState");
                Log.d("GetuiSdkDemo", "online = " + online);
                break;
            case 10009:
                String sn = bundle.getString("sn");
                String code = bundle.getString("code");
                String text = "设置标签失败, 未知异常";
                // The code string is parsed as a decimal integer; codes not listed below keep the
                // default failure text set above.
                switch (Integer.valueOf(code)) {
                    case 0:
                        text = "设置标签成功";
                        break;

                    case 20001:
                        text = "设置标签失败, tag数量过大, 最大不能超过200个";
                        break;

                    case 20002:
                        text = "设置标签失败, 频率过快, 两次间隔应大于1s";
                        break;

                    case 20003:
                        text = "设置标签失败, 标签重复";
                        break;

                    case 20004:
                        text = "设置标签失败, 服务未初始化成功";
                        break;

                    case 20005:
                        text = "设置标签失败, 未知异常";
                        break;

                    case 20006:
                        text = "设置标签失败, tag 为空";
                        break;

                    case 20008:
                        text = "还未登陆成功";
                        break;

                    case 20009:
                        text = "该应用已经在黑名单中,请联系售后支持!";
                        break;

                    case 20010:
                        text = "已存 tag 超过限制";
                        break;

                    default:
                        break;
                }

                Log.d("GetuiSdkDemo", "settag result sn = " + sn + ", code = "
                        + code);
                Log.d("GetuiSdkDemo", "settag result sn = " + text);
                break;
            default:
                break;
        }
    }

    // 发出通知栏通知并播放提示音
    private boolean notifyRemain_reserve(Context context, String title,
                                         String body,String data) {
        // Becomes true only when the notification was posted and the sound step finished without a
        // caught exception. If the sound setup throws, the notification is already showing but
        // false is returned; onReceive ignores the result.
        boolean isright = false;// 是否已发出通知
        // Nothing is shown unless LOGIN_STATE is stored as true, a check made in addition to the
        // SID test in onReceive.
        boolean login_state = SPUtils.getBoolean(context, "LOGIN_STATE");
        if (login_state) {// 当前为登陆状态
            try {

                    // Tapping the notification opens MainUI with index "1" and flag "0" as string
                    // extras.
                    Intent intent = new Intent(context, MainUI.class);
                    intent.putExtra("index", "1");
                    intent.putExtra("flag", "0");
                    NotificationManager notificationManager = (NotificationManager) context
                            .getSystemService(Context.NOTIFICATION_SERVICE);
                    // Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
                    // PendingIntent whose extras are refreshed; newer Android releases require a
                    // mutability flag such as FLAG_IMMUTABLE.
                    PendingIntent contentIntent = PendingIntent.getActivity(context, 0,
                            intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
                    // Built by setting Notification fields directly, with the content drawn by the
                    // notification_content_view layout; FLAG_AUTO_CANCEL removes the notification
                    // once it is tapped.
                    Notification notification = new Notification();
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notification.icon = R.mipmap.app_icon;
                    notification.tickerText = body;
                    notification.contentIntent = contentIntent;
                    RemoteViews contentView = new RemoteViews(context.getPackageName(),
                            R.layout.notification_content_view);

                    contentView.setImageViewResource(R.id.image_contentview_image,
                            R.mipmap.app_icon);
                    contentView.setTextViewText(R.id.text_contentview_title, title);
                    contentView.setTextViewText(R.id.text_contentview_content, body);
                    notification.contentView = contentView;
                    // The notification id is fixed at 0, so each new push replaces the previous
                    // notification instead of adding another.
                    notificationManager.notify(0, notification);

                    MediaPlayer mediaPlayer = new MediaPlayer();
                    mediaPlayer.setDataSource(context,
                            RingtoneManager.getActualDefaultRingtoneUri(context,
                                    RingtoneManager.TYPE_NOTIFICATION));
                    AudioManager audioManager = (AudioManager) context
                            .getSystemService(Context.AUDIO_SERVICE);
                    // When the notification stream volume is zero, the player is released without
                    // playing; otherwise it plays the default notification sound once and releases
                    // itself on completion.
                    if (audioManager.getStreamVolume(AudioManager.STREAM_NOTIFICATION) != 0) {
                        mediaPlayer.setAudioStreamType(AudioManager.STREAM_NOTIFICATION);
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                mp.release();
                            }
                        });
                        mediaPlayer.prepare();
                        mediaPlayer.start();
                    } else {
                        mediaPlayer.release();
                    }
                    isright = true;
                } catch (Resources.NotFoundException e) {
                    e.printStackTrace();
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (SecurityException e) {
                    e.printStackTrace();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                } catch (IOException e) {
                    e.printStackTrace();
                }

        }
        return isright;

    }

}
