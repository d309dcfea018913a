/*
 * Adds nothing to MessageMessageAdapter: the constructor passes the context and the PushBean list
 * straight to the parent, which does all the binding.
 */
package com.sysavia.myapplication.adapter;

import android.content.Context;

import com.sysavia.myapplication.utils.push.PushBean;

import java.util.List;

/**
 * 订单消息列表，行与系统消息相同
 */
public class MessageOrderAdapter extends MessageMessageAdapter {

    public MessageOrderAdapter(Context mContext, List<PushBean> pushBeanList) {
        super(mContext, pushBeanList);
    }
}
