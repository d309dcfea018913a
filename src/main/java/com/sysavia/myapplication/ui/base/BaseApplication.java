/*
 * Application subclass that keeps a static handle to itself and a shared cached thread pool, and
 * tracks activities through lifecycle callbacks registered on itself. onCreate stores the
 * instance, initialises LitePal and registers the callbacks, so getInstance, getContext and
 * isBackground reflect real state only after it has run. The current activity is updated on create
 * and resume and cleared on destroy, while a counter of started activities backs isBackground.
 */
package com.sysavia.myapplication.ui.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import org.litepal.LitePal;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Application：全局 Context、当前 Activity、线程池
 */
public class BaseApplication extends Application implements Application.ActivityLifecycleCallbacks {

    private static BaseApplication instance;
    /**
     * Created when the class loads and shared by every caller; a cached pool adds threads on
     * demand and reuses idle ones.
     */
    private static ExecutorService threadPool = Executors.newCachedThreadPool();
    private Activity currentActivity;
    /**
     * Starts minus stops across all activities: two started screens give 2, and the count returns
     * to 0 once both are stopped.
     */
    private int startedCount;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        LitePal.initialize(this);
        registerActivityLifecycleCallbacks(this);
    }

    public static BaseApplication getInstance() {
        return instance;
    }

    public static Context getContext() {
        return instance;
    }

    public static ExecutorService getThreadPool() {
        return threadPool;
    }

    /** 当前界面，没有时为 Application */
    public Context getActivity() {
        // Falls back to the Application so callers get a non-null Context once onCreate has run.
        return currentActivity != null ? currentActivity : this;
    }

    /** 没有可见界面时为后台 */
    public static boolean isBackground(Context context) {
        // The context argument is not read; before onCreate sets the instance this also reports
        // background.
        return instance == null || instance.startedCount == 0;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        currentActivity = activity;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Clears only when the destroyed activity is still the tracked one, so a screen resumed in
        // the meantime stays tracked.
        if (currentActivity == activity) {
            currentActivity = null;
        }
    }
}
