/*
 * Dialog built from a Builder over the dialog_message layout. The Builder collects texts, colors,
 * the one- or two-button choice and a ConfirmListener, and the private constructor fills the views
 * once. Both buttons dismiss the dialog, only the right one also calls confirm, and every
 * dismissal ends in the listener's onDismiss.
 */
package com.alridex.baselib.widget;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.alridex.baselib.R;
import com.alridex.baselib.listener.ConfirmListener;

/**
 * 提示对话框: 标题、内容、左(取消)右(确认)两个按钮
 */
public class MessageDialog extends Dialog {
    private int mode;

    private MessageDialog(Builder builder) {
        super(builder.context);
        setContentView(R.layout.dialog_message);
        // A null title, message or detail hides that line through setText.
        setText(R.id.dialog_title, builder.title);
        setText(R.id.dialog_message, builder.message);
        setText(R.id.dialog_detail, builder.detail);
        TextView left = findViewById(R.id.dialog_left);
        TextView right = findViewById(R.id.dialog_right);
        // The error layout hides only the left button.
        left.setVisibility(builder.errorLayout ? View.GONE : View.VISIBLE);
        // A null text keeps the layout's own button text.
        if (builder.leftText != null) left.setText(builder.leftText);
        if (builder.rightText != null) right.setText(builder.rightText);
        // Colors are resource ids resolved here; 0 means keep the layout's color.
        if (builder.leftColor != 0) left.setTextColor(ContextCompat.getColor(builder.context, builder.leftColor));
        if (builder.rightColor != 0) right.setTextColor(ContextCompat.getColor(builder.context, builder.rightColor));
        left.setOnClickListener(v -> dismiss());
        right.setOnClickListener(v -> {
            // Dismiss is requested before confirm runs, so the dialog closes even if confirm
            // throws.
            dismiss();
            // builder.listener is read at click time, so setListener called after build still
            // takes effect for dialogs already built.
            if (builder.listener != null) builder.listener.confirm(v);
        });
        setOnDismissListener(dialog -> {
            // Runs on any dismissal, confirmed or not, so onDismiss alone does not tell which
            // button was used.
            if (builder.listener != null) builder.listener.onDismiss(getWindow().getDecorView());
        });
    }

    private void setText(int id, String text) {
        TextView textView = findViewById(id);
        textView.setText(text);
        textView.setVisibility(text == null ? View.GONE : View.VISIBLE);
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    /**
     * Fields start null, 0 or false: no title, message or detail, the layout's texts and colors,
     * and both buttons.
     */
    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String detail;
        private String leftText;
        private String rightText;
        private int leftColor;
        private int rightColor;
        private boolean errorLayout;
        private ConfirmListener listener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setDetail(String detail) {
            this.detail = detail;
            return this;
        }

        public Builder setLeftText(String leftText) {
            this.leftText = leftText;
            return this;
        }

        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        public Builder setLeftColor(int leftColor) {
            this.leftColor = leftColor;
            return this;
        }

        public Builder setRightColor(int rightColor) {
            this.rightColor = rightColor;
            return this;
        }

        /** 单个确认按钮 */
        public Builder useErrorLayout() {
            this.errorLayout = true;
            return this;
        }

        /** 取消、确认两个按钮 */
        public Builder useWarmLayout() {
            // Restores the default; whichever of the two layout calls comes last decides.
            this.errorLayout = false;
            return this;
        }

        public Builder setListener(ConfirmListener listener) {
            this.listener = listener;
            return this;
        }

        public MessageDialog build() {
            return new MessageDialog(this);
        }
    }
}
