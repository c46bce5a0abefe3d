/*
 * Lists the user's orders in a paged, pull-to-refresh list with two tabs: 已接单 sends status "all"
 * and 已完成 sends status "1". loadNet puts the current tab status and the uid on the shared
 * postMyOrder request; type 0 replaces the adapter's rows and 1 appends. Each response also
 * updates both tab counts. Tapping an item opens ReceiptDetailActivity. The call action shows
 * PhoneDialog, records the call through postAddCall, and dials only after that request succeeds.
 * onResume also reloads page 1.
 */
package com.lc.huozhuhuoyun.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.huozhuhuoyun.BaseApplication;
import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.adapter.MyOrderAdapter;
import com.lc.huozhuhuoyun.conn.PostAddCall;
import com.lc.huozhuhuoyun.conn.PostMyOrder;
import com.lc.huozhuhuoyun.dialog.PhoneDialog;
import com.lc.huozhuhuoyun.model.MyOrderModel;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilApp;

import java.util.List;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener {
    @BoundView(R.id.refresh)
    private SmartRefreshLayout refresh;
    @BoundView(R.id.recycler)
    private RecyclerView recycler;
    @BoundView(value = R.id.tv_order, isClick = true)
    private TextView tv_order;
    @BoundView(value = R.id.tv_complete, isClick = true)
    private TextView tv_complete;
    @BoundView(value = R.id.iv_fh, isClick = true)
    private ImageView iv_fh;

    /**
     * Paging fields of the latest response; load-more uses them to decide whether another page
     * exists.
     */
    private MyOrderModel.DataBeanX mData;//分页数据
    private MyOrderAdapter adapter;
    /**
     * Status of the selected tab. It is kept across refresh and load-more, so paging stays within
     * that tab.
     */
    private String loadNetType = "all";

    @Override
    public void initViews() {
        setContentView(R.layout.activity_my_order);
    }

    @Override
    public void initData() {
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                postMyOrder.page = "1";
                loadNet(0);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Example: total 25, current_page 3, per_page 10 gives 25 > 30, which is false, so
                // the footer is closed and nothing is requested.
                if (mData != null && mData.getTotal() > mData.getCurrent_page() * mData.getPer_page()) {
                    postMyOrder.page = (mData.getCurrent_page() + 1) + "";
                    loadNet(1);
                } else {
                    refresh.finishLoadMore();
                }
            }
        });
        adapter = new MyOrderAdapter(this);
        recycler.setLayoutManager(adapter.verticalLayoutManager(this));
        recycler.setAdapter(adapter);
        postMyOrder.page = "1";
        loadNet(0);
    }

    /**
     * i comes back as the type in onSuccess and chooses between replacing and appending rows.
     */
    private void loadNet(int i) {
        postMyOrder.status = loadNetType;
        postMyOrder.user_id = BaseApplication.BasePreferences.getUid();
        postMyOrder.execute(i);
    }

    /**
     * Number from the latest onCall; postAddCall's success dials it.
     */
    private String hzPhone;

    @Override
    public void initEvent() {
        adapter.setOnItemClickListener(new MyOrderAdapter.OnItemClickListener() {
            @Override
            public void onCall(String phone, final String other_id, final String order_id) {
                hzPhone = phone;
                // Confirming records the call first. Dialing happens in postAddCall's success
                // callback, not here.
                PhoneDialog phoneDialog = new PhoneDialog(MyOrderActivity.this) {
                    @Override
                    protected void onTrue() {
                        postAddCall.user_id = BaseApplication.BasePreferences.getUid();
                        postAddCall.other_id = other_id;
                        postAddCall.order_id = order_id;
                        postAddCall.execute();
                    }

                    @Override
                    protected void onCancle() {
                        dismiss();
                    }
                };
                phoneDialog.show();
                phoneDialog.setText_phone(phone);
            }

            @Override
            public void OnItem(String order_id) {
                Intent intent = new Intent(MyOrderActivity.this, ReceiptDetailActivity.class);
                intent.putExtra("order_id", order_id);
                startActivity(intent);
            }
        });
    }

    public PostMyOrder postMyOrder = new PostMyOrder(new AsyCallBack<MyOrderModel>() {
        @Override
        public void onSuccess(String toast, int type, MyOrderModel myOrderModel) throws Exception {
            // Both counts are updated from every response, whichever tab was loaded.
            tv_order.setText("已接单(" + myOrderModel.getCount1() + ")");
            tv_complete.setText("已完成(" + myOrderModel.getCount2() + ")");
            mData = myOrderModel.getData();
            // Type 0 (first page) replaces the rows; any other type appends the next page.
            if (type == 0) {
                adapter.setList(mData.getData());
            } else {
                adapter.addList(mData.getData());
            }

        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            refresh.finishLoadMore();
            refresh.finishRefresh();
        }
    });

    public PostAddCall postAddCall = new PostAddCall(new AsyCallBack() {

        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            // Dials only once the call record has been accepted.
            UtilApp.call(hzPhone);

        }
    });


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_order:
                // Switching tabs changes the status filter and restarts from page 1.
                changeTextViewColor(tv_order);
                loadNetType = "all";
                postMyOrder.page = "1";
                loadNet(0);
                break;
            case R.id.tv_complete:
                changeTextViewColor(tv_complete);
                loadNetType = "1";
                postMyOrder.page = "1";
                loadNet(0);
                break;
            case R.id.iv_fh:
                finish();
                break;
        }
    }

    /**
     * The selected tab gets white text and size 33 through loadViewSize; the other tab gets
     * #c0ecfe and 30.
     */
    private void changeTextViewColor(TextView tv) {
        if (tv.getId() == tv_order.getId()) {
            tv_order.setTextColor(Color.parseColor("#ffffff"));
            tv_complete.setTextColor(Color.parseColor("#c0ecfe"));
            ScaleScreenHelperFactory.getInstance().loadViewSize(tv_complete, 30);
            ScaleScreenHelperFactory.getInstance().loadViewSize(tv_order, 33);
        } else {
            tv_order.setTextColor(Color.parseColor("#c0ecfe"));
            tv_complete.setTextColor(Color.parseColor("#ffffff"));
            ScaleScreenHelperFactory.getInstance().loadViewSize(tv_complete, 33);
            ScaleScreenHelperFactory.getInstance().loadViewSize(tv_order, 30);
        }
    }

    @Override
    protected void onResume() {
        // Reloads page 1 each time the screen returns to the front, for example after coming back
        // from an order's detail screen.
        super.onResume();
        postMyOrder.page = "1";
        loadNet(0);
    }
}
