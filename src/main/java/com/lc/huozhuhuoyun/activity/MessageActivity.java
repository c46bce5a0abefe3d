/*
 * Shows the signed-in user's messages in a paged, pull-to-refresh list and lets the user select
 * entries and clear them. initData wires the refresh and load-more listeners and loads page 1.
 * Every load goes through loadNet, which puts the stored uid on the shared postMessageList request
 * and passes a type flag: 0 replaces the list and 1 appends, and onSuccess receives that same
 * flag. The title's right text toggles selection mode; the second tap sends the adapter's message
 * list through postClearMessage, whose success reloads page 1.
 */
package com.lc.huozhuhuoyun.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lc.huozhuhuoyun.BaseApplication;
import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.adapter.MessageNewAdapter;
import com.lc.huozhuhuoyun.conn.PostClearMessage;
import com.lc.huozhuhuoyun.conn.PostMessageList;
import com.lc.huozhuhuoyun.fragment.ResourcesFragment;
import com.lc.huozhuhuoyun.model.MessageModel;
import com.lc.huozhuhuoyun.view.ViewTitle;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class MessageActivity extends BaseActivity {
    @BoundView(R.id.refresh)
    private SmartRefreshLayout refresh;
    @BoundView(R.id.recycler)
    private RecyclerView recycler;

    /**
     * Replaced by every response; load-more reads its total, current_page and per_page to decide
     * whether another page exists, and it is null until the first response arrives.
     */
    private MessageModel.DataBeanX mData;//分页数据
    /**
     * Rows gathered across pages; it is cleared only when a type 0 (first page) response arrives,
     * and is then handed whole to the adapter.
     */
    private List<MessageModel.DataBeanX.DataBean> mDataList;
    private MessageNewAdapter adapter;

    @BoundView(value = R.id.iv_check, isClick = true)
    private ImageView iv_check;

    /**
     * Starts false, so initViews always shows the select label; initEvent flips it on each tap of
     * the right title text.
     */
    private boolean isCheck;

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_message, "消息中心");
        if (isCheck) {
            viewTitle.setRightTv("删除");
        } else {
            viewTitle.setRightTv("选择");
        }
    }

    @Override
    public void initData() {
        mDataList = new ArrayList<>();
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The request object keeps the last page number it was given, so a pull-to-refresh
                // has to reset it to "1" before loading.
                postMessageList.page = "1";
                loadNet(0);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: total 25, current_page 2, per_page 10 gives 25 > 20, so page "3" is
                // requested as an append. With current_page 3, 25 > 30 is false and the footer is
                // simply closed.
                if (mData != null && mData.getTotal() > mData.getCurrent_page() * mData.getPer_page()) {
                    postMessageList.page = (mData.getCurrent_page() + 1) + "";
                    loadNet(1);
                } else {
                    refresh.finishLoadMore();
                }
            }
        });

        adapter = new MessageNewAdapter();
        recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler.setAdapter(adapter);
        postMessageList.page = "1";
        loadNet(0);
    }

    /**
     * i is not used here; execute passes it on and it comes back as the type in the callbacks.
     */
    private void loadNet(int i) {
        postMessageList.user_id = BaseApplication.BasePreferences.getUid();
        postMessageList.execute(i);
    }

    public PostMessageList postMessageList = new PostMessageList(new AsyCallBack<MessageModel>() {
        @Override
        public void onSuccess(String toast, int type, MessageModel messageModel) throws Exception {
            mData = messageModel.getData();
            if (type == 1) {
                mDataList.addAll(mData.getData());
            } else {
                mDataList.clear();
                mDataList.addAll(mData.getData());
            }
            adapter.setDate(mDataList);
        }

        // Runs after success or failure and closes both indicators, whichever one started the
        // load.
        @Override
        public void onEnd(String toast, int type) throws Exception {
            refresh.finishLoadMore();
            refresh.finishRefresh();
        }
    });


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void initEvent() {
        viewTitle.getRightTv().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first tap enters selection mode; the second tap sends the clear request and
                // leaves selection mode.
                isCheck = !isCheck;
                if (isCheck) {
                    viewTitle.setRightTv("删除");
                } else {
                    postClearMessage.user_id = BaseApplication.BasePreferences.getUid();
                    postClearMessage.message = adapter.getMessageList();
                    postClearMessage.execute(false);
                    viewTitle.setRightTv("选择");
                }
                // The adapter is told the new mode in both branches, so its rows match the title
                // label.
                adapter.setIsCheck(isCheck);
            }
        });

        View ivLeft = viewTitle.activateView(ViewTitle.TitleType.BACK);
        ivLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any exception from looking up or casting the ResourcesFragment callback is
                // printed, and finish still runs.
                try {
                    ((ResourcesFragment.ResourcesCallBack) MessageActivity.this.getAppCallBack(ResourcesFragment.class)).onRead();

                } catch (Exception e) {
                    e.printStackTrace();
                }
                finish();
            }
        });
    }

    /**
     * A successful clear reloads from page 1, so the list shows what the server now holds.
     */
    public PostClearMessage postClearMessage = new PostClearMessage(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object data) throws Exception {
            postMessageList.page = "1";
            loadNet(0);
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
        }
    });
}
