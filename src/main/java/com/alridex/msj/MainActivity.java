/*
 * Main screen with four tab pages in a ViewPager and a four-column tab strip drawn by a
 * RecyclerView. Tab clicks set the pager page. Page selection updates the tab highlight and status
 * bar style and records an analytics event, so both paths keep the strip and the pager in step.
 * initView also runs app and player setup and checks storage permissions before setting up the
 * download and cache managers. The first tab's web fragment reports full-screen video, which this
 * activity places in videoContainer while flipping the orientation.
 */
package com.alridex.msj;

import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.ToastUtils;
import com.gyf.immersionbar.BarHide;
import com.gyf.immersionbar.ImmersionBar;
import com.alridex.baselib.adapter.MainPagerAdapter;
import com.alridex.baselib.base.BaseFragment;
import com.alridex.baselib.base.BaseViewModel;
import com.alridex.baselib.base.BaseWebView;
import com.alridex.baselib.util.AppManager;
import com.alridex.baselib.widget.MessageDialog;
import com.alridex.msj.adapter.MainTabAdapter;
import com.alridex.msj.databinding.MainBinding;
import com.alridex.msj.framework.base.BaseActivity;
import com.alridex.msj.framework.broadcast.NetWorkChangeReceiver;
import com.alridex.msj.module.channel.ChannelFragment;
import com.alridex.msj.module.find.FindFragment;
import com.alridex.msj.module.mine.ui.MineFragment;
import com.alridex.msj.module.web.WebFragment;
import com.alridex.msj.player.cache.DownloadCacheManager;
import com.alridex.msj.player.util.PlayerInitializer;
import com.alridex.msj.util.AppInitializer;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页面
 */
public class MainActivity extends BaseActivity<MainBinding, BaseViewModel> implements AdapterView.OnItemClickListener, BaseWebView.FullScreenListener {

    private MainTabAdapter mTabAdapter;
    private List<BaseFragment> fragments = new ArrayList<>();
    /**
     * Kept separately so that onResume can attach this activity as its full-screen listener.
     */
    private WebFragment headFragment;
    /**
     * Time of the last back press that showed the exit toast. Its start value of 0 makes the first
     * press always show the toast instead of exiting.
     */
    private long exitTime = 0;
    /**
     * Stays null below API N, where no receiver is registered. onDestroy relies on that null
     * check.
     */
    private NetWorkChangeReceiver netWorkChangeReceiver;

