/*
 * Shows the drivers who answered one cargo order, loaded page by page with pull-to-refresh and
 * load-more, above a header built from the order's route, vehicle and goods. postOrderSit loads a
 * page: with type 0 it replaces the list, and with type 1 it appends, then hands the whole bean to
 * the adapter. Ending an order with a driver through the adapter, or refreshing, reloads page 1.
 * The header row opens goods details using the status and driver id from the latest load, and the
 * delete button removes the order and closes the screen. The list and its page metadata live in ls
 * and mData, shared by the load-more check and the response handler.
 */
package com.lc.huozhuhuoyun.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.huozhuhuoyun.BaseApplication;
import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.adapter.SiJiOrderNewAdapter;
import com.lc.huozhuhuoyun.conn.PostDeleteOrder;
import com.lc.huozhuhuoyun.conn.PostEndOrder;
import com.lc.huozhuhuoyun.conn.PostOrderSit;
import com.lc.huozhuhuoyun.model.OrderSitBean;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class OrderSituationActivity extends BaseActivity implements View.OnClickListener {

    @BoundView(R.id.recycler)
    private RecyclerView recyclerView;
    @BoundView(R.id.refresh)
    private SmartRefreshLayout refresh;
    @BoundView(R.id.tv_long_Str)
    private TextView tv_long_Str;
    @BoundView(R.id.tv_start_address)
    private TextView tv_start;
    @BoundView(R.id.tv_big_type)
    private TextView tv_big_type;
    @BoundView(R.id.goods_type)
    private TextView tv_goods_type;
    @BoundView(isClick = true, value = R.id.rl_order_detail)
    private RelativeLayout rl_order_detail;
    @BoundView(isClick = true, value = R.id.tv_delete_order)
    private TextView tv_delete_order;
    /**
     * Set from the "order_id" extra and sent with every page request and the delete request.
     */
    private String orderId = "";
    /**
     * Copied from the latest response's address block and passed on to goods details; 0 until the
     * first load succeeds.
     */
    private int orderStatus;
    private int driver_id;
    /**
     * Page metadata from the last response, null before the first success; load-more reads it to
     * decide whether another page exists.
     */
    private OrderSitBean.DataBeanX mData;
    /**
     * Accumulates the rows of every page loaded since the last page-1 load.
     */
    private List<OrderSitBean.DataBeanX.DataBean> ls;
    private SiJiOrderNewAdapter sijiOrderAdapter;
    /**
     * Caller-supplied mode: 1 hides the delete button, and any other value, or -1 when absent,
     * shows it.
     */
    private int type;

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_order_situation, "接单情况");

        Intent intent = getIntent();
        orderId = intent.getStringExtra("order_id");
        type = intent.getIntExtra("type", -1);
        if (type == 1) {
            tv_delete_order.setVisibility(View.GONE);

        } else {
            tv_delete_order.setVisibility(View.VISIBLE);
        }
        sijiOrderAdapter = new SiJiOrderNewAdapter();

        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(sijiOrderAdapter);

        // The customer-service phone comes from stored preferences and is read once here.
        tv_long_Str.setText("以下司机已与您取得联系,(只能选择一位司机成单),如果需要修改成单司机,请拨打客服电话:" + BaseApplication.BasePreferences.getCustomerPhone());
    }

    @Override
    public void initData() {
        ls = new ArrayList<>();


        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                postOrderSit.page = "1";
                loadNet(0);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Requests the next page only while rows remain. Example: total 25, per_page 10,
                // current_page 2 gives 25 > 20, so page 3 is requested; at page 3, 25 > 30 fails
                // and the spinner is just stopped.
                if (mData != null && mData.getTotal() > mData.getCurrent_page() * mData.getPer_page()) {
                    postOrderSit.page = (mData.getCurrent_page() + 1) + "";
                    loadNet(1);
                } else {
                    refresh.finishLoadMore();
                }
            }
        });
    }

    /**
     * The argument is passed to execute and comes back as type in onSuccess, choosing replace (0)
     * or append (1).
     */
    private void loadNet(int type) {
        postOrderSit.user_id = BaseApplication.BasePreferences.getUid();
        postOrderSit.order_id = orderId;
        postOrderSit.execute(type);
    }

    @Override
    public void initEvent() {
        // Loads page 1 on open; this relies on ls having been created in initData.
        postOrderSit.page = "1";
        loadNet(0);
        sijiOrderAdapter.setOnEntClickListener(new SiJiOrderNewAdapter.OnEntClickListener() {
            @Override
            public void onEntCilck(String order_id, String user_id) {

                // After a driver is chosen for the order, page 1 is reloaded so the list shows the
                // new state; the server message is shown whether or not the call succeeds.
                PostEndOrder postEndOrder = new PostEndOrder(new AsyCallBack() {
                    @Override
                    public void onSuccess(String toast, int type, Object o) throws Exception {
                        postOrderSit.page = "1";
                        loadNet(0);
                    }

                    @Override
                    public void onEnd(String toast, int type) throws Exception {
                        UtilToast.show(toast);
                    }
                });
                postEndOrder.order_id = order_id;
                postEndOrder.user_id = user_id;
                postEndOrder.execute();
            }
        });

    }

    PostOrderSit postOrderSit = new PostOrderSit(new AsyCallBack<OrderSitBean>() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
        }

        @Override
        public void onSuccess(String toast, int type, OrderSitBean orderSitBean) throws Exception {
            super.onSuccess(toast, type, orderSitBean);
            // mData is replaced on every response, so the load-more check always uses the latest
            // page numbers.
            mData = orderSitBean.getData();

            if (type == 0) {
                // A page-1 load clears the list first, so refreshing does not duplicate rows.
                ls.clear();

                ls.addAll(mData.getData());
            } else {
                ls.addAll(mData.getData());
            }
            // The header fields and driver id come from the response's address block, not from the
            // paged rows.
            orderStatus = orderSitBean.getAddress().getStatus();
            driver_id = orderSitBean.getAddress().getDriver_id();
            tv_start.setText(orderSitBean.getAddress().getShiping_address() + "->" + orderSitBean.getAddress().getReceived_address());
            tv_big_type.setText(orderSitBean.getAddress().getCar_long() + ":" + orderSitBean.getAddress().getCar_type() + "  重量:" + orderSitBean.getAddress().getWeight() + "吨");
            tv_goods_type.setText("货物:" + orderSitBean.getAddress().getGoods_type());
            if (ls != null && ls.size() > 0) {
                for (int i = 0; i < ls.size(); i++) {
                    // Each driver row gets the order's start and end address, since the rows do
                    // not carry them.
                    ls.get(i).setStartaddress(orderSitBean.getAddress().getShiping_address());
                    ls.get(i).setEndaddress(orderSitBean.getAddress().getReceived_address());
                }
            }
            // The adapter draws every page loaded so far, none when a refresh brings none.
            mData.setData(ls);
            sijiOrderAdapter.setDate(orderSitBean);

        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Runs after success or failure and stops both indicators, whichever one started the
            // request.
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.rl_order_detail:
                // 货物详情

                Intent intent = new Intent();
                intent.putExtra("orderId", orderId + "");
                // orderStatus and driver_id are values from the last successful load, and type 2
                // is passed to goods details.
                intent.putExtra("orderStatus", orderStatus);
                intent.putExtra("driver_id", driver_id);
                intent.putExtra("type", 2);
                intent.setClass(this, GoodsDetailActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_delete_order:
                //删除订单
                postDeleteOrder.order_id = orderId;
                postDeleteOrder.execute();
                break;
        }

    }

    PostDeleteOrder postDeleteOrder = new PostDeleteOrder(new AsyCallBack() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }

        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            // Shows the response payload as text, then closes the screen because the order no
            // longer exists.
            UtilToast.show(o.toString());
            finish();
        }
    });
}
