/*
 * Shows a chat message whose extra data is JSON for a question with answer options, as a title
 * above a vertical list of choices. layoutVariableViews parses that JSON, looks up any answer
 * already chosen in the ImKit option map, and passes the options and the selection state to the
 * inner adapter. Tapping an unanswered option marks it chosen and sends a broadcast limited to the
 * app's own package. layoutViews stores the message and position so that addMessageContentView can
 * run the base layout again before it shows a custom content view.
 */
package com.tencent.qcloud.modules.chat.layout.message.holder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.ImKit;
import com.tencent.qcloud.R;
import com.tencent.qcloud.modules.message.MessageInfo;
import com.tencent.qcloud.modules.message.OptionInfo;
import com.tencent.qcloud.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageOptionHolder extends MessageContentHolder implements ICustomMessageViewGroup {

    /**
     * Set by layoutViews and read by addMessageContentView, which has no message parameter of its
     * own.
     */
    private int mPosition;
    private MessageInfo mMessageInfo;
    private RecyclerView list;
    private TextView tvTitle;

    private OptionAdapter adapter;
    private Bitmap bmp;


    public MessageOptionHolder(View itemView) {
        super(itemView);
        if (bmp == null) {
            Drawable drawable = itemView.getResources().getDrawable(R.drawable.ic_copy);
            bmp = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bmp);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        }
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_option;
    }

    @Override
    public void initVariableViews() {
        list = rootView.findViewById(R.id.list);
        tvTitle = rootView.findViewById(R.id.tv_title);
    }


    @Override
    public void layoutViews(MessageInfo msg, final int position) {
        mMessageInfo = msg;
        mPosition = position;
        super.layoutViews(msg, position);
    }


    @Override
    public void layoutVariableViews(MessageInfo msg, final int position) {
        // Both views come from initVariableViews; if either is missing, this bind leaves the
        // screen as it is.
        if(tvTitle == null || list == null) {
            return;
        }
        // Holders are recycled, so visibility is reset here in case an earlier bind with
        // unparseable extra data hid these views.
        tvTitle.setVisibility(View.VISIBLE);
        list.setVisibility(View.VISIBLE);

        // Concatenating with an empty string turns a null extra into the text "null" instead of
        // passing null; a null result hides both views.
        OptionInfo optionInfo = GsonUtils.jsonToBean(msg.getExtra() + "", OptionInfo.class);
        if (optionInfo == null) {
            tvTitle.setVisibility(View.GONE);
            list.setVisibility(View.GONE);
            return;
        }

        String question = optionInfo.getQuestion();
        tvTitle.setText(question);

        // The adapter is built once per holder and reused on later binds. Its stable item ids are
        // just the row positions.
        if(adapter == null) {
            adapter = new OptionAdapter();
            adapter.setHasStableIds(true);
            list.setLayoutManager(new LinearLayoutManager(list.getContext(), RecyclerView.VERTICAL, false));
            list.setAdapter(adapter);
        }

        // a previously chosen answer for this question, if any
        String content = ImKit.INSTANCE.getOptionMap().get(ImKit.INSTANCE.getOptionHead() + question);
        // The map key is the option head followed by the question text; for example, head "p_" and
        // question "Color?" give "p_Color?". A missing or empty answer leaves every row
        // unselected.
        if(content == null || content.isEmpty()) {
            adapter.isSel = false;
            adapter.optionStr = "";
        } else {
            adapter.isSel = true;
            adapter.optionStr = content;
        }

        // The selection fields are set before this call, so the refresh it triggers draws rows
        // with the current answer state.
        adapter.setData(optionInfo.getOptions(), question);
    }

    private void hideAll() {
        // Casts rootView to RelativeLayout, so this holder's root layout must be one.
        for(int i= 0; i< ((RelativeLayout)rootView).getChildCount();i++) {
            ((RelativeLayout)rootView).getChildAt(i).setVisibility(View.GONE);
        }
    }

    @Override
    public void addMessageItemView(View view) {
        hideAll();
        if (view != null){
            ((RelativeLayout)rootView).removeView(view);
            ((RelativeLayout)rootView).addView(view);
        }
    }


    @Override
    public void addMessageContentView(View view) {
        hideAll();
        // Runs the base layout again with the message and position saved by layoutViews, after
        // hideAll has hidden the root's children.
        super.layoutViews(mMessageInfo, mPosition);
        if (view != null){
            // Hides the frame's existing children so that only the supplied view is visible in the
            // content frame.
            for(int i= 0; i< msgContentFrame.getChildCount();i++) {
                msgContentFrame.getChildAt(i).setVisibility(View.GONE);
            }
            msgContentFrame.removeView(view);
            msgContentFrame.addView(view);
        }
    }

    class OptionHolder extends RecyclerView.ViewHolder {
        public TextView tvContent;
        public ImageView ivSel;

        public OptionHolder(@NonNull View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tv_content);
            ivSel = itemView.findViewById(R.id.iv_sel);
        }
    }

    /**
     * isSel and optionStr apply to every row. Once any answer is chosen, all rows use the selected
     * colors, and a row shows the check mark only when its title equals optionStr.
     */
    class OptionAdapter extends RecyclerView.Adapter<OptionHolder> {

        List<OptionInfo.Options> options = new ArrayList<>();
        String question;
        boolean isSel;
        String optionStr;

        public void setData(List<OptionInfo.Options> options, String question) {
            this.options = options;
            this.question = question;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public OptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new OptionHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_option, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull OptionHolder holder, int position) {
            TextView tv = holder.tvContent;
            // The option title is shown as the row text and is also the value matched against
            // optionStr and broadcast as the answer.
            String title = options.get(position).getTitle();
            tv.setText(title);
            Context context = tv.getContext();
            int textColor = R.color.option_color;
            int bg = R.drawable.option_bg;
            if(isSel) {
                textColor = R.color.sel_option_color;
                bg = R.drawable.sel_option_bg;
            }
            tv.setTextColor(context.getResources().getColor(textColor));
            tv.setBackgroundResource(bg);
            // Matching is by title text, so two options with the same title would both show the
            // check mark.
            if(isSel && optionStr != null && optionStr.equals(title)) {
                holder.ivSel.setVisibility(View.VISIBLE);
            } else {
                holder.ivSel.setVisibility(View.GONE);
            }
            tv.setOnClickListener(v -> {
                // After a selection, further taps are ignored until a later bind resets isSel from
                // the option map.
                if(isSel) {
                    return;
                }
                isSel = true;
                optionStr = title;
                notifyDataSetChanged();

                // The broadcast carries the question and the chosen title under the action
                // "send_option_action"; setPackage restricts delivery to receivers in this app's
                // package.
                Intent intent = new Intent();
                intent.putExtra("question", question);
                intent.putExtra("content", title);
                intent.setAction("send_option_action");
                Context ctx = holder.tvContent.getContext();
                intent.setPackage(ctx.getPackageName());
                ctx.sendBroadcast(intent);
            });
        }

        @Override
        public int getItemCount() {
            return options.size();
        }

        @Override
        public long getItemId(int position) {
            // Ids equal positions, so they stay stable only while the option list keeps its order.
            return position;
        }
    }



}
