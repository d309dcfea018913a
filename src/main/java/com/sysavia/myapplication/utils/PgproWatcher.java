package com.sysavia.myapplication.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.sysavia.myapplication.R;
import com.sysavia.myapplication.requestcallback.DialogHandler;
import com.sysavia.myapplication.ui.ImageActivity;
import com.sysavia.myapplication.utils.event.EventListener;
import com.sysavia.myapplication.utils.push.EaPushBean;
import com.sysavia.myapplication.utils.push.PushBean;
import com.sysavia.myapplication.view.HandlerDialog;
import com.sysavia.myapplication.view.LodingDiaLog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.litepal.crud.DataSupport;

public class PgproWatcher implements EventListener {
    public static PgproWatcher mInstance;
    public static String NAME="requestcode";
    public static String KEY_CODE="code";

    public void imageBrower(Context mContext, int position, String[] urls) {
        Intent _intent = new Intent(mContext, ImageActivity.class);
        _intent.putStringArrayListExtra(ImageActivity.IMAGE_DATA, new ArrayList<String>(Arrays.asList(urls)));
        _intent.putExtra(ImageActivity.IMAGE_POSITION, position);
        mContext.startActivity(_intent);
    }
    public String flag = "";
    public void messageDialog(Context mContext, String str,DialogHandler dHandler) {
        HandlerDialog dialog = new HandlerDialog(mContext, R.style.MyDialog);
        dialog.setDialogHandler(str, dHandler);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    Dialog myDialog;

    public void startWaitDialog(final Activity activity) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                finishWaitDialog(activity);
                myDialog = new LodingDiaLog(activity, R.style.MyDialog);

                if (myDialog != null) {
                    myDialog.show();
                    myDialog.setCanceledOnTouchOutside(false);
                }
            }
        });
    }

    public void finishWaitDialog(final Activity activity) {
        activity.runOnUiThread(new Runnable() {

            @Override
            public void run() {
                if (myDialog != null) {
                    myDialog.dismiss();
                    myDialog = null;
                }
            }
        });

    }


    public static PgproWatcher getInstance() {
        if (mInstance == null) {
            mInstance = new PgproWatcher();
        }
        return mInstance;
    }

    // 处理事件
    @Override
    public void onEvent(String event_id, String param1, String param2) {

    }


    public void jumpByUrl(Activity aty, String URL) {
    }

    public int getUnreadMsgCountTotal() {
        int unreadMsgCountTotal = EMClient.getInstance().chatManager().getUnreadMsgsCount();
        int unreadMsgCount = 0;
        for (EMConversation conversation : EMClient.getInstance().chatManager().getAllConversations().values()) {
            if (conversation.getType() == EMConversation.EMConversationType.ChatRoom){
                unreadMsgCount += conversation.getUnreadMsgCount();
            }
        }
        unreadMsgCountTotal-=unreadMsgCount;
        return unreadMsgCountTotal;
    }

    /**
     * 获取订单通知消息数量
     */
    public int getOrderMessageCount() {
        List<PushBean> pushBeanList = DataSupport.where("type = ? and isRed = ?","order","0").find(PushBean.class);
        Log.d("----------订单数量：", pushBeanList.size()+"");
        return pushBeanList.size();
    }

    /**
     * 更改通知消息已读状态
     */
    public void updateData(String updateTypeName) {
        ContentValues values = new ContentValues();//contentvalues类似map值
        //执行更新语句
        values.put("isRed", "1") ;
        DataSupport.updateAll(PushBean.class,values,"type=?",updateTypeName);
    }

    /**
     * 更改小红点数量可见改0不可见改1
     */
    public void updateLstData(String updateTypeName) {
        ContentValues values = new ContentValues();//contentvalues类似map值
        //执行更新语句
        values.put("isRedMessage", "1") ;
        DataSupport.updateAll(PushBean.class,values,"type=?",updateTypeName);
    }

    /**
     * 根据type获取该type通知消息
     */
    public List<PushBean> getOrderMessageData() {
        return DataSupport.where("type = ? and isRed = ?", "order", "0").order("createTime desc").find(PushBean.class);
    }

    /**
     * 根据type获取该type通知消息
     */
    public List<PushBean> getSystemMessageData() {
        return DataSupport.where("type = ?", "recommend").order("createTime desc").find(PushBean.class);
    }

    /**
     * 根据type获取该type通知消息
     */
    public List<PushBean> getOfferMessageData() {
        return DataSupport.where("type = ?", "offer").order("createTime desc").find(PushBean.class);
    }

    /**
     * 获取系统通知消息数量
     */
    public int getSystemMessageCount() {
        List<PushBean> pushBeanList = DataSupport.where("type = ? and isRed = ?","recommend","0").find(PushBean.class);
        Log.d("----------系统数量：", pushBeanList.size()+"");
        if(pushBeanList.size()>0){
            Log.d("PgproWatcher_SysMessage", pushBeanList.get(0).toString());
        }
        return pushBeanList.size();
    }

    /**
     * 获取报价消息数量
     */
    public int getOfferMessageCount() {
        List<PushBean> pushBeanList = DataSupport.where("type = ? and isRed = ?","offer","0").find(PushBean.class);
        Log.d("----------报价数量：", pushBeanList.size()+"");
        return pushBeanList.size();
    }


    /**
     * 获取抢单消息数量
     */
    public int getOrderCount() {
        List<PushBean> pushBeanList = DataSupport.where("orderType = ? and isRed = ?","true","0").find(PushBean.class);
        Log.d("----------报价数量：", pushBeanList.size()+"");
        return pushBeanList.size();
    }

    /**
     * 获取被抢单消息数量
     */
    public int getOrderByCount() {
        List<PushBean> pushBeanList = DataSupport.where("orderType = ? and isRed = ?","false","0").find(PushBean.class);
        Log.d("----------报价数量：", pushBeanList.size()+"");
        return pushBeanList.size();
    }

    /**
     * 根据userName查询该用户的消息条数
     */
    public int getOtherUser(String userName) {
        List<EaPushBean> pushBeanList = DataSupport.where("userName = ?",userName).find(EaPushBean.class);
        return pushBeanList.size();
    }

    /**
     * 根据userName查询该用户的消息
     */
    public List<EaPushBean> getOtherUserMessage(String userName) {
        return DataSupport.where("userName = ?", userName).find(EaPushBean.class);
    }

    /**
     * 根据订单删除通知消息
     */
    public void deleteDataByOrder(String orderName){
        DataSupport.deleteAll(PushBean.class, "type = ?", orderName);
    }

    /**
     * 根据id删除通知消息
     */
    public void deleteItem(long id) {
        DataSupport.delete(PushBean.class, id);
    }


    /**
     * activity的请求码：返回当前保存的值，并保存下一个值（超过100000时归0）
     */
    public  static int getRequestCode(Context aty){
        SharedPreferences sp = aty.getSharedPreferences(NAME, Context.MODE_PRIVATE);
        int user_code = sp.getInt(KEY_CODE, 0);
        SharedPreferences.Editor edit = sp.edit();
        int next_code = 0;
        if (user_code<100000){
            next_code = user_code + 1;
        }else{
            user_code=0;
        }
        edit.putInt(KEY_CODE, next_code);
        edit.commit();
        return user_code;
    }

}
