/*
 * Lists the user's learning history page by page. A refresh/load-more layout drives loadData,
 * which requests page index through MineApi and appends the parsed records to the list shared with
 * HistoryAdapter. It then closes the refresh or load-more gesture according to the page number.
 * index is the only paging state: refresh resets it to 1 and clears the list, load-more advances
 * it, and a failed load-more moves it back.
 */
package com.alridex.msj.module.mine.ui;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.alridex.baselib.base.BaseViewModel;
import com.alridex.baselib.util.CommonUtils;
import com.alridex.baselib.util.JsonUtils;
import com.alridex.msj.R;
import com.alridex.msj.databinding.MyHistoryBinding;
import com.alridex.msj.framework.base.BaseActivity;
import com.alridex.msj.framework.request.Callback;
import com.alridex.msj.module.mine.data.CourseHistory;
import com.alridex.msj.module.mine.data.MineApi;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyHistoryActivity extends BaseActivity<MyHistoryBinding, BaseViewModel> {
    /**
     * Shared with HistoryAdapter by reference, so every change here must be followed by a notify
     * call on the adapter.
     */
    private List<CourseHistory> courseVos = new ArrayList<>();
    private HistoryAdapter adapter;
    private LinearLayoutManager layoutManager;
    /**
     * Pages start at 1, and the value 1 also tells the callbacks whether to finish a refresh or a
     * load-more.
     */
    private int index = 1;

    @Override
    public void initView() {
        adapter = new HistoryAdapter(this, courseVos);
        layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    public void initEvent() {
        ImageView iv_back = binding.getRoot().findViewById(R.id.iv_back);


        iv_back.setOnClickListener(view -> finish());

        TextView titleView = binding.getRoot().findViewById(R.id.tv_title);
        titleView.setText("学习足迹");
        binding.refreshLayout.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                index = 1;
                // Clearing and notifying before the request keeps old rows from staying on screen
                // next to the freshly appended page 1.
                courseVos.clear();
                adapter.notifyDataSetChanged();
                loadData();
            }

            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                super.onLoadMore(refreshLayout);
                index++;
                loadData();
            }
        });
    }

    @Override
    public void initData() {
        loadData();
    }

    public void loadData() {
        // The no-network view replaces only an empty list; when rows are already shown, the
        // request still goes out and a failure lands in onError.
        if (!CommonUtils.isNetworkConnected(this) && courseVos.isEmpty()) {
            showNoNet(binding.exception,view -> loadData());
            return;
        }
        MineApi.getInstance().loadLearnHistory(index, new Callback<JSONObject>() {
            public void onSuccess(JSONObject json) {
                handleHistory(json);
            }

            public void handleHistory(JSONObject json) {
                if (json != null && json.has("datas")) {
                    // "datas" must be a JSON array of records, which JsonUtils maps through the
                    // TypeToken into CourseHistory objects.
                    List<CourseHistory> list = JsonUtils.fromJsonType(json.optJSONArray("datas").toString(), new TypeToken<ArrayList<CourseHistory>>() {
                    }.getType());
                    if (list != null) {
                        courseVos.addAll(list);
                        if (list.size() > 0) {
                            // New rows go at the tail: with 20 rows before and 10 received,
                            // courseVos grows to 30 and the insert is reported at 20 for 10 items.
                            adapter.notifyItemRangeInserted(courseVos.size() - list.size(), list.size());
                            hideErrorView();
                        }
                    }
                    // An empty list after appending means there are no records at all, so the
                    // no-more view is shown even on page 1.
                    if(courseVos.isEmpty()){
                        showNoMore(binding.exception);
                    }
                    if (index == 1) {
                        binding.refreshLayout.finishRefresh();
                    } else {
                        // A null or empty page sets the no-more-data flag, which stops further
                        // load-more; the zero is the close delay.
                        binding.refreshLayout.finishLoadMore(0, true, list == null || list.isEmpty());
                    }
                }
            }


            @Override
            public void onError(String error) {
                if (index == 1) {
                    binding.refreshLayout.finishRefresh();
                } else {
                    // Rolling back the page number makes the next load-more ask for the same page
                    // again.
                    index--;
                    binding.refreshLayout.finishLoadMore(0, false, false);
                }
            }
        });
    }

    @Override
    protected int loadViewLayout(Bundle savedInstanceState) {
        return R.layout.activity_my_history;
    }
}
