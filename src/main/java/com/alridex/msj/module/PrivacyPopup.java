/*
 * Shows a full-screen consent popup over a translucent backdrop. It holds the agreement text and
 * three clickable document titles, and each title opens CommonWebActivity on its own URL under the
 * "CommonWebActivity_weburl" key. The agree button stays inert until the checkbox is ticked.
 * Agreeing stores "agreeInfo" as true in SPUtils, runs AppInitializer.init() and starts
 * MainActivity; refusing finishes every activity through AppManager. Both paths dismiss the popup
 * as their last step.
 */
package com.alridex.msj.module;

import android.app.ActionBar;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.PopupWindow;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ActivityUtils;
import com.alridex.baselib.config.AppUrls;
import com.alridex.baselib.util.ActivityJumpUtils;
import com.alridex.baselib.util.AppManager;
import com.alridex.msj.CommonWebActivity;
import com.alridex.msj.MainActivity;
import com.alridex.msj.R;
import com.alridex.msj.databinding.WindowUseInfoBinding;
import com.alridex.msj.util.AppInitializer;

public class PrivacyPopup extends PopupWindow {

    private Context context;

    public PrivacyPopup(Context context) {
        super(context);
        this.context = context;

        View view = LayoutInflater.from(context).inflate(R.layout.window_use_info, null);
        WindowUseInfoBinding binding = DataBindingUtil.bind(view);

        setContentView(view);
        setWidth(ActionBar.LayoutParams.MATCH_PARENT);
        setHeight(ActionBar.LayoutParams.MATCH_PARENT);

        setOutsideTouchable(false);
        setFocusable(true);
        // The backdrop colour is the window background, so it is drawn behind the inflated layout
        // across the whole MATCH_PARENT area.
        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.black_translucent)));
        // With clipping off, the window may extend past the screen's usual bounds, so the
        // translucent backdrop can reach the edges of the display.
        setClippingEnabled(false);

        SpannableStringBuilder spannableString = new SpannableStringBuilder();
        // Each of the three spans starts CommonWebActivity from the constructor's context with
        // only the URL in the bundle; they differ only in which URL they pass.
        ClickableSpan clickUser = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = com.alridex.baselib.api.AppUrls.eula;
                Bundle bundle = new Bundle();
                bundle.putString("CommonWebActivity_weburl", url);
                ActivityJumpUtils.startActivityWithBundle(context, CommonWebActivity.class, false, bundle);
            }
        };
        ClickableSpan clickPrivacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = com.alridex.baselib.api.AppUrls.privacyLicense;
                Bundle bundle = new Bundle();
                bundle.putString("CommonWebActivity_weburl", url);
                ActivityJumpUtils.startActivityWithBundle(context, CommonWebActivity.class, false, bundle);
            }
        };
        ClickableSpan clickChildPrivacy = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                String url = AppUrls.CHILD_PRIVACY_URL;
                Bundle bundle = new Bundle();
                bundle.putString("CommonWebActivity_weburl", url);
                ActivityJumpUtils.startActivityWithBundle(context, CommonWebActivity.class, false, bundle);
            }
        };
        String hint = "感谢您下载并使用美术集！我们非常重视您的个人信息和隐私保护。\n为了更好地保障您的权益，请您认真阅读《用户协议》、《隐私政策》、《儿童隐私保护声明》";
        spannableString.append(hint);
        // offsets cover the three 《...》 titles at the end of the hint
        spannableString.setSpan(clickPrivacy, 56, 62, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // Offsets are character indices into hint, so any change to the wording means recomputing
        // them: 49 characters come before "《用户协议》", which is six long, giving 49 to 55; "、" sits
        // at 55, so the next title takes 56 to 62, and the last one, ten characters, takes 63 to
        // 73.
        spannableString.setSpan(clickUser, 49, 55, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(clickChildPrivacy, 63, 73, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        // The last span ends at 73, the end of hint, with an exclusive end, so appending this text
        // right after it doesn't stretch that link over the body.
        String content = "的全部内容，同意并接受全部条款后开始使用我们的产品和服务。" +
                "\n我们会经过您同意之后，我们会申请系统设备权限收集国际移动设备识别码，以及收集其他设备信息如网络设备硬件地址、" +
                "日志信息，用于识别设备，进行信息推送和安全风控，并申请存储权限，用于下载及缓存相关文件。" +
                "\n进入APP后您可以在「我的」-「关于我们」中查看我们的隐私政策和用户协议内容。并了解我们收集、使用、存储和共享个人信息的情况，特别是我们所采集的个人信息类型及其用途。”";
        spannableString.append(content);

        // Without a binding, the popup still shows the inflated layout, but none of the text or
        // listeners below are applied.
        if (binding == null) {
            return;
        }

        binding.infoText.setText(spannableString);
        // LinkMovementMethod is what routes taps on the ClickableSpans to their onClick; without
        // it the titles render but do nothing.
        binding.infoText.setMovementMethod(LinkMovementMethod.getInstance());
        binding.agreeText.setOnClickListener(this::onAgree);
        binding.closeText.setOnClickListener(this::onRefuse);
        binding.agreeCheck.setOnCheckedChangeListener((buttonView, isChecked) -> updateAgreeButton(binding, buttonView, isChecked));
        // setOnClickListener above makes the view clickable again, so disabling it has to come
        // after that call; the checkbox listener turns it back on.
        binding.agreeText.setClickable(false);

    }


    /**
     * Only this path writes the consent flag, runs AppInitializer.init() and opens MainActivity;
     * refusal does none of these.
     */
    private void onAgree(View v) {
        SPUtils.getInstance().put("agreeInfo", true);
        AppInitializer.init();
        ActivityUtils.startActivity(MainActivity.class);
        dismiss();
    }

    /**
     * Nothing is stored on refusal, so no consent flag exists after this path.
     */
    private void onRefuse(View v) {
        AppManager.getInstance().finishAll();
        dismiss();
    }

    /**
     * Static and given the binding explicitly: a ticked box makes the button clickable at full
     * opacity, and an unticked one makes it unclickable at half opacity.
     */
    private static void updateAgreeButton(WindowUseInfoBinding binding, CompoundButton buttonView, boolean isChecked) {
        binding.agreeText.setClickable(isChecked);
        binding.agreeText.setAlpha(isChecked ? 1.0f : 0.5f);
    }


}
