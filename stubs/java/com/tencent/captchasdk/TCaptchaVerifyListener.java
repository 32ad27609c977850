// Stand-in for the Tencent captcha SDK (com.tencent.captchasdk, not served): the listener the captcha answers.
package com.tencent.captchasdk;

import org.json.JSONObject;

public interface TCaptchaVerifyListener {
    /** {ret: 0, ticket, randstr} once passed */
    void onVerify(JSONObject result);
}
