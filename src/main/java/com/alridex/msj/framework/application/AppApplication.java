/*
 * Sets up the app process through Tinker's application delegate. In onCreate, each secondary
 * process gets its own WebView data directory and then stops. The main process records the
 * singleton, initialises utilities, the ObjectBox store, OkGo and the user session, and runs
 * AppInitializer when the agreeInfo preference is true. initConfig fetches server config,
 * overrides default URLs and keeps a stored nonce and timestamp per player data string, so the
 * Polyv player gets a sign that stays stable for up to 30 days and can fall back to stored data.
 * Memory callbacks shrink Glide's cache, and a static block sets the default pull-to-refresh
 * header and footer once at class load.
 */
package com.alridex.msj.framework.application;

import android.app.Application;
import android.content.ComponentCallbacks2;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.webkit.WebView;

import androidx.multidex.MultiDex;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.cookie.CookieJarImpl;
import com.lzy.okgo.cookie.store.DBCookieStore;
import com.lzy.okgo.interceptor.HttpLoggingInterceptor;
import com.alridex.baselib.api.ApiConfig;
import com.alridex.baselib.api.AppUrls;
import com.alridex.baselib.config.StorageKeys;
import com.alridex.baselib.config.SysConfig;
import com.alridex.baselib.util.AppManager;
import com.alridex.baselib.util.CommonUtils;
import com.alridex.baselib.util.JsonUtils;
import com.alridex.msj.util.AppInitializer;
import com.alridex.msj.BoxStoreFactory;
import com.alridex.msj.framework.request.ApiRequest;
import com.alridex.msj.framework.request.UserSession;
import com.alridex.msj.obox.BoxManager;
import com.alridex.msj.obox.boxbean.PlayerSecretEntity;
import com.alridex.msj.util.ProcessUtils;
import com.scwang.smart.refresh.footer.ClassicsFooter;
import com.scwang.smart.refresh.header.ClassicsHeader;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.tencent.bugly.beta.Beta;
import com.tencent.tinker.entry.DefaultApplicationLike;

import io.objectbox.Box;
import io.objectbox.BoxStore;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import okhttp3.OkHttpClient;

import org.apache.commons.codec.digest.DigestUtils;

/**
 * Holds the application logic as a Tinker ApplicationLike; the real Application is reached through
 * getApplication(), which is why the static helpers return mInstance.getApplication() rather than
 * this.
 */
public class AppApplication extends DefaultApplicationLike {
    private String TAG = "msj";

    /**
     * Assigned only in the main process during onCreate and stays null in every other process, so
     * getInstance returns null there and getAppInstance throws NullPointerException.
     */
    private static AppApplication mInstance;
    /**
     * Store built by initOB; the same instance is handed to BoxManager.
     */
    private BoxStore boxStore;


    static {
        //设置全局的Header构建器
        SmartRefreshLayout.setDefaultRefreshHeaderCreator(
                (context, layout) -> new ClassicsHeader(context));

        //设置全局的Footer构建器
        SmartRefreshLayout.setDefaultRefreshFooterCreator(
                (context, layout) -> new ClassicsFooter(context).setDrawableSize(20));
    }

    /**
     * Passes Tinker's launch parameters straight to DefaultApplicationLike; all app setup happens
     * later, in onBaseContextAttached and onCreate.
     */
    public AppApplication(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag,
                          long applicationStartElapsedTime, long applicationStartMillisTime,
                          Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag,
                applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    /**
     * Order matters: mInstance must be assigned before Utils.init, initOB and initOkGo, because
     * each of them gets its context through getAppInstance(), which dereferences mInstance.
     */
    @Override
    public void onCreate() {
        super.onCreate();
        String processName = ProcessUtils.getProcessName(getApplication());
        // From Android P, processes cannot share one WebView data directory, so each secondary
        // process gets a suffix equal to its own process name while the main process keeps the
        // default directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            if (!"com.alridex.msj".equals(processName)) {//判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName);
            }
        }
        // Secondary processes return here, so the utilities, database, network client and session
        // set up below exist only in the main process.
        if (!"com.alridex.msj".equals(processName)) {
            //不是主进程
            return;
        }

        //该方法是执行在主进程
        mInstance = this;

