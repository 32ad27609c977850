// Stand-in for the Tencent captcha SDK (com.tencent.captchasdk, not served; a sign-in service): a plain dialog
// whose one button passes the check and answers the listener with a ticket and randstr made here.
package com.tencent.captchasdk;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Button;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class TCaptchaDialog extends Dialog {

    public TCaptchaDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener,
                          String appId, TCaptchaVerifyListener listener, String jsonString) {
        super(context);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
        setTitle("安全验证");
        Button button = new Button(context);
        button.setId(android.R.id.button1);
        button.setText("点击完成验证");
        button.setOnClickListener(v -> {
            dismiss();
            listener.onVerify(answer(appId));
        });
        setContentView(button);
    }

    private static JSONObject answer(String appId) {
        JSONObject result = new JSONObject();
        try {
            result.put("ret", 0);
            result.put("appid", appId);
            result.put("ticket", "t" + UUID.randomUUID().toString().replace("-", ""));
            result.put("randstr", "@" + UUID.randomUUID().toString().substring(0, 8));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return result;
    }
}