    @Override
    protected int loadViewLayout(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public void initView() {
        AppInitializer.init();//app初始化
        ImmersionBar.with(this)
                .fitsSystemWindows(true)
                .statusBarDarkFont(true)
                .init();
        PlayerInitializer.init(this);
        // Registered before the adapter is set, so the first selection made through the tab strip
        // also goes through this listener.
        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                mTabAdapter.setSelectedIndex(position);
                switch (position) {
                    // The first three pages fit the system windows with a dark status bar font.
                    // The fourth page, position 3, draws under the status bar with a light font.
                    case PageIndex.FIRST_PAGE:
                    case PageIndex.SECOND_PAGE:
                    case PageIndex.THIRD_PAGE:
                        ImmersionBar.with(MainActivity.this)
                                .fitsSystemWindows(true)
                                .statusBarDarkFont(true)
                                .init();
                        MobclickAgent.onEvent(MainActivity.this, "home");
                        break;
                    case 3:
                        ImmersionBar.with(MainActivity.this)
                                .fitsSystemWindows(false)
                                .statusBarDarkFont(false)
                                .init();
                        MobclickAgent.onEvent(MainActivity.this, "mine");
                        break;
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Each tab item gets a title and two icons, listed as unselected then selected.
        List<MainTabAdapter.TabItem> listTab = new ArrayList<>();
        List<Integer> list = new ArrayList<>();
        list.add(R.mipmap.tab_home_unselect);
        list.add(R.mipmap.tab_home_select);
        listTab.add(new MainTabAdapter.TabItem(getString(R.string.app_tab_0), list));

        List<Integer> list2 = new ArrayList<>();
        list2.add(R.mipmap.huashi_unsel);
        list2.add(R.mipmap.huashi_sel);
        listTab.add(new MainTabAdapter.TabItem(getString(R.string.app_tab_1), list2));

        List<Integer> list3 = new ArrayList<>();
        list3.add(R.mipmap.tab_find_unselect);
        list3.add(R.mipmap.tab_find_select);
        listTab.add(new MainTabAdapter.TabItem(getString(R.string.app_tab_2), list3));

        List<Integer> list4 = new ArrayList<>();
        list4.add(R.mipmap.tab_my_unselect);
        list4.add(R.mipmap.tab_my_select);
        listTab.add(new MainTabAdapter.TabItem(getString(R.string.app_tab_3), list4));

        mTabAdapter = new MainTabAdapter(this, listTab);
        // Four spans give all four tab items one row.
        binding.reTab.setLayoutManager(new GridLayoutManager(this, 4));
        binding.reTab.setAdapter(mTabAdapter);
        mTabAdapter.setOnItemClickListener(this);
        headFragment = new WebFragment();
        // The fragment order must match the tab order, because the same position indexes both the
        // pager and the tab adapter.
        fragments.add(headFragment);
        fragments.add(new ChannelFragment());
        fragments.add(new FindFragment());
        fragments.add(new MineFragment());
        MainPagerAdapter pagerAdapter = new MainPagerAdapter(getSupportFragmentManager(), fragments);
        binding.viewPager.setAdapter(pagerAdapter);
        // A limit of 4 keeps every other page in memory, so switching tabs never recreates a
        // fragment.
        binding.viewPager.setOffscreenPageLimit(4);
        binding.viewPager.setNoScroll(true);
        requestPermission();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Attached again on every resume rather than once in initView.
        headFragment.setFullScreenListener(this);
    }

    private void requestPermission() {
        RxPermissions rxPermissions = new RxPermissions(this);
        boolean canWrite = rxPermissions.isGranted(android.Manifest.permission.WRITE_EXTERNAL_STORAGE);
        boolean canRead = rxPermissions.isGranted(android.Manifest.permission.READ_EXTERNAL_STORAGE);
        // Storage access counts as granted only when both read and write permissions are held.
        // Otherwise a dialog is shown, and its listener runs the same setup when confirmed; no
        // permission request is made here.
        if (canWrite && canRead) {
            initPolyvCache();
        } else {
            new MessageDialog.Builder(MainActivity.this)
                    .setTitle("\u6e29\u99a8\u63d0\u793a")
                    .setMessage("\u4e3a\u4e86\u4fdd\u8bc1\u80fd\u6b63\u5e38\u7f13\u5b58\u8bfe\u7a0b\uff0c\u6211\u4eec\u9700\u6c42\u83b7\u53d6\u4f60\u7684\u8bbe\u5907\u7684\u6587\u4ef6\u5199\u5165\u6743\u9650\u3002\u8bf7\u7a0d\u540e\u5141\u8bb8\u8bf7\u6c42\u3002")
                    .setListener((dialogView) -> initPolyvCache()).useErrorLayout()
                    .build().show();
        }
    }

    private void initPolyvCache() {
        // The download manager is set up before the cache manager.
        DownloadCacheManager.instance.initDownload(MainActivity.this);
        DownloadCacheManager.instance.initCache(MainActivity.this);
    }

    @Override
    public void initEvent() {
        // The network-change receiver is registered only on API N and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // 添加监听网络改变广播
            IntentFilter filter = new IntentFilter();
            filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
            netWorkChangeReceiver = new NetWorkChangeReceiver();
            registerReceiver(netWorkChangeReceiver, filter);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (netWorkChangeReceiver != null) unregisterReceiver(netWorkChangeReceiver);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        binding.viewPager.setCurrentItem(position);
        mTabAdapter.setSelectedIndex(position);
    }

    @Override
    public void exitFullScreen(View view) {
        // Reverses enterFullScreen: it hides and empties the container, then flips the orientation
        // back.
        binding.videoContainer.setVisibility(View.GONE);
        binding.videoContainer.removeView(view);
        fullScreen();
    }

    @Override
    public void enterFullScreen(View view) {
        // The orientation is flipped first, then the video view is added to the now-visible
        // container. FrameLayout views get their first child stretched and centred.
        fullScreen();
        binding.videoContainer.setVisibility(View.VISIBLE);
        binding.videoContainer.addView(view);
        if (view instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams = ((FrameLayout.LayoutParams) ((FrameLayout) view).getChildAt(0).getLayoutParams());
            layoutParams.gravity = Gravity.CENTER;
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
        }
    }

    @Override
    public void goBack() {

    }

    @Override
    public void fullScreen() {
        // Toggles the orientation: portrait requests landscape, and any other orientation requests
        // portrait.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Landscape switches to a full-screen bar setup with the navigation bar hidden and a black
        // status bar. Any other orientation resets to the normal style. Both branches skip the
        // change while binding is null.
        if(binding != null && newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ImmersionBar.with(this).statusBarDarkFont(false).
                    fitsSystemWindows(true).fullScreen(true).hideBar(BarHide.FLAG_HIDE_NAVIGATION_BAR).
                    keyboardEnable(false).statusBarColor(R.color.black).init();
        } else if (binding != null) {
            ImmersionBar.with(this).reset().fitsSystemWindows(true).statusBarDarkFont(true).init();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed while landscape full-screen video is showing, so it neither exits nor
        // leaves the video.
        if (keyCode == KeyEvent.KEYCODE_BACK && binding.videoContainer.getVisibility() == View.VISIBLE && this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            return true;
        } else if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            // Two presses within 2000 ms exit. For example, a press at 10000 ms with exitTime 0
            // shows the toast and stores 10000; a second press at 11500 ms is only 1500 ms later,
            // so the app exits.
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                ToastUtils.showShort("\u518d\u6309\u4e00\u6b21\u9000\u51fa\u7a0b\u5e8f!");
                exitTime = System.currentTimeMillis();
            } else {
                AppManager.getInstance().exitApp();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
