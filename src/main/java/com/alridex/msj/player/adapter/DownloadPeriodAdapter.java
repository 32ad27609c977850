/*
 * Feeds a list of DownloadPeriodEntity records to a RecyclerView. onCreateViewHolder inflates
 * item_download_period and attaches its data binding once per holder. onBindViewHolder then hands
 * the entity at each position to that holder's bindItem.
 */
package com.alridex.msj.player.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.alridex.msj.R;
import com.alridex.msj.databinding.ItemDownloadPeriodBinding;
import com.alridex.msj.obox.boxbean.DownloadPeriodEntity;

import java.util.List;

public class DownloadPeriodAdapter extends RecyclerView.Adapter<DownloadPeriodAdapter.DownloadPeriodViewHolder> {
    private Context context;
    private List<DownloadPeriodEntity> periods;

    public DownloadPeriodAdapter(Context context, List<DownloadPeriodEntity> periods){
        this.periods = periods;
        // Full screen width in pixels from ScreenUtils, captured once at construction.
        itemWidth = ScreenUtils.getScreenWidth();
    }

    private int itemWidth;

    @Override
    public DownloadPeriodViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new DownloadPeriodViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_period, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final DownloadPeriodViewHolder holder, final int position) {
        holder.bindItem(periods.get(position));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the RecyclerView shows no rows instead of failing.
        return periods == null ? 0 : periods.size();
    }

    class DownloadPeriodViewHolder extends RecyclerView.ViewHolder {

        public ItemDownloadPeriodBinding binding;

        public DownloadPeriodViewHolder(@NonNull View itemView) {
            super(itemView);
            // The binding is attached once per inflated row, so later binds can reach the row's
            // views through it without new lookups.
            binding = DataBindingUtil.bind(itemView);
        }

        private void reset(){
        }

        private void bindItem(DownloadPeriodEntity period){
        }

    }
}
