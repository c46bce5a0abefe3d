/*
 * Lists the ratings the current user has received, with a summary: a good-rating percentage, stars
 * scaled from it, and good, middle and bad counts. PostReceived fetches one page at a time.
 * Pull-to-refresh and the first load request page 1 and replace the list; load-more requests the
 * next page and appends it. The type value passed to execute comes back in the callback and
 * chooses between replacing and appending.
 */
package com.lc.huozhuhuoyun.activity;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.lc.huozhuhuoyun.BaseApplication;
import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.adapter.ReceuvedAdapter;
import com.lc.huozhuhuoyun.conn.PostReceived;
import com.lc.huozhuhuoyun.model.ReceuvedModel;
import com.lc.huozhuhuoyun.view.MyRatingBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

import java.text.NumberFormat;

//收到的评价
public class ReceivedPingJiaActivity extends BaseActivity {


    @BoundView(R.id.tv_good_perent)
    private TextView tv_good_perent;
    @BoundView(R.id.ratingBar)
    private MyRatingBar ratingBar;
    @BoundView(R.id.tv_good)
    private TextView tv_good;
    @BoundView(R.id.tv_center_count)
    private TextView tv_center_count;
    @BoundView(R.id.tv_bad_count)
    private TextView tv_bad_count;
    @BoundView(R.id.recycler)
    private RecyclerView recycler;
    @BoundView(R.id.refresh)
    private SmartRefreshLayout refresh;
    private ReceuvedAdapter adapter;
    /**
     * Holds the paging fields of the last response; load-more uses them to decide whether another
     * page exists.
     */
    private ReceuvedModel.DataBeanX mData;

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_received_pingjia,"");

    }

    @Override
    public void initData() {
        refresh.setRefreshHeader(new ClassicsHeader(this));
        refresh.setRefreshFooter(new ClassicsFooter(this));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always goes back to page 1, so the list is replaced, not appended.
                postReceived.page = "1";
                loadNet(0);
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // There are no more pages once total ≤ current_page × per_page. With total 25 and
                // per_page 10, page 2 gives 25 > 20, so page 3 is requested; after page 3, 25 ≤ 30
                // stops. Before any response, mData is null and loading only ends.
                if (mData == null || mData.getTotal() <= mData.getCurrent_page() * mData.getPer_page()) {
                    refresh.finishLoadMore();
                }else{
                    postReceived.page = (mData.getCurrent_page() + 1)+"";
                    loadNet(1);
                }
            }
        });

         adapter = new ReceuvedAdapter(this);

        recycler.setLayoutManager(adapter.verticalLayoutManager(this));
        recycler.setAdapter(adapter);
        postReceived.page="1";
        loadNet(0);
    }
    /**
     * A type of 0 replaces the list and 1 appends to it; execute passes the type through to
     * onSuccess.
     */
    private void loadNet(int type) {
        postReceived.user_id = BaseApplication.BasePreferences.getUid();
         postReceived.execute(type);
    }

    @Override
    public void initEvent() {

    }
    public PostReceived postReceived = new PostReceived(new AsyCallBack<ReceuvedModel>(){

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Both spinners are stopped here, since either a refresh or a load-more may have
            // started this request.
            refresh.finishRefresh();
            refresh.finishLoadMore();
        }

        @Override
        public void onSuccess(String toast, int type, ReceuvedModel receuvedModel) throws Exception {
            mData=  receuvedModel.getData();
            viewTitle.setTitleName("收到的评价("+receuvedModel.getCount()+")");
            tv_good_perent.setText(receuvedModel.getStatistics().getPerent()+"%");
            // The percent parser turns "85%" into 0.85, so a bar with 5 stars gets a rating of
            // 4.25.
            NumberFormat nf = NumberFormat.getPercentInstance();
            Number parse = nf.parse(receuvedModel.getStatistics().getPerent() + "%");
            ratingBar.setRating(ratingBar.getStarSum() * parse.floatValue());
            tv_good.setText("好评 : "+receuvedModel.getStatistics().getGood_count());
            tv_center_count.setText("中评 : "+receuvedModel.getStatistics().getCentre_count());
            tv_bad_count.setText("差评 : "+receuvedModel.getStatistics().getBad_count());
            // Type 0 comes from refresh or the first load, type 1 from load-more.
            if (type==0){
                adapter.setList(mData.getData());
            }else{
                adapter.addList(mData.getData());
            }

        }
    });
}
