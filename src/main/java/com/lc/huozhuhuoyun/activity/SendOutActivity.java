/*
 * Shows a screen with a map fragment in the search_detail_vp container, below a row of three tab
 * headers. initViews inflates the layout, builds the fragment array and calls showFragment(0).
 * showFragment sets each header group's state through changeStates, then adds, hides and shows
 * fragments in one transaction. The left header area closes the activity.
 */
package com.lc.huozhuhuoyun.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.fragment.MapShowFragment;
import com.fenrilio.helper.bound.BoundView;

public class SendOutActivity extends BaseActivity implements View.OnClickListener {


    @BoundView(isClick = true, value = R.id.rl_left)
    RelativeLayout rl_left;
    @BoundView(R.id.search_detail_vp)
    FrameLayout search_detail_vp;
    @BoundView(isClick = true, value = R.id.rl_rl_one)
    private RelativeLayout relativeLayout1;
    @BoundView(isClick = true, value = R.id.rl_rl_two)
    private RelativeLayout relativeLayout2;
    @BoundView(isClick = true, value = R.id.rl_rl_three)
    private RelativeLayout relativeLayout3;
    @BoundView(R.id.tv_tv_one)
    private TextView tv_tv_one;
    @BoundView(R.id.tv_tv_two)
    private TextView tv_tv_two;
    @BoundView(R.id.tv_tv_three)
    private TextView tv_tv_three;
    @BoundView(R.id.tv_one)
    private TextView tv_one;
    @BoundView(R.id.tv_two)
    private TextView tv_two;
    @BoundView(R.id.tv_three)
    private TextView tv_three;
    @BoundView(R.id.tv_address)
    private TextView tv_address;
    @BoundView(R.id.tv_bottom_one)
    private TextView tv_bottom_one;
    @BoundView(R.id.tv_bottom_two)
    private TextView tv_bottom_two;
    @BoundView(R.id.tv_bottom_three)
    private TextView tv_bottom_three;

    /**
     * Kept as a field and also stored in fragments, so showFragment always works on this one
     * instance instead of creating a new one.
     */
    private MapShowFragment mapShowFragment;

    /**
     * Indexed by the tab number given to showFragment; it holds a single entry, so index 0 is the
     * only one with a fragment.
     */
    private Fragment[] fragments;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_send_out);

        mapShowFragment = new MapShowFragment();
        fragments = new Fragment[]{mapShowFragment};
        // Called only after the array is built, because showFragment reads fragments[index].
        showFragment(0);
    }

    @Override
    public void initEvent() {
        // Tapping the left header area closes this screen.
        rl_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_rl_one:

                break;
            case R.id.rl_rl_two:

                break;
            case R.id.rl_rl_three:

                break;
            default:

                break;
        }
    }

    /**
     * Sets the three header groups for the given index, then shows that fragment in the container.
     * Index 0, 1 or 2 picks which group gets the selected state; any other index skips the header
     * update.
     */
    public void showFragment(int index) {
        switch (index) {
            case 0:
                changeStates(true, tv_one, tv_tv_one, tv_bottom_one);
                changeStates(false, tv_two, tv_tv_two, tv_bottom_two);
                changeStates(false, tv_three, tv_tv_three, tv_bottom_three);
                break;
            case 1:
                changeStates(false, tv_one, tv_tv_one, tv_bottom_one);
                changeStates(true, tv_two, tv_tv_two, tv_bottom_two);
                changeStates(false, tv_three, tv_tv_three, tv_bottom_three);
                break;
            case 2:
                changeStates(false, tv_one, tv_tv_one, tv_bottom_one);
                changeStates(false, tv_two, tv_tv_two, tv_bottom_two);
                changeStates(true, tv_three, tv_tv_three, tv_bottom_three);
                break;
        }
        // The fragment is added only while isAdded() is false, so a repeat call for the same index
        // does not add it to the container twice.
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        if (!fragments[index].isAdded()) {
            ft.add(R.id.search_detail_vp, fragments[index]);
        }
        for (int i = 0; i < fragments.length; i++) {
            if (fragments[index].isAdded()) {
                ft.hide(fragments[i]);
            }
        }
        // show() is queued after any hide() in the same transaction, so the chosen fragment ends
        // up visible when the single commit runs.
        ft.show(fragments[index]);
        ft.commit();

    }

    /**
     * 改变当个指示指状态
     *
     * @param ifShow 是否显示
     */
    public void changeStates(boolean ifShow, TextView textView1, TextView textView2, TextView textView3) {
        // Selected state hides the first view and shows the other two; unselected does the
        // reverse. For example, showFragment(0) passes true for tv_one's group, so tv_one becomes
        // GONE while tv_tv_one and tv_bottom_one become VISIBLE, and the other two groups get the
        // opposite.
        if (ifShow) {
            textView1.setVisibility(View.GONE);
            textView2.setVisibility(View.VISIBLE);
            textView3.setVisibility(View.VISIBLE);
        } else {
            textView1.setVisibility(View.VISIBLE);
            textView2.setVisibility(View.GONE);
            textView3.setVisibility(View.GONE);
        }
    }


}
