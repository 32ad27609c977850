package com.alridex.msj.util;

import android.app.Application;

import com.alridex.msj.framework.application.AppApplication;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

/**
 * 用户同意隐私协议后才执行的初始化: 统计、崩溃上报、服务器配置
 */
public class AppInitializer {

    public static void init() {
        Application application = AppApplication.getAppInstance();
        //友盟统计, appkey 与渠道取自 AndroidManifest 的 meta-data
        UMConfigure.init(application, UMConfigure.DEVICE_TYPE_PHONE, null);
        //Bugly 崩溃上报, appId 取自 AndroidManifest 的 meta-data
        CrashReport.initCrashReport(application);
        //服务器配置
        AppApplication.initConfig();
    }
}
