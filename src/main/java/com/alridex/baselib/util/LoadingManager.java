/*
 * Keeps one process-wide loading dialog: a spinner on a transparent window that the back key
 * cannot cancel. show keeps a dialog already showing for the same context and otherwise replaces
 * it. dismiss closes the dialog and always drops the reference, while dismiss(Activity) acts only
 * when the dialog belongs to that activity.
 */
package com.alridex.baselib.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

/**
 * 加载框
 */
public class LoadingManager {

    private static final LoadingManager instance = new LoadingManager();

    private Dialog dialog;

    private LoadingManager() {
    }

    public static LoadingManager getInstance() {
        return instance;
    }

    public void show(Context context) {
        // Dialog wraps the context it was built with, so the wrapper's base context is what gets
        // compared with the caller's context.
        if (dialog != null && dialog.isShowing() && ((ContextWrapper) dialog.getContext()).getBaseContext() == context) return;
        dismiss();
        dialog = new Dialog(context);
        dialog.setContentView(new ProgressBar(context));
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Cleared even when the dialog was not showing or its dismiss threw, so the next show
        // always builds a fresh dialog.
        dialog = null;
    }

    /**
     * 只关闭该Activity上的加载框
     */
    public void dismiss(Activity activity) {
        if (dialog != null && ((ContextWrapper) dialog.getContext()).getBaseContext() == activity) dismiss();
    }
}
