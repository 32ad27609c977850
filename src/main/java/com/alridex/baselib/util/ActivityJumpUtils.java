/*
 * Launches activities by explicit class with optional extras, flags or a result request, and can
 * finish the caller right after the launch. Each helper builds an Intent aimed at the target
 * class, adds what its parameters ask for, starts it, and finishes the caller only when isFinish
 * is true.
 */
package com.alridex.baselib.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;

public class ActivityJumpUtils {


    /**
     * When isFinish is true the context must be an Activity; any other context throws
     * ClassCastException, and by then the target has already been started.
     */
    public static void startActivity(Context context, Class<?> tarActivity, boolean isFinish) {
        Intent intent = new Intent(context, tarActivity);
        context.startActivity(intent);
        if (isFinish) {
            ((Activity) context).finish();
        }
    }

    public static void startActivityWithBundle(Context context, Class<?> tarActivity, boolean isFinish, Bundle bundle) {
        Intent intent = new Intent(context, tarActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        context.startActivity(intent);
        if (isFinish) {
            ((Activity) context).finish();
        }
    }

    public static void startActivityNewTask(Context context, Class<?> tarActivity, boolean isFinish, Bundle bundle) {
        Intent intent = new Intent(context, tarActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // setFlags replaces any flags the intent held with FLAG_ACTIVITY_NEW_TASK, which lets a
        // non-Activity context start the target.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        if (isFinish) {
            ((Activity) context).finish();
        }
    }

    public static void startActivityWithExtra(Context context, Class<?> tarActivity, boolean isFinish, String key, String value) {
        Intent intent = new Intent();
        intent.setClass(context, tarActivity);
        // The extra is added only when both key and value are non-empty; otherwise the target
        // starts with no extras at all.
        if (!TextUtils.isEmpty(value) && !TextUtils.isEmpty(key)) {
            intent.putExtra(key, value);
        }
        context.startActivity(intent);
        if (isFinish) {
            ((Activity) context).finish();
        }
    }

    /**
     * @param requestCode 请求requestCode
     */
    public static void startActivityForResult(Fragment fragment, Activity context, Class<?> tarActivity, boolean isFinish, int requestCode, Bundle bundle) {
        Intent intent = new Intent(context, tarActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // The result comes back to the fragment's onActivityResult with this requestCode, while
        // the activity is only used to build the intent and to finish.
        fragment.startActivityForResult(intent, requestCode);
        if (isFinish) {
            context.finish();
        }
    }

}
