/*
 * Shows a paged list of call records with pull-to-refresh and load-more. Each refresh resets the
 * request to page 1 and replaces the list, and each load-more asks for the next page and appends
 * to it. Both actions go through loadNet, which stamps the current user id on the shared
 * PostCallLs request before running it. The last response's paging data, kept in mData, decides
 * whether another page exists.
 */
package com.lc.huozhuhuoyun.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.lc.huozhuhuoyun.BaseApplication;
import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.adapter.CallListAdapter;
import com.lc.huozhuhuoyun.conn.PostCallLs;
import com.lc.huozhuhuoyun.model.CallListModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

public class CallRecordActivity extends BaseActivity {

    @BoundView(R.id.recycler)
    private RecyclerView recycler;

    @BoundView(R.id.refresh)
    private SmartRefreshLayout refresh;

    private CallListAdapter adapter;

    /**
     * Paging info from the most recent response (total, current_page, per_page). It stays null
     * until the first response arrives, which blocks load-more until then.
     */
    private CallListModel.DataBeanX mData;

    public PostCallLs postCallLs = new PostCallLs(new AsyCallBack<CallListModel>() {
        @Override
        public void onSuccess(String toast, int type, CallListModel model) throws Exception {
            mData = model.getData();

            // The type passed to execute comes back here. A value of 0 (first load or refresh)
            // replaces the adapter's rows, and any other value (load-more) appends them.
            if (type == 0) {
                adapter.setList(mData.getData());
            } else {
                adapter.addList(mData.getData());
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both indicators are closed on every request end, success or failure, so a spinner
            // never stays stuck whichever gesture started the request.
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }
    });

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_call_record, "通话记录");

    }

    @Override
    public void initData() {
        // The page is a string field on the request, so it is set back to "1" before the first
        // load.
        postCallLs.page = "1";
        loadNet(0);

        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                postCallLs.page = "1";
                loadNet(0);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // A next page exists while total exceeds current_page * per_page. For example,
                // with total 25 and per_page 10, page 2 gives 25 > 20 and requests page 3. Page 3
                // gives 25 > 30, which is false, so the footer just closes.
                if (mData != null && mData.getTotal() > (mData.getCurrent_page() * mData.getPer_page())) {
                    postCallLs.page = "" + (mData.getCurrent_page() + 1);
                    loadNet(1);
                } else {
                    refresh.finishLoadMore();
                }
            }
        });

        adapter = new CallListAdapter(this);
        recycler.setLayoutManager(adapter.verticalLayoutManager(this));
        recycler.setAdapter(adapter);
    }

    private void loadNet(int type) {
        // The user id is read again on every request rather than once, so it reflects the stored
        // value at the moment of each call.
        postCallLs.user_id = BaseApplication.BasePreferences.getUid();
        postCallLs.execute(type);
    }

    @Override
    public void initEvent() {

    }
}
