/*
 * Shows one saved evaluation, looked up by the id passed in the launching intent. A single request
 * sends the current user id and that id. Its response sets the grade icon and label, fills a
 * four-column grid with the evaluation's tags and shows its text.
 */
package com.lc.huozhuhuoyun.activity;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.huozhuhuoyun.BaseApplication;
import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.adapter.EvaluateDetailTableAdapter;
import com.lc.huozhuhuoyun.conn.PostEvaluateDetail;
import com.lc.huozhuhuoyun.model.EvaluateDetailModel;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;

public class EvaluateDetailActivity extends BaseActivity {

    @BoundView(R.id.recycler)
    private RecyclerView recycler;

    @BoundView(R.id.iv_pic)
    private ImageView iv_pic;

    @BoundView(R.id.tv_evaluate)
    private TextView tv_evaluate;

    @BoundView(R.id.tv_content)
    private TextView tv_content;

    private EvaluateDetailTableAdapter tableAdapter;

    public PostEvaluateDetail postEvaluateDetail = new PostEvaluateDetail(new AsyCallBack<EvaluateDetailModel>() {
        @Override
        public void onSuccess(String toast, int type, EvaluateDetailModel evaluateDetailModel) throws Exception {
            EvaluateDetailModel.DataBean mData = evaluateDetailModel.getData();
            // Only grades 5, 3 and 1 are mapped, matching the grades the evaluation screen sends.
            // Any other value leaves the icon and label as the layout defines them.
            switch (mData.getGrade()) {
                case 5:
                    iv_pic.setImageResource(R.mipmap.sjzl_hp);
                    tv_evaluate.setText("满意");
                    break;
                case 3:
                    iv_pic.setImageResource(R.mipmap.cc);
                    tv_evaluate.setText("一般");
                    break;
                case 1:
                    iv_pic.setImageResource(R.mipmap.cc);
                    tv_evaluate.setText("差评");
                    break;
            }
            // The tags and the text are set after the switch whatever the grade is.
            tableAdapter.setDate(mData.getTitle());
            tv_content.setText(mData.getContent());

        }
    });

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_evaluate_detail, "评价详情");
    }

    @Override
    public void initData() {
        // The request is sent with whatever this extra holds, and no check is made on it first.
        String evaluate_id = getIntent().getStringExtra("evaluate_id");
        tableAdapter = new EvaluateDetailTableAdapter();
        recycler.setLayoutManager(new GridLayoutManager(this, 4));
        recycler.setAdapter(tableAdapter);
        postEvaluateDetail.user_id = BaseApplication.BasePreferences.getUid();
        postEvaluateDetail.id = evaluate_id;
        postEvaluateDetail.execute();
    }

    @Override
    public void initEvent() {

    }

}
