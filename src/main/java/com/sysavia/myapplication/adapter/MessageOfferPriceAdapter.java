/*
 * Adds nothing to MessageMessageAdapter: the constructor only forwards the context and the
 * PushBean list to the parent, which does all the binding.
 */
package com.sysavia.myapplication.adapter;

import android.content.Context;

import com.sysavia.myapplication.utils.push.PushBean;

import java.util.List;

/**
 * 报价消息列表，行与系统消息相同
 */
public class MessageOfferPriceAdapter extends MessageMessageAdapter {

    public MessageOfferPriceAdapter(Context mContext, List<PushBean> pushBeanList) {
        super(mContext, pushBeanList);
    }
}
