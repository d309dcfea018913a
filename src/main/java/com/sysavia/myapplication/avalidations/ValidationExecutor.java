package com.sysavia.myapplication.avalidations;

import android.content.Context;

/**
 * 验证执行者
 */
public abstract class ValidationExecutor extends ValidationUtil {

    /**
     * 执行验证
     */
    public abstract boolean doValidate(Context context, String source);

}
