// Stand-in for xUtils 2's ViewUtils: fills fields annotated with @ViewInject by findViewById,
// walking the declared fields of the handler's class and its superclasses (stopping at framework
// classes).
package com.lidroid.xutils;

import android.app.Activity;
import android.util.Log;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;

import java.lang.reflect.Field;

public final class ViewUtils {

    private static final String TAG = "ViewUtils";

    private ViewUtils() {
    }

    /** Injects the views of an activity's content view into its annotated fields. */
    public static void inject(Activity activity) {
        injectFields(activity, new Finder() {
            @Override
            public View find(int id) {
                return activity.findViewById(id);
            }
        });
    }

    /** Injects views found under {@code root} into the annotated fields of {@code handler}. */
    public static void inject(Object handler, final View root) {
        injectFields(handler, new Finder() {
            @Override
            public View find(int id) {
                return root == null ? null : root.findViewById(id);
            }
        });
    }

    private interface Finder {
        View find(int id);
    }

    private static void injectFields(Object handler, Finder finder) {
        if (handler == null) {
            return;
        }
        for (Class<?> c = handler.getClass(); c != null && !isFrameworkClass(c); c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                ViewInject inject = field.getAnnotation(ViewInject.class);
                if (inject == null) {
                    continue;
                }
                View view = finder.find(inject.value());
                if (view == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(handler, view);
                } catch (IllegalAccessException | IllegalArgumentException e) {
                    Log.e(TAG, "cannot inject " + c.getName() + "." + field.getName(), e);
                }
            }
        }
    }

    private static boolean isFrameworkClass(Class<?> c) {
        String name = c.getName();
        return name.startsWith("android.") || name.startsWith("java.") || name.startsWith("javax.");
    }
}
