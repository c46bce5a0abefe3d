/*
 * Lets the user choose an origin, a destination and a vehicle, then hands them on to
 * FillInforMationActivity. On activity creation it sets up a fixed three-column grid and fires a
 * PostHome request, whose callback adds up to three route labels to the flow layout. It also
 * starts a single AMap location fix under the shared Http progress dialog, which the request's
 * onEnd dismisses. Clicks open picker activities, and onActivityResult saves their answers into
 * the string fields that tv_go_next later sends on. Location fixes reach the map only while a
 * listener is registered through activate.
 */
package com.lc.huozhuhuoyun.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.LocationSource;
import com.lc.huozhuhuoyun.BaseApplication;
import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.activity.AddressChooseActivity;
import com.lc.huozhuhuoyun.activity.FillInforMationActivity;
import com.lc.huozhuhuoyun.activity.SelectCarTypeActivity;
import com.lc.huozhuhuoyun.adapter.MapAdapter;
import com.lc.huozhuhuoyun.conn.PostHome;
import com.lc.huozhuhuoyun.model.HomeBean;
import com.lc.huozhuhuoyun.util.Util;
import com.lc.huozhuhuoyun.view.FlowLayout;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.http.Http;
import com.fenrilio.helper.scale.ScaleScreenHelperFactory;
import com.fenrilio.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

public class MapShowFragment extends BaseFragment implements LocationSource, AMapLocationListener, View.OnClickListener {


    @BoundView(R.id.rv_map)
    RecyclerView rv_map;
    /**
     * Backs MapAdapter; it is passed to the adapter empty, and nothing in this class adds to it.
     */
    private List<HomeBean.DataBeanX.DataBean> list = new ArrayList<>();
    private MapAdapter mAdapter;

    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    private OnLocationChangedListener mListener;

    @BoundView(isClick = true, value = R.id.tv_go_next)
    TextView tv_go_next;
    @BoundView(isClick = true, value = R.id.ll_car_set)
    LinearLayout ll_car_set;
    @BoundView(R.id.tv_carTypeLong)
    TextView tv_carTypeLong;
    @BoundView(isClick = true, value = R.id.ll_start_address)
    LinearLayout ll_start_address;
    @BoundView(R.id.tv_allStartAddress)
    TextView tv_allStartAddress;
    @BoundView(R.id.tv_allEndAddress)
    TextView tv_allEndAddress;
    @BoundView(isClick = true, value = R.id.ll_end_address)
    LinearLayout ll_end_address;
    @BoundView(isClick = true,value = R.id.flowLayout)
    private FlowLayout flowLayout;

    /**
     * These five values are set only in onActivityResult and stay null until the matching picker
     * returns. The tv_go_next check reads the visible labels, not these fields.
     */
    private String starCity;
    private String endCity;
    private String carType;
    private String carLong;
    private String useCar;


    @Override
    protected int loadViewId() {
        return R.layout.fragment_map_show;
    }




    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Scrolling is turned off in both directions, so the grid never scrolls by itself inside
        // the page.
        rv_map.setLayoutManager(new GridLayoutManager(getActivity(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }

            @Override
            public boolean canScrollHorizontally() {
                return false;
            }
        });
        mAdapter = new MapAdapter(getActivity(), list);
        rv_map.setAdapter(mAdapter);

