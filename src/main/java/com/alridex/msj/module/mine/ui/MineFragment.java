/*
 * Shows the signed-in user's name and avatar on a profile screen, or a login prompt when
 * UserSession.currentUser is null, and sends taps on its rows to other activities. initView
 * registers the fragment with the default EventBus and paints the header, initEvent wires the
 * remaining rows, and accountChange repaints the header whenever a LoginApiPair event is posted.
 * Each login-gated handler reads the shared static UserSession.currentUser at click time, so an
 * account change affects the next tap without re-wiring listeners. onDestroy undoes the
 * registration made in initView.
 */
package com.alridex.msj.module.mine.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ActivityUtils;
import com.alridex.baselib.base.BaseBindingFragment;
import com.alridex.baselib.base.BaseViewModel;
import com.alridex.baselib.config.AppUrls;
import com.alridex.baselib.glide.ImageLoader;
import com.alridex.baselib.util.ActivityJumpUtils;
import com.alridex.baselib.util.CommonUtils;
import com.alridex.msj.CommonWebActivity;
import com.alridex.msj.R;
import com.alridex.msj.databinding.FragmentMineBinding;
import com.alridex.msj.framework.request.UserSession;
import com.alridex.msj.login.LoginActivity;
import com.alridex.msj.login.model.LoginApiPair;
import com.alridex.msj.player.old.DownLoadManagerActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MineFragment extends BaseBindingFragment<FragmentMineBinding, BaseViewModel> {

    @Override
    public void initView() {
        // EventBus throws if the same subscriber registers twice, so this check lets initView run
        // again on the same instance without failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        showUser();
        binding.nicknameText.setOnClickListener(v -> openLogin(v));
        binding.avatarImage.setOnClickListener(v -> noOp(v));
        binding.orderLayout.setOnClickListener(v -> openOrders(v));
    }

    /**
     * When a user is already signed in this does nothing, so the nickname only acts as a login
     * button for guests.
     */
    private static void openLogin(View v) {
        if (UserSession.currentUser == null) {
            ActivityUtils.startActivity(LoginActivity.class);
        }
    }

    /**
     * No login check is needed here because the order row is made visible only in showUser's
     * logged-in branch.
     */
    private static void openOrders(View v) {
        Bundle bundle = new Bundle();
        // The order URL comes from com.alridex.baselib.api.AppUrls, a different class from the
        // imported config AppUrls that supplies the course URL.
        bundle.putString("CommonWebActivity_weburl", com.alridex.baselib.api.AppUrls.order);
        // This passes the title under CommonWebActivity_title, while openCourses uses
        // CommonWebActivity_new_title; the key strings must match what CommonWebActivity reads.
        bundle.putString("CommonWebActivity_title", "我的订单");
        ActivityUtils.startActivity(bundle, CommonWebActivity.class);
    }

    private void showUser() {
        // With no binding there are no views to update, so an account event arriving then is
        // ignored.
        if (binding == null) {
            return;
        }
        // Guests lose the settings icon and the order row, which keeps their click handlers
        // unreachable until login.
        if (UserSession.currentUser == null) {
            binding.nicknameText.setText("点击登录");
            binding.avatarImage.setImageResource(R.mipmap.default_avatar);
            binding.settingIcon.setVisibility(View.GONE);
            binding.orderLayout.setVisibility(View.GONE);
        } else {
            binding.nicknameText.setText(UserSession.currentUser.getName());
            binding.settingIcon.setVisibility(View.VISIBLE);
            binding.orderLayout.setVisibility(View.VISIBLE);
            ImageLoader.getInstance().loadAvatar(getContext(), binding.avatarImage, UserSession.currentUser.getFaceUrl());
        }
    }

    /**
     * MAIN mode delivers the event on the Android main thread, which the view updates in showUser
     * need; the event's fields are never read, it only triggers a repaint.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void accountChange(LoginApiPair event) {
        showUser();
    }

    private static void openSettings(View v) {
        ActivityUtils.startActivity(SettingActivity.class);
    }

    @Override
    public void initEvent() {
        binding.settingIcon.setOnClickListener(v -> openSettings(v));
        binding.cacheLayout.setOnClickListener(v -> openDownloads(v));
        binding.historyLayout.setOnClickListener(v -> openHistory(v));
        binding.serviceLayout.setOnClickListener(v -> openCustomerService(v));
        binding.aboutLayout.setOnClickListener(v -> openAbout(v));
        binding.courseLayout.setOnClickListener(v -> openCourses(v));
    }

    private static void openDownloads(View v) {
        ActivityUtils.startActivity(DownLoadManagerActivity.class);
    }

    /**
     * History and courses send guests to the login screen instead of their target page.
     */
    private static void openHistory(View v) {
        if (UserSession.currentUser == null) {
            ActivityUtils.startActivity(LoginActivity.class);
        } else {
            ActivityUtils.startActivity(MyHistoryActivity.class);
        }
    }

    private void openCustomerService(View v) {
        CommonUtils.openQqChatWithConfig(getContext());
    }

    private static void openAbout(View v) {
        ActivityUtils.startActivity(AboutActivity.class);
    }

    private void openCourses(View v) {
        if (UserSession.currentUser == null) {
            ActivityUtils.startActivity(LoginActivity.class);
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putString("CommonWebActivity_weburl", AppUrls.MY_COURSE_URL);
        bundle.putString("CommonWebActivity_new_title", "我的课程");
        bundle.putBoolean("is_refresh", false);
        // requireActivity throws IllegalStateException if the fragment is not attached at click
        // time.
        ActivityJumpUtils.startActivityWithBundle(requireActivity(), CommonWebActivity.class, false, bundle);
    }

    @Override
    protected int getLayoutId(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return R.layout.fragment_mine;
    }

    @Override
    public void onDestroy() {
        // Because unregistering happens only here, account events keep arriving for the whole
        // fragment lifetime, and showUser's binding check must cope with any that come when no
        // view is bound.
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    private static void noOp(View view) {
    }
}
