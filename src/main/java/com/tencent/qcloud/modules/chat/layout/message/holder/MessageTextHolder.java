/*
 * Binds a text chat message to its item view and sets the text's font size and side-specific color
 * from properties. Incoming messages of type 5 show a fixed gift line and a contact form instead:
 * the user picks QQ, WeChat or phone through select, types a value, and ImKit.createContact sends
 * it after format checks. Other incoming messages are scanned for a QQ number, and a match shows a
 * shortcut that opens it. initVariableViews must run before layoutVariableViews, because binding
 * uses the views it looks up.
 */
package com.tencent.qcloud.modules.chat.layout.message.holder;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.e.a.f.i;
import com.tencent.qcloud.ImKit;
import com.tencent.qcloud.R;
import com.tencent.qcloud.component.face.FaceManager;
import com.tencent.qcloud.modules.chat.base.interfaces.IBaseResponseListener;
import com.tencent.qcloud.modules.message.EventSoftKey;
import com.tencent.qcloud.modules.message.MessageInfo;
import com.tencent.qcloud.utils.FormatCheckUtil;
import com.tencent.qcloud.utils.ToastUtil;
import com.tencent.qcloud.utils.Util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class MessageTextHolder extends MessageContentHolder {
    public MessageTextHolder(View itemView) {
        super(itemView);
        // Draws the ic_copy drawable into an ARGB bitmap at the drawable's intrinsic size. The
        // bitmap is handed to FaceManager along with the message text on every bind.
        if (bmp == null) {
            Drawable drawable = itemView.getResources().getDrawable(R.drawable.ic_copy);
            bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
    }

    private TextView msgBodyText;
    private ConstraintLayout clContacts;
    private TextView tvQQ;
    private LinearLayout llType;
    private LinearLayout llOption;
    private EditText edtInput;
    private TextView btnOk;
    private TextView tvType;
    private TextView tvQq;
    private TextView tvWx;
    private TextView tvNum;
    private ImageView ivIcon;
    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_text;
    }

    @Override
    public void initVariableViews() {
        msgBodyText = rootView.findViewById(R.id.msg_body_tv);
        clContacts = rootView.findViewById(R.id.cl_contacts);
        tvQQ = rootView.findViewById(R.id.tv_qq);
        llType = rootView.findViewById(R.id.ll_type);
        llOption = rootView.findViewById(R.id.ll_option);
        edtInput = rootView.findViewById(R.id.edt_input);
        // Numeric input matches the default choice. select switches to text input only for WeChat.
        edtInput.setRawInputType(InputType.TYPE_CLASS_NUMBER);
        btnOk = rootView.findViewById(R.id.btn_ok);
        tvType = rootView.findViewById(R.id.tv_type);
        ivIcon = rootView.findViewById(R.id.iv_icon);
        tvQq = rootView.findViewById(R.id.tv_qq1);
        tvWx = rootView.findViewById(R.id.tv_wx);
        tvNum = rootView.findViewById(R.id.tv_num);
    }

    private Bitmap bmp;

    @Override
    public void layoutVariableViews(final MessageInfo msg, final int position) {
        String dataStr = msg.getExtra().toString();
        msgBodyText.setVisibility(View.VISIBLE);
        FaceManager.handlerEmojiText(msgBodyText, dataStr, false, bmp, msg.isSelf());

        // A value of 0 means unset, so the layout's own size or color is kept. The same applies to
        // both color checks below.
        if (properties.getChatContextFontSize() != 0) {
            msgBodyText.setTextSize(properties.getChatContextFontSize());
        }
        if (msg.isSelf()) {
            if (properties.getRightChatContentFontColor() != 0)
                msgBodyText.setTextColor(properties.getRightChatContentFontColor());
            // Each branch sets the visibility of the QQ shortcut and the contact form, so views
            // shown for an earlier message do not stay visible.
            tvQQ.setVisibility(View.GONE);
            clContacts.setVisibility(View.GONE);
        } else {
            if (properties.getLeftChatContentFontColor() != 0)
                msgBodyText.setTextColor(properties.getLeftChatContentFontColor());
            // For type 5 the contact form replaces the QQ lookup. The return skips the regex scan.
            if (msg.getType() == 5) {
                tvQQ.setVisibility(View.GONE);
                msgContacts();
                return;
            }
            clContacts.setVisibility(View.GONE);
            // Look for a QQ number in the text to offer a shortcut to it
            String regex = "[Qq]{2}[:：]*(\\d{5,})";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(dataStr);
            if (matcher.find()) {
                final String qq = matcher.group(1);
                tvQQ.setVisibility(View.VISIBLE);
                // The listener captures this match's number, so a rebind with a different message
                // installs a new one.
                tvQQ.setOnClickListener(v -> {
                    Util.goToQQ(tvQQ.getContext(), qq);
                });
            } else {
                tvQQ.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Marks the tapped option and closes the list. It copies the option's label into tvType, which
     * is how the send button later tells which kind was chosen. A label "X" or "X号" both give the
     * hint "请输入X号".
     */
    private void select(TextView textView) {
        Context context = textView.getContext();
        int colorBlack = context.getResources().getColor(R.color.black_font_color);
        int colorOption = context.getResources().getColor(R.color.option_color);
        tvQq.setTextColor(colorBlack);
        tvWx.setTextColor(colorBlack);
        tvNum.setTextColor(colorBlack);
        textView.setTextColor(colorOption);
        llOption.setVisibility(View.GONE);
        tvType.setText(textView.getText());
        edtInput.setRawInputType(textView == tvWx ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_NUMBER);
        edtInput.setHint("请输入" + textView.getText().toString().replace("号", "") + "号");
        ivIcon.setBackground(context.getResources().getDrawable(R.mipmap.icon_service_down));
    }
    public void showSoftInput(EditText editText) {
        // The event is posted before the keyboard opens. The field is made focusable and focused
        // first, because the input method shows for the focused view.
        EventBus.getDefault().post(new EventSoftKey());
        editText.setFocusable(true);
        editText.setFocusableInTouchMode(true);
        editText.requestFocus();
        InputMethodManager inputManager = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.showSoftInput(editText, 0);
    }

    private void msgContacts() {
        // The message's own text is replaced by this fixed gift line.
        msgBodyText.setText("我给你赠送了一个课程礼包，快来领取吧～");
        clContacts.setVisibility(View.VISIBLE);
        // Toggles the option list and flips the arrow icon to match its new state.
        llType.setOnClickListener(v -> {
            if (llOption.getVisibility() == View.VISIBLE) {
                llOption.setVisibility(View.GONE);
                ivIcon.setBackground(ivIcon.getContext().getResources().getDrawable(R.mipmap.icon_service_down));
            } else {
                llOption.setVisibility(View.VISIBLE);
                ivIcon.setBackground(ivIcon.getContext().getResources().getDrawable(R.mipmap.icon_service_up));
            }
        });
        tvQq.setOnClickListener(v -> select(tvQq));
        tvWx.setOnClickListener(v -> select(tvWx));
        tvNum.setOnClickListener(v -> select(tvNum));
        btnOk.setOnClickListener(v -> {
            // When i.b returns true for the entered text, the hint is shown as a long toast and
            // nothing is sent.
            if (i.b(edtInput.getText().toString())) {
                ToastUtil.toastLongMessage(edtInput.getHint().toString());
                return;
            }
            String qq = "";
            String wx = "";
            String phone = "";
            // The type is found by comparing tvType's text with each option label. Any text that
            // matches neither the QQ nor the WeChat label goes through the phone-number check.
            // Only the chosen field is filled; the other two stay as empty strings.
            if (tvQq.getText().toString().equals(tvType.getText().toString())) {
                qq = edtInput.getText().toString();
                if (!FormatCheckUtil.isQQ(qq)) {
                    ToastUtil.toastShortMessage("QQ号格式错误!");
                    return;
                }
            } else if (tvWx.getText().toString().equals(tvType.getText().toString())) {
                wx = edtInput.getText().toString();
                // A WeChat entry passes if it has either WeChat ID format or mobile number format.
                if (!FormatCheckUtil.isWechat(wx) && !FormatCheckUtil.isMobile(wx)) {
                    ToastUtil.toastShortMessage("微信号格式错误!");
                    return;
                }
            } else {
                phone = edtInput.getText().toString();
                if (!FormatCheckUtil.isMobile(phone)) {
                    ToastUtil.toastShortMessage("手机号码格式错误!");
                    return;
                }
            }
            // Arguments follow the listener: conversation id, phone, qq, wx. A failure message is
            // shown as a short toast.
            ImKit.INSTANCE.createContact(new IBaseResponseListener<Boolean>() {
                @Override
                public void onFail(String message) {
                    ToastUtil.toastShortMessage(message);
                }

                @Override
                public void onSuccess(Boolean aBoolean) {

                }
            }, ImKit.INSTANCE.getConversationId(), phone, qq, wx);
        });

        edtInput.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Open the keyboard once the finger is lifted
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    showSoftInput(edtInput);
                }
                // Returning false lets the EditText still handle the touch itself, for example
                // cursor placement.
                return false;
            }
        });
        edtInput.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false leaves key handling to the EditText's default behavior.
                return false;
            }
        });
        edtInput.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returning false leaves editor actions to the default behavior.
                return false;
            }
        });
    }

}