        // initLoc shows the shared Http progress dialog, and PostHome's onEnd is what dismisses
        // it; nothing in the location path closes the dialog.
        loadNet(0);
        initLoc();

    }

    /**
     * Fills the shared postHome request with the stored user id, page "1", an empty status and
     * type "1", then runs it. The type argument is handed to execute unchanged; onActivityCreated
     * passes 0.
     */
    private void loadNet(int type) {
        postHome.user_id = BaseApplication.BasePreferences.getUid();
        postHome.page = "1";
        postHome.status = "";
        postHome.type = "1";
        postHome.execute(type);
    }


    /**
     * setOnceLocation(true) asks for a single high-accuracy fix, so onLocationChanged is expected
     * once per start. The client is kept in mlocationClient so onDestroy can release it.
     */
    private void initLoc() {
        Http.getInstance().show();
        mlocationClient = new AMapLocationClient(getActivity());
        mlocationClient.setLocationListener(this);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setOnceLocation(true);
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }


    /**
     * Created as a field initialiser, so the request object already exists when onActivityCreated
     * calls loadNet.
     */
    PostHome postHome = new PostHome(new AsyCallBack<HomeBean>() {
        @Override
        public void onSuccess(String toast, int type, HomeBean homeBean) throws Exception {
            super.onSuccess(toast, type, homeBean);
            Log.e("数据:", homeBean.getData().getData().size()+"");
            List<HomeBean.DataBeanX.DataBean> mData = homeBean.getData().getData();
            // show at most three routes
            int num = 3;
            // For example, 5 routes give num 3, 2 routes give num 2, and an empty list adds no
            // labels.
            if (mData.size()>3){
                num= 3;
            }else {
                num = mData.size();
            }
            for (int i=0;i<num;i++){
                LayoutInflater mInflater = LayoutInflater.from(getContext());
                // The label is inflated against flowLayout with attachToRoot false, so it gets
                // flowLayout's layout params, and the addView below attaches it.
                LinearLayout rl = (LinearLayout)mInflater.inflate(R.layout.search_label_tv ,flowLayout,false);

                // The helper scales rl to the screen. The two text fields are looked up in the
                // returned view, but rl itself is what gets added.
                View view = ScaleScreenHelperFactory.getInstance().loadViewGroup(rl);
                TextView tv_star = (TextView) view.findViewById(R.id.tv_star);
                TextView tv_end = (TextView) view.findViewById(R.id.tv_end);
                tv_star.setText(mData.get(i).getShiping_address());
                tv_end.setText(mData.get(i).getReceived_address());
                Log.e("数据:", mData.get(i).getShiping_address());
                flowLayout.addView(rl);
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            super.onEnd(toast, type);
            Http.getInstance().dismiss();
        }
    });

    /**
     * Each picker is started with its own request code (0, 500, 501), but onActivityResult tells
     * the answers apart by resultCode 1, 2 and 3 instead.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        Bundle bundle = new Bundle();
        switch (view.getId()) {
            case R.id.ll_car_set:
                intent = new Intent(getContext(), SelectCarTypeActivity.class);
                startActivityForResult(intent,0);
                break;
            case R.id.ll_start_address:
                intent = new Intent();
                intent.setClass(getContext(), AddressChooseActivity.class);
                intent.putExtra("title", "始发地");
                startActivityForResult(intent,500);
                break;
            case R.id.ll_end_address:
                intent = new Intent();
                intent.setClass(getContext(), AddressChooseActivity.class);
                intent.putExtra("title", "目的地");
                startActivityForResult(intent,501);
                break;

            case R.id.tv_go_next:
                // Checks run in order (origin, destination, vehicle), and only the first unset one
                // is toasted. Each check compares the label's current text with its unset wording.
                if (Util.getTextViewString(tv_allStartAddress).equals("始发地")){
                    UtilToast.show("请选择始发地");
                }else if (Util.getTextViewString(tv_allEndAddress).equals("目的地")){
                    UtilToast.show("请选择目的地");
                }else if (Util.getTextViewString(tv_carTypeLong).equals("车长车型")){
                    UtilToast.show("请选择车长车型");
                }else {
                    intent = new Intent();
                    intent.putExtra("startAddress",starCity);
                    intent.putExtra("endAddress",endCity);
                    intent.putExtra("carType",carType);
                    intent.putExtra("carLong",carLong);
                    intent.putExtra("useCar",useCar);
                    // The intent carries the five values stored by onActivityResult;
                    // startVerifyActivity comes from the helper base class.
                    startVerifyActivity(FillInforMationActivity.class,intent);
                }
                break;
        }
    }


    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the location client, which holds this fragment as its listener.
        mlocationClient.onDestroy();
    }

    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
    }

    @Override
    public void deactivate() {
        mListener = null;
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A fix with a non-success error code, or one that arrives while no listener is
        // registered, is ignored.
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS && mListener != null) {
                mListener.onLocationChanged(aMapLocation);
            }
        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode 1 comes from the vehicle picker. The label joins length, type and usage with
        // single spaces; carLong "4.2", carType "box" and useCar "full" read as "4.2 box full".
        if (resultCode==1){
             String isCarType = data.getStringExtra("carTypeLs");
             String isCarLong = data.getStringExtra("carLongLs");
             String isUseCar= data.getStringExtra("useCar");
             useCar = isUseCar;
             carType = isCarType;
             carLong = isCarLong;
            tv_carTypeLong.setText(carLong+" "+carType+" "+useCar);
        }else if (resultCode == 2){

            // resultCodes 2 and 3 come from AddressChooseActivity. Both labels show the province
            // and city separated by two spaces, but only the city is kept for the next step.
            starCity = data.getStringExtra("city_name");
            String pro_name = data.getStringExtra("pro_name");
            tv_allStartAddress.setText(pro_name+"  "+starCity);
        }else if (resultCode==3){
            String pro_name = data.getStringExtra("pro_name");
            endCity = data.getStringExtra("city_name");
            tv_allEndAddress.setText(pro_name+"  "+endCity);
        }
    }
}
