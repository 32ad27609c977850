/*
 * Abstract RecyclerView adapter whose view type is each item's layout id, so onCreateViewHolder
 * inflates that id directly. Subclasses only pick the layout and fill the holder. Each bind also
 * wires a click that reports the holder's current position to an AdapterView-style listener.
 */
package com.alridex.baselib.widget.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

/**
 * RecyclerView通用adapter: 子类给出每项的布局并绑定数据
 */
public abstract class BaseRecyclerAdapter extends RecyclerView.Adapter<BaseViewHolder> {
    private final Context context;
    private final List<?> list;
    private AdapterView.OnItemClickListener onItemClickListener;

    public BaseRecyclerAdapter(Context context, List<?> list) {
        this.context = context;
        this.list = list;
    }

    public abstract int getLayoutId(int pos);

    public abstract void bindItem(BaseViewHolder holder, int position);

    public void setOnItemClickListener(AdapterView.OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Layout ids double as view types, so two positions share recycled holders only when they
        // share a layout.
        return getLayoutId(position);
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int layoutId) {
        return new BaseViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        // The click is rewired on every bind, and the position is read at click time. It stays
        // right after moves but is -1 for a removed item.
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                // The parent argument is null, and getItemId gives RecyclerView's default unless a
                // subclass overrides it.
                onItemClickListener.onItemClick(null, v, holder.getAdapterPosition(), getItemId(holder.getAdapterPosition()));
            }
        });
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list shows no items.
        return list == null ? 0 : list.size();
    }
}
