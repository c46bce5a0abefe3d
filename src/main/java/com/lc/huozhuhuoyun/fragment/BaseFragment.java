/*
 * Base class for the app's fragments. It maps the helper library's layoutId hook onto loadViewId,
 * which each subclass implements, and adds two helpers that toggle the visibility of groups of
 * views.
 */
package com.lc.huozhuhuoyun.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lc.huozhuhuoyun.R;
import com.fenrilio.helper.fragment.AppV4Fragment;

import java.util.List;

public abstract class BaseFragment extends AppV4Fragment{

    @Override
    protected int layoutId() {
        return loadViewId();
    }


    protected abstract int loadViewId() ;
    /**
     * Highlights the row whose id matches v. Each ViewGroup in list needs a TextView at child 0
     * and an indicator at child 1. The match gets white text and a visible indicator; every other
     * row gets the title colour and an INVISIBLE indicator, which still takes up space.
     */
    public void changeState(ViewGroup v, List<ViewGroup> list){

        for (int i = 0;i < list.size(); i ++){
            if (list.get(i).getId() == v.getId()){
                ((TextView)list.get(i).getChildAt(0)).setTextColor(getResources().getColor(R.color.colorWhite));
                list.get(i).getChildAt(1).setVisibility(View.VISIBLE);

            }else{
                ((TextView)list.get(i).getChildAt(0)).setTextColor(getResources().getColor(R.color.colorResouresTitle));
                list.get(i).getChildAt(1).setVisibility(View.INVISIBLE);
            }
        }
    }


    /**
     * When ifShow is true, tv is removed from the layout (GONE) and tv1 and iv are shown; when
     * false, the opposite happens.
     */
    public void changeStates( boolean ifShow, TextView tv, TextView tv1, ImageView iv){

       if (ifShow == true){
           tv.setVisibility(View.GONE);
           tv1.setVisibility(View.VISIBLE);
           iv.setVisibility(View.VISIBLE);
       }else {
           tv.setVisibility(View.VISIBLE);
           tv1.setVisibility(View.GONE);
           iv.setVisibility(View.GONE);
       }
    }
}
