/*
 * Centered text view, hidden at first, used as an empty or error state. showNoMore and
 * showNetError make it visible with their text, and only the error state is clickable for retry.
 */
package com.alridex.baselib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 异常提示页:没有更多数据 / 网络错误(点击重试)
 */
public class ExceptionView extends TextView {

    public ExceptionView(Context context) {
        this(context, null);
    }

    public ExceptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setVisibility(GONE);
    }

    public void showNoMore(String text) {
        setText(text);
        setClickable(false);
        setVisibility(VISIBLE);
    }

    public void showNetError() {
        setText("网络异常，点击重试");
        setClickable(true);
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    /**
     * setOnClickListener makes the view clickable again, so calling this after showNoMore lets
     * that state take taps too.
     */
    public void setRetryClickListener(OnClickListener listener) {
        setOnClickListener(listener);
    }
}
