/*
 * Lets the user rate an order. One of three grade tabs is chosen, a tag from a server-supplied
 * grid is picked, and text is entered before submitting. Choosing a tab sets the grade sent on
 * submit, restyles the tabs and refetches the tag list for that tab. Submit checks that a tag is
 * selected and the text is non-empty, then posts the order number, the other party's id, the tag,
 * the grade and the text. A successful post closes the screen.
 */
package com.lc.huozhuhuoyun.activity;

import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.huozhuhuoyun.BaseApplication;
import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.adapter.EvaluateTableAdapter;
import com.lc.huozhuhuoyun.conn.PostAddEvaluate;
import com.lc.huozhuhuoyun.conn.PostEvaluateTable;
import com.lc.huozhuhuoyun.model.EvaluateTableModel;
import com.lc.huozhuhuoyun.util.Util;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilToast;

import java.util.List;

public class EvaluateActivity extends BaseActivity implements View.OnClickListener {

    private EvaluateTableAdapter tableAdapter;

    private List<EvaluateTableModel.TitleBean> title;

    @BoundView(isClick = true, value = R.id.ll_veryGood)
    private LinearLayout ll_veryGood;

    @BoundView(isClick = true, value = R.id.ll_good)
    private LinearLayout ll_good;

    @BoundView(isClick = true, value = R.id.ll_dissatisfied)
    private LinearLayout ll_dissatisfied;

    @BoundView(isClick = true, value = R.id.tv_submit)
    private TextView tv_submit;

    @BoundView(R.id.rl_table)
    private RelativeLayout rl_table;

    @BoundView(R.id.recycler)
    private RecyclerView recycler;

    @BoundView(R.id.et_content)
    private EditText et_content;

    private String order_number;

    /**
     * The grade sent on submit, as a string. It defaults to "5" to match the first tab, whose tags
     * are loaded in initData.
     */
    private String grand = "5";

    private String member_id;


    /**
     * On success the server's message is shown and the screen closes. On failure only the message
     * is shown, so the user can edit and resubmit.
     */
    public PostAddEvaluate postAddEvaluate = new PostAddEvaluate(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            UtilToast.show(toast);
            finish();
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    /**
     * Each tag response replaces the adapter's list and pre-selects its first entry, so a
     * selection always exists after a load. An empty title list would throw on get(0) here.
     */
    public PostEvaluateTable postEvaluateTable = new PostEvaluateTable(new AsyCallBack<EvaluateTableModel>() {
        @Override
        public void onSuccess(String toast, int type, final EvaluateTableModel evaluateTableModel) throws Exception {
            title = evaluateTableModel.getTitle();
            title.get(0).setCheck(true);
            tableAdapter.setDate(title);
        }
    });

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_evaluate, "评价");
    }

    @Override
    public void initData() {
        // Both extras come from the launching screen. member_id is sent as other_id on submit, and
        // order_number as order_number.
        Intent intent = getIntent();
        this.order_number = intent.getStringExtra("order_number");
        this.member_id = intent.getStringExtra("member_id");
        Log.e("order_id", member_id);


        tableAdapter = new EvaluateTableAdapter();
        // Tags are laid out four per row.
        recycler.setLayoutManager(new GridLayoutManager(this, 4));
        recycler.setAdapter(tableAdapter);
        // Loads the tag list with id "1", the one that belongs to the default grade "5".
        loadNet("1");

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        // Each grade tab sets three linked values together. Very good gives grade 5, style index 0
        // and tag list "1". Good gives 3, 1 and "2". Dissatisfied gives 1, 2 and "3".
        switch (v.getId()) {
            case R.id.ll_veryGood:
                grand = "5";
                changeTable(0);
                           loadNet("1");
                break;
            case R.id.ll_good:
                grand = "3";
                changeTable(1);
                           loadNet("2");
                break;
            case R.id.ll_dissatisfied:
                grand = "1";
                changeTable(2);
                           loadNet("3");
                break;
            case R.id.tv_submit:
                // Checks run in order, and only the first failure is shown: first a selected tag,
                // then non-empty text.
                if (TextUtils.isEmpty(tableAdapter.getCheckTitle())) {
                    UtilToast.show("请选择评价标签");
                } else if (TextUtils.isEmpty(Util.getStringText(et_content))) {
                    UtilToast.show("请填写评价");
                } else {
                    // All request fields are reassigned before each execute, because the same
                    // PostAddEvaluate instance is reused on every submit.
                    postAddEvaluate.user_id = BaseApplication.BasePreferences.getUid();
                    postAddEvaluate.order_number = order_number;
                    postAddEvaluate.other_id = member_id;
                    postAddEvaluate.title = tableAdapter.getCheckTitle();
                    postAddEvaluate.grade = grand;
                    postAddEvaluate.content = Util.getStringText(et_content);
                    postAddEvaluate.execute();
                }
                break;
        }
    }

    /**
     * The tag-list request is also one shared instance. Its id is overwritten on each tab tap, and
     * each response replaces the grid through the callback above.
     */
    private void loadNet(String type) {
        postEvaluateTable.id = type;
        postEvaluateTable.execute();

    }

    /**
     * First resets all three tabs to the inactive icon and grey text, then applies the active icon
     * and colour to the tab at position. A position outside 0 to 2 leaves all three inactive.
     */
    private void changeTable(int position) {
        checkTab(ll_veryGood, R.mipmap.j, Color.parseColor("#999999"));
        checkTab(ll_good, R.mipmap.cc, Color.parseColor("#999999"));
        checkTab(ll_dissatisfied, R.mipmap.cc, Color.parseColor("#999999"));
        switch (position) {
            case 0:
                checkTab(ll_veryGood, R.mipmap.sjzl_hp, Color.parseColor("#fd7437"));
                break;
            case 1:
                checkTab(ll_good, R.mipmap.i, Color.parseColor("#fd7437"));
                break;
            case 2:
                checkTab(ll_dissatisfied, R.mipmap.i, Color.parseColor("#fd7437"));
                break;
        }

    }

    /**
     * Expects the group's child 0 to be an ImageView and child 1 a TextView, otherwise the casts
     * fail. colorId is a colour value, not a resource id.
     */
    private void checkTab(ViewGroup vg, int imgId, int colorId) {
        ((ImageView) vg.getChildAt(0)).setImageResource(imgId);
        ((TextView) vg.getChildAt(1)).setTextColor(colorId);
    }


}
