/*
 * Hands app startup to Tinker, which loads the named AppApplication delegate through TinkerLoader
 * with all patch types enabled.
 */
package com.alridex.msj;

import com.tencent.tinker.loader.app.TinkerApplication;
import com.tencent.tinker.loader.shareutil.ShareConstants;

public class AppStub extends TinkerApplication {

    public AppStub() {
        super(ShareConstants.TINKER_ENABLE_ALL, "com.alridex.msj.framework.application.AppApplication",
                "com.tencent.tinker.loader.TinkerLoader", false);
    }
}
