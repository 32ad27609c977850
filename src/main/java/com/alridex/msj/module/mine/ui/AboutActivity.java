/*
 * Shows the About screen: a back button and title from the shared header views, the app version
 * from CommonUtils, and three stacked document titles. Each title opens CommonWebActivity on its
 * own URL. The links are ClickableSpans set at fixed character ranges over one string, and
 * LinkMovementMethod handles the taps.
 */
package com.alridex.msj.module.mine.ui;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.alridex.baselib.config.AppUrls;
import com.alridex.baselib.base.BaseViewModel;
import com.alridex.baselib.util.ActivityJumpUtils;
import com.alridex.baselib.util.CommonUtils;
import com.alridex.msj.CommonWebActivity;
import com.alridex.msj.R;
import com.alridex.msj.databinding.ActivityAboutBinding;
import com.alridex.msj.framework.base.BaseActivity;

public class AboutActivity extends BaseActivity<ActivityAboutBinding, BaseViewModel> {
    @Override
    public void initView() {
        super.initView();
        // The header views are found by id on the root rather than through the binding, so they
        // must exist in activity_about's view tree.
        binding.getRoot().findViewById(R.id.iv_back).setOnClickListener(view -> finish());
        TextView titleView = binding.getRoot().findViewById(R.id.tv_title);
        titleView.setText("关于我们");
        String versionName = CommonUtils.getAppVersionName();
        // The version name is appended after "version V" exactly as CommonUtils returns it.
        binding.versionText.setText("version V" + versionName);
        ClickableSpan clickUser = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = com.alridex.baselib.api.AppUrls.eula;
                Bundle bundle = new Bundle();
                bundle.putString("CommonWebActivity_weburl", url);
                // The activity itself is the launch context, so the web page opens above this
                // screen.
                ActivityJumpUtils.startActivityWithBundle(AboutActivity.this, CommonWebActivity.class, false, bundle);
            }
        };
        ClickableSpan clickPrivacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = com.alridex.baselib.api.AppUrls.privacyLicense;
                Bundle bundle = new Bundle();
                bundle.putString("CommonWebActivity_weburl", url);
                ActivityJumpUtils.startActivityWithBundle(AboutActivity.this, CommonWebActivity.class, false, bundle);
            }
        };
        ClickableSpan clickChildPrivacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = AppUrls.CHILD_PRIVACY_URL;
                Bundle bundle = new Bundle();
                bundle.putString("CommonWebActivity_weburl", url);
                ActivityJumpUtils.startActivityWithBundle(AboutActivity.this, CommonWebActivity.class, false, bundle);
            }
        };
        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        spannableString.append("《美术集用户协议》\n《美术集隐私政策》\n《美术集儿童隐私保护声明》");
        // The ranges follow the three lines. The first two titles are nine characters each and are
        // followed by a newline, giving 0 to 9 and 10 to 19. The last title, thirteen characters,
        // fills 20 to 33. Changing any title means recomputing all three ranges.
        spannableString.setSpan(clickUser, 0, 9, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickPrivacy, 10, 19, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickChildPrivacy, 20, 33, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        binding.copyrightText.setText(spannableString);
        // Without the movement method the spans are drawn, but taps never reach onClick.
        binding.copyrightText.setMovementMethod(LinkMovementMethod.getInstance());

    }

    @Override
    protected int loadViewLayout(Bundle savedInstanceState) {
        return R.layout.activity_about;
    }
}
