/*
 * Shows a full-screen popup for picking one of three video bitrates, highlighting the current one
 * read from the shared PlayerActivity.bitrate. Picking an option posts a Counter event carrying
 * that bitrate number on the default EventBus, dismisses the popup and recolors the options.
 * Releasing a touch above or below the option container, or tapping cancel, closes the popup
 * without posting anything.
 */
package com.alridex.msj.player.old;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import com.easefun.polyvsdk.PolyvBitRate;
import com.alridex.msj.R;
import com.alridex.msj.databinding.WindowVideoBirnateBinding;
import com.alridex.msj.player.old.event.Counter;
import com.alridex.msj.player.ui.PlayerActivity;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class BitrateWindow extends PopupWindow {

    private WindowVideoBirnateBinding binding;
    private Context context;
    /**
     * Maps bitrate numbers to their option views. It is filled only in the constructor's else
     * branch, and highlightBitrate walks only the views stored here.
     */
    private Map<Integer, TextView> bitrateViews = new HashMap<>();

    public BitrateWindow(Context context) {
        super(context);

        this.context = context;
        int bitrate = PlayerActivity.bitrate;

        View root = LayoutInflater.from(context).inflate(R.layout.window_video_birnate, null);
        binding = DataBindingUtil.bind(root);

        setContentView(root);

        // A full-screen window with a transparent background lets the root view receive touches
        // around the option container, which onOutsideTouch uses to decide on dismissal.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setOutsideTouchable(true);

        setFocusable(true);

        setBackgroundDrawable(new ColorDrawable(ContextCompat.getColor(context, R.color.transparent)));
        // Lets the window extend past the screen bounds, so the full-screen layout is not clipped.
        setClippingEnabled(false);

        root.setOnTouchListener(this::onOutsideTouch);

        // The ziDong bitrate has no option view of its own, so no option is registered or
        // highlighted for it.
        if (bitrate == PolyvBitRate.ziDong.getNum()) {

            Iterator It = bitrateViews.keySet().iterator();
            while (It.hasNext()) {
                int preKey = (int) It.next();
                bitrateViews.get(preKey).setTextColor(this.context.getResources().getColor(R.color.color_222B30));
            }

        } else {
            bitrateViews.put(PolyvBitRate.liuChang.getNum(), binding.fluencyText);
            bitrateViews.put(PolyvBitRate.gaoQing.getNum(), binding.highDefinitionText);
            bitrateViews.put(PolyvBitRate.chaoQing.getNum(), binding.superDefinitionText);

            // Precondition: bitrate must be one of the three keys put above, since get returns
            // null for any other value.
            bitrateViews.get(bitrate).setTextColor(this.context.getResources().getColor(R.color.color_2EB8D0));
        }

        binding.superDefinitionText.setOnClickListener(this::onSuperClearClick);
        binding.highDefinitionText.setOnClickListener(this::onHighClick);
        binding.fluencyText.setOnClickListener(this::onNormalClick);
        binding.cancelText.setOnClickListener(this::onCloseClick);
    }

    private boolean onOutsideTouch(View v, MotionEvent event) {

        // Only ACTION_UP is checked, and only the y coordinate is compared. A release beside the
        // container but within its vertical span keeps the popup open. For example, with the
        // container spanning y 1200 to 1800, a release at 900 dismisses and a release at 1500 does
        // not.
        if (event.getAction() == MotionEvent.ACTION_UP) {

            int top = binding.containerLayout.getTop();
            int bottom = binding.containerLayout.getBottom();
            int eventY = (int) event.getY();

            if (eventY < top || eventY > bottom) {
                dismiss();
            }
        }
        // Every touch on the root is consumed, including the down and move events.
        return true;
    }

    /**
     * The event is posted before the popup closes and the options are recolored. The three option
     * handlers differ only in the bitrate number they send.
     */
    private void onSuperClearClick(View view) {

        EventBus.getDefault().post(new Counter(PolyvBitRate.chaoQing.getNum()));
        dismiss();
        highlightBitrate(PolyvBitRate.chaoQing.getNum());
    }

    private void onHighClick(View view) {
        EventBus.getDefault().post(new Counter(PolyvBitRate.gaoQing.getNum()));
        dismiss();
        highlightBitrate(PolyvBitRate.gaoQing.getNum());
    }

    private void onNormalClick(View view) {
        EventBus.getDefault().post(new Counter(PolyvBitRate.liuChang.getNum()));
        dismiss();
        highlightBitrate(PolyvBitRate.liuChang.getNum());
    }

    private void onCloseClick(View view) {
        dismiss();
    }

    /**
     * Gives the view whose key equals showBirnate the highlight color and every other mapped view
     * the normal color, so at most one option stands out.
     */
    private void highlightBitrate(int showBirnate) {

        Iterator It = bitrateViews.keySet().iterator();
        while (It.hasNext()) {
            int preKey = (int) It.next();
            if (showBirnate == preKey) {
                bitrateViews.get(preKey).setTextColor(context.getResources().getColor(R.color.color_2EB8D0));
            } else {
                bitrateViews.get(preKey).setTextColor(context.getResources().getColor(R.color.color_222B30));
            }

        }
    }
}