        //工具类初始化
        Utils.init(getAppInstance());
        // From here on, toasts shown through ToastUtils' default maker appear centred on screen.
        ToastUtils.getDefaultMaker().setGravity(Gravity.CENTER, 0, 0);

        //数据库
        initOB();

        //网络请求
        initOkGo();

        UserSession.refresh();

        // On first launch the preference defaults to false, so AppInitializer.init runs only after
        // agreeInfo has been stored as true.
        boolean isAgreeInfo = SPUtils.getInstance().getBoolean("agreeInfo", false);
        if (isAgreeInfo) AppInitializer.init();
    }

    /**
     * Builds a 16-character sign by concatenating nonce and timestamp, ANDing every byte with a
     * fixed mask, MD5-hashing the result and keeping the first 16 of its 32 hex digits. The same
     * nonce and timestamp always give the same sign, which lets a stored PlayerSecretEntity
     * regenerate the sign of the request it was saved from.
     */
    private static String initSign(String nonce, String timestamp) {
        byte[] bytes = (nonce + timestamp).getBytes();
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) (bytes[i] & 0x5D);
        }
        return DigestUtils.md5Hex(bytes).substring(0, 16);
    }

    /**
     * Static and synchronized on the class, so concurrent callers set up their config requests one
     * at a time.
     */
    public static synchronized void initConfig() {
        //跟服务器做交互，主要是获取域名、地址的
        Map<String, String> map = new HashMap<>();
        // The nonce is the CommonUtils UUID with its dashes removed, and the timestamp is the
        // current epoch milliseconds as a decimal string. Both are sent with the request and may
        // later be stored alongside the returned player data.
        String nonce = CommonUtils.getUuid().replace("-", "");
        String timestamp = System.currentTimeMillis() + "";
        map.put("nonce", nonce);
        map.put("timestamp", timestamp);

        String sign = initSign(nonce, timestamp);
        //初始化密钥
        String secret = DigestUtils.md5Hex(CommonUtils.getSecretSeed()).substring(0, 16);

        // OkGo's REQUEST_FAILED_READ_CACHE mode falls back to the cached response when the network
        // request fails, so the handling below also covers a cached config.
        map.put("sign", sign);
        //走网络
        ApiRequest.<String>builder(ApiConfig.CONFIG_URL)
                .setCacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .addParams(map)
                .setSuccessCallback(response -> {
                    // An empty or unparseable response leaves the URLs, the stored config and the
                    // player untouched, and initPolyvClient is not called.
                    if (StringUtils.isEmpty(response)) return;
                    SysConfig sysConfig = JsonUtils.fromJson(response, SysConfig.class);
                    if (sysConfig == null) return;

                    SysConfig.UrlSet urls = sysConfig.getUrls();
                    if (urls != null) {
                        // Each URL is replaced only when the server sends a non-empty value; a
                        // missing or empty field keeps the current AppUrls value.
                        AppUrls.eula = StringUtils.isEmpty(urls.getEula()) ? AppUrls.eula : urls.getEula();
                        AppUrls.privacyLicense = StringUtils.isEmpty(urls.getPrivacyLicense()) ? AppUrls.privacyLicense : urls.getPrivacyLicense();
                        AppUrls.confirmOrder = StringUtils.isEmpty(urls.getConfirmOrder()) ? AppUrls.confirmOrder : urls.getConfirmOrder();
                        AppUrls.courseIntroduce = StringUtils.isEmpty(urls.getCourseIntroduce()) ? AppUrls.courseIntroduce : urls.getCourseIntroduce();
                        AppUrls.order = StringUtils.isEmpty(urls.getOrder()) ? AppUrls.order : urls.getOrder();
                    }
                    Box<PlayerSecretEntity> box = BoxManager.getInstance().getPlayerSecretBox();
                    // all is a separate ArrayList, so its contents stay fixed while entities are
                    // removed from the box below.
                    List<PlayerSecretEntity> all = new ArrayList<>(box.getAll());
                    //重新保存
                    SPUtils.getInstance().put(SysConfig.SYSCONFIG_KEY, JsonUtils.toJson(sysConfig));

                    String data = sysConfig.getPolyvData();
                    String polyvSign = sign;
                    //是否密钥相同
                    boolean isNotify = false;
                    // Looks for a stored entity with the same player data; Objects.equals makes
                    // two nulls match too. A fresh match makes polyvSign that entity's regenerated
                    // sign and sets isNotify. An expired match is removed and ends the loop,
                    // leaving this request's sign. For example, an entity stored 10 days ago is
                    // reused, while one stored 31 days ago is dropped and replaced.
                    for (PlayerSecretEntity p : all) {
                        if (!Objects.equals(p.getData(), data)) continue;
                        long currentTime = System.currentTimeMillis();
                        // The int product 30*24*3600 is widened by the 1000L factor, so the
                        // 2,592,000,000 ms (30-day) limit is computed as a long. Long.parseLong
                        // throws if a stored timestamp is not numeric.
                        if (currentTime - Long.parseLong(p.getTimestamp()) > 30 * 24 * 3600 * 1000L) {
                            box.remove(p);
                            break;
                        }
                        polyvSign = initSign(p.getNonce(), p.getTimestamp());
                        isNotify = true;
                    }
                    //如果不同，直接粗暴清空数据->新建
                    if (!isNotify) {
                        // Without a fresh match, every stored entity is removed, so exactly one
                        // entity remains: the new one, holding the nonce and timestamp that
                        // produced this request's sign.
                        if (!all.isEmpty()) box.removeAll();
                        PlayerSecretEntity playerSecretEntity = new PlayerSecretEntity();
                        playerSecretEntity.setData(data);
                        playerSecretEntity.setNonce(nonce);
                        playerSecretEntity.setTimestamp(timestamp);
                        box.put(playerSecretEntity);
                    }
                    //初始化保利威播放器信息
                    initPolyvClient(data, polyvSign);
                })
                .setErrorCallback(throwable -> {
                })
                .executeAs(String.class);
    }


    //初始化保利威播放器
    private static void initPolyvClient(String data, String sign) {
        // Runs on a new thread on each call. With empty data it falls back to the first stored
        // entity. If none is stored, it shows a failure toast and returns. If that entity is older
        // than 30 days, it is deleted, a reconnect toast is shown and the method returns.
        // Otherwise its data and a sign rebuilt from its nonce and timestamp are used.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String runSign = sign;
                String runData = data;
                if(StringUtils.isEmpty(runData)){
                    Box<PlayerSecretEntity> playerSecretBox = BoxManager.getInstance().getPlayerSecretBox();
                    PlayerSecretEntity entity = playerSecretBox.query().build().findFirst();
                    if(null ==  entity){
                        ToastUtils.showShort("播放器初始化失败");
                        return;
                    }
                    long currentTime = System.currentTimeMillis();
                    if (currentTime - Long.parseLong(entity.getTimestamp()) > 30 * 24 * 3600 * 1000L) {
                        playerSecretBox.remove(entity);
                        ToastUtils.showShort("由于太长时间未连接网络，播放器将无法正常播放，请尝试连接网络后重启APP");
                        return;
                    }
                    runData = entity.getData();
                    runSign = initSign(entity.getNonce(),entity.getTimestamp());
                }

                // The secret is the first 16 hex digits of the MD5 of CommonUtils' seed,
                // recomputed here from the seed alone, independent of the response.
                PolyvSDKClient client = PolyvSDKClient.getInstance();
                //初始化密钥
                String secret = DigestUtils.md5Hex(CommonUtils.getSecretSeed()).substring(0, 16);
                // A failure in any of the three SDK calls is only printed; the download queue
                // setting and the crash report call below still run.
                try {
                    client.settingsWithConfigString(runData, secret, runSign);
                    client.initSetting(AppApplication.getAppInstance());
                    client.initCrashReport(AppApplication.getAppInstance());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                PolyvDownloaderManager.setDownloadQueueCount(StorageKeys.dbVersion);//设置下载队列的数量
                client.initCrashReport(AppApplication.getAppInstance());
            }
        }).start();
    }

    /**
     * Must run before anything reads BoxManager's boxes, such as initConfig and initPolyvClient.
     * It is called only from the main process's onCreate, so other processes never open the store.
     */
    public void initOB() {
        boxStore = BoxStoreFactory.createStore()
                .androidContext(getAppInstance())
                .build();
        BoxManager.getInstance().init( boxStore);
    }

    /**
     * Runs in every process, before onCreate's process check: MultiDex is installed first, then
     * Tinker patch support is installed through Bugly Beta.
     */
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        MultiDex.install(base);
        Beta.installTinker(this);
    }

    /**
     * Releases Beta; Android calls onTerminate only in emulated process environments, so on
     * devices this does not run.
     */
    @Override
    public void onTerminate() {
        super.onTerminate();
        Beta.unInit();
    }

    /**
     * Reads the first line of /proc/<pid>/cmdline and trims it; trim() strips the trailing NUL
     * padding because it removes every char up to U+0020 from both ends. It returns null on any
     * error, and the reader is closed in finally either way.
     */
    private String getProcessName(int pid) {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/" + pid + "/cmdline"));
            String processName = reader.readLine();
            if (!TextUtils.isEmpty(processName)) {
                processName = processName.trim();
            }
            return processName;
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException exception) {
                exception.printStackTrace();
            }
        }
        return null;
    }

    /**
     * 初始化 OkGo 网络请求
     */
    public void initOkGo() {
        //对OkGo进行配置
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        //log相关
        HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor("log");
        // BODY level logs headers and full bodies of every call. The client built here becomes
        // OkGo's global client together with CommonUtils' common headers and the
        // REQUEST_FAILED_READ_CACHE default, so every OkGo request in the process shares these
        // timeouts, the database-backed cookie jar and that cache fallback.
        loggingInterceptor.setPrintLevel(HttpLoggingInterceptor.Level.BODY);            //log打印级别，决定了log显示的详细程度
        loggingInterceptor.setColorLevel(Level.INFO);                                   //log颜色级别，决定了log在控制台显示的颜色
        builder.addInterceptor(loggingInterceptor);                                 //添加OkGo默认debug日志

        //超时时间设置为60秒
        builder.readTimeout(OkGo.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);      //全局的读取超时时间
        builder.writeTimeout(OkGo.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);     //全局的写入超时时间
        builder.connectTimeout(OkGo.DEFAULT_MILLISECONDS, TimeUnit.MILLISECONDS);   //全局的连接超时时间

        //自动管理cookie（或者叫session的保持）
        builder.cookieJar(new CookieJarImpl(new DBCookieStore(getAppInstance())));              //使用数据库保持cookie，如果cookie不过期，则一直有效

        //https使用系统默认的证书和域名校验

        OkGo.getInstance().init(getAppInstance())
                .addCommonHeaders(CommonUtils.getCommonHeaders())
                //全局统一缓存模式
                .setCacheMode(CacheMode.REQUEST_FAILED_READ_CACHE)
                .setOkHttpClient(builder.build())                                                           //设置自定义的OkHttpClient
        ;
    }

    /**
     * 当系统运行内存低的时候调用该方法
     */
    @Override
    public void onLowMemory() {
        // Drops Glide's whole in-memory cache; its disk cache is not touched.
        Log.d("Application", "onLowMemory");
        super.onLowMemory();
        // 在主线程清理内存
        Glide.get(getApplication()).clearMemory();
    }

    @Override
    public void onTrimMemory(int level) {
        // When the UI becomes hidden, the memory cache is emptied first; trimMemory(level) then
        // runs for every level, letting Glide decide how much to release.
        Log.d("Application", "onTrimMemory");
        super.onTrimMemory(level);

        //界面不可见时清理内存
        if (level == ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN) {
            // 在主线程清理内存
            Glide.get(getApplication()).clearMemory();
        }

        // 按级别清理内存
        Glide.get(getApplication()).trimMemory(level);
    }

    public static AppApplication getInstance() {
        return mInstance;
    }

    public static Application getAppInstance() {
        // Throws NullPointerException if called before the main process's onCreate or from any
        // other process.
        return mInstance.getApplication();
    }

    public static Context getContext() {
        // Returns the activity AppManager reports as current, not the Application; BaseActivity
        // adds each activity to AppManager in onCreate and removes it in onDestroy.
        return AppManager.getInstance().currentActivity();
    }

    public void registerActivityLifecycleCallback(Application.ActivityLifecycleCallbacks callbacks) {
        // Registers on the underlying Application, because this class is only its Tinker delegate.
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }

}
