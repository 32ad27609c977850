/*
 * Supplies a pull-to-refresh header whose image grows with the drag distance and starts a frame
 * animation once the drag reaches the refresh point. The refresh layout calls onMoving many times
 * while the spinner moves, onStateChanged on each state change, and onFinish when refreshing ends.
 * These three share the pullDownAnim animator and the hasSetPullDownAnim flag. Between them, the
 * animation starts or resumes once each time the drag crosses full height, and it pauses whenever
 * the header returns to zero or the refresh ends. The animator is built on the first full drag and
 * reused after that.
 */
package com.alridex.baselib.widget.swipefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.alridex.baselib.R;
import com.alridex.baselib.databinding.RefreshHeaderBinding;
import com.alridex.baselib.util.PullDownAnimator;
import com.scwang.smart.refresh.layout.api.RefreshHeader;
import com.scwang.smart.refresh.layout.api.RefreshKernel;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.constant.SpinnerStyle;

import java.text.SimpleDateFormat;

public class CustomRefreshHeader extends LinearLayout implements RefreshHeader {

    /**
     * True from the moment a drag reaches percent 1 until it drops below 1 or finishes. This keeps
     * repeated onMoving calls at or above 1 from restarting the animation.
     */
    private boolean hasSetPullDownAnim = false;
    private PullDownAnimator pullDownAnim;
    private Context mContext;
    private int duration = 100;//延迟100毫秒之后再弹回
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private RefreshHeaderBinding binding;

    public CustomRefreshHeader(Context context) {
        this(context, null);
    }

    public CustomRefreshHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CustomRefreshHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The layout is inflated with attachToRoot false, so getView hands the refresh layout this
        // inflated root rather than the LinearLayout itself.
        binding = DataBindingUtil.bind(LayoutInflater.from(context).inflate(R.layout.refresh_header, this, false));
        mContext = context;
    }

    @NonNull
    @Override
    public View getView() {
        return binding.getRoot();
    }

    @NonNull
    @Override
    public SpinnerStyle getSpinnerStyle() {
        // Translate makes the header move down together with the content instead of staying fixed
        // behind it.
        return SpinnerStyle.Translate;
    }

    @Override
    public void setPrimaryColors(int... colors) {//颜色变化

    }

    @Override
    public void onStateChanged(RefreshLayout refreshLayout, RefreshState oldState, RefreshState newState) {
        switch (newState) {
            case None://没有下拉的默认状态
                break;
            case PullDownToRefresh:
                // A new pull shows the static first frame; any animation still running from the
                // previous cycle is paused.
                if (pullDownAnim != null) {
                    pullDownAnim.pause();
                }
                binding.image.setImageResource(R.drawable.refresh_0);
                Log.i("PullDownToRefresh","PullDownToRefresh");
                break;
           case Refreshing:
                Log.i("Refreshing","Refreshing");
                break;
            default:
                break;
        }
    }

    @Override
    public void onMoving(boolean isDragging, float percent, int offset, int height, int maxDragHeight) {
        Log.i("percent: ","percent:"+percent);
        if(percent == 0){
            if(pullDownAnim != null && !pullDownAnim.isPaused()) {
                pullDownAnim.pause();
            }
            hasSetPullDownAnim = false;
            binding.image.setImageResource(R.drawable.refresh_0);
        }

        // Below the trigger point the image is scaled by the drag ratio, so percent 0.5 draws it
        // at half size. Clearing the flag here lets the next crossing of 1 resume the animation.
        if(percent < 1){
            binding.image.setScaleX(percent);
            binding.image.setScaleY(percent);
            if(hasSetPullDownAnim) {
                hasSetPullDownAnim = false;
            }
        }
        if(percent >= 1.0 && !hasSetPullDownAnim){
            hasSetPullDownAnim = true;
            if(pullDownAnim == null){
                // Built only on the first full drag. Later crossings resume this same instance
                // instead of creating another one.
                pullDownAnim = new PullDownAnimator(mContext, binding.image, R.array.refresh, 15, true);
                pullDownAnim.playFixed(0);
            }else{
                pullDownAnim.resume();
            }

        }
    }

    @Override
    public void onReleased(RefreshLayout refreshLayout, int height, int extendHeight) {//下拉松开后回弹动画开始前
    }

    @Override
    public void onStartAnimator(RefreshLayout refreshLayout, int height, int extendHeight) {//回弹动画开始

    }

    @Override
    public int onFinish(RefreshLayout refreshLayout, boolean success) {//动画结束，该方法的返回值是动画时长
        if(pullDownAnim != null && !pullDownAnim.isPaused()) {
            pullDownAnim.pause();
        }
        hasSetPullDownAnim = false;
        // Resource 0 clears the image, so nothing is left showing while the header springs back.
        binding.image.setImageResource(0);
        return duration;
    }

    @Override
    public boolean isSupportHorizontalDrag() {//是否支持水平滑动
        return false;
    }

    @Override
    public void onInitialized(RefreshKernel kernel, int height, int maxDragHeight) {//初始化，此时高度已经确定

    }

    @Override
    public void onHorizontalDrag(float percentX, int offsetX, int offsetMax) {

    }
}
