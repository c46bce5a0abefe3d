/*
 * Lets the user pick a place on a map and returns it to the caller. The address passed in is
 * forward-geocoded to centre the map and drop a marker, and that point is then reverse-geocoded. A
 * map tap runs the same reverse lookup. Each reverse result writes the city, the district and the
 * first nearby POI into fields that the confirm button packs into the result. A keyword search
 * sends POI results to a list in a drop-down popup, and picking an item returns it directly. The
 * caller's "type" extra chooses result code 2 or 3.
 */
package com.lc.huozhuhuoyun.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.GeocodeAddress;
import com.amap.api.services.geocoder.GeocodeQuery;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.adapter.AddressListAdapter;
import com.lc.huozhuhuoyun.util.Util;
import com.lc.huozhuhuoyun.view.popupwindow.CommonPopupWindow;
import com.fenrilio.helper.bound.BoundView;

public class MapAddressActivity extends BaseActivity implements AMap.OnCameraChangeListener, AMapLocationListener, PoiSearch.OnPoiSearchListener, View.OnClickListener
        , CommonPopupWindow.ViewInterface, GeocodeSearch.OnGeocodeSearchListener {
    private AMap aMap;
    @BoundView(R.id.img_map)
    private ImageView img_Map;

    @BoundView(R.id.tv_detail_address)
    private TextView detail_address;
    @BoundView(R.id.tv_snippet)
    private TextView snippet;
    private MapView mapView;
    /**
     * Point of the first POI from the latest reverse lookup, or null when none was found; confirm
     * only works while it is set.
     */
    private LatLonPoint latLonPoint;
    private AMapLocationClientOption mLocationOption;
    private AMapLocationClient mlocationClient;
    private GeocodeSearch geocoderSearch;
    private AddressListAdapter adapter;
    private CommonPopupWindow popupWindow;
    @BoundView(R.id.rl_top)
    RelativeLayout rl_top;
    @BoundView(R.id.et_search)
    EditText et_search;
    @BoundView(isClick = true, value = R.id.ll_cancel)
    private LinearLayout ll_cancel;
    @BoundView(R.id.tv_title)
    TextView tv_title;
    private String address;
    @BoundView(isClick = true, value = R.id.tv_sure)
    private TextView tv_sure;
    private int type;
    @BoundView(isClick = true, value = R.id.rl_left)
    RelativeLayout rl_left;
    @BoundView(isClick = true, value = R.id.tv_address)
    TextView tv_address;
    /**
     * POI snippet, city and district from the latest reverse lookup; they are only replaced when a
     * lookup succeeds.
     */
    private String stret;
    private String city;
    private String area;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_address);

        String title = getIntent().getStringExtra("title");
        tv_title.setText(title);
        Intent intent = getIntent();
        // A missing extra gives -1, and then neither result code is set before finish().
        type = intent.getIntExtra("type", -1);
        address = intent.getStringExtra("address");
        // Type 1 uses one marker background image; any other value, including -1, uses the other.
        if (type == 1) {
            img_Map.setBackgroundResource(R.mipmap.sfd_q);
        } else {
            img_Map.setBackgroundResource(R.mipmap.zhong);
        }

        tv_address.setText(address);
        mapView = (MapView) findViewById(R.id.map);
        // The MapView must receive onCreate with the saved state before getMap(); the other
        // lifecycle overrides forward the rest.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        // aMap is always null in a fresh onCreate, so listeners and the geocoder are set up once
        // per instance.
        if (aMap == null) {
            aMap = mapView.getMap();
            aMap.setOnCameraChangeListener(this);
            geocoderSearch = new GeocodeSearch(this);
            geocoderSearch.setOnGeocodeSearchListener(this);
            aMap.setOnMapClickListener(new AMap.OnMapClickListener() {
                @Override
                public void onMapClick(LatLng latLng) {
                    // Clearing first keeps only one marker on the map, at the tapped point.
                    aMap.clear();
                    aMap.addMarker(new MarkerOptions().position(latLng));
                    // The reverse lookup searches within radius 200 around the tap; its result
                    // arrives in onRegeocodeSearched.
                    RegeocodeQuery query = new RegeocodeQuery(Util.convertToLatLonPoint(latLng), 200,
                            GeocodeSearch.AMAP);
                    geocoderSearch.getFromLocationAsyn(query);
                }
            });
        }

        // Starts the chain geocode → camera move and marker → reverse geocode, which fills the
        // labels as if the user had tapped.
        GeocodeSearch(address);

        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                    InputMethodManager imm = (InputMethodManager) v.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm.isActive()) {
                        imm.hideSoftInputFromWindow(v
                                .getApplicationWindowToken(), 0);
                    }
                    // showDownPop toggles, so it closes an already open list. The POI request
                    // below is still sent either way.
                    showDownPop(rl_top);
                    // The keyword has its ends trimmed, the category is left empty, and the passed
                    // address is used as the city that bounds the search.
                    PoiSearch.Query query = new PoiSearch.Query(et_search.getText().toString().trim(), "", address);


                    query.setPageSize(10);// 设置每页最多返回多少条poiitem

                    PoiSearch poiSearch = new PoiSearch(MapAddressActivity.this, query);
                    poiSearch.setOnPoiSearchListener(MapAddressActivity.this);

                    poiSearch.searchPOIAsyn();// 异步搜索
                    // Returning true consumes the search key; other editor actions fall through to
                    // the default handling.
                    return true;

                }


                return false;
            }
        });
    }

    @Override
    public void initViews() {

    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sure:
                // With no POI from the latest reverse lookup, tapping confirm does nothing and the
                // screen stays open.
                if (latLonPoint != null) {
                    Intent data = new Intent();

                    // "title" is the first POI's title taken from the label, and "snippet" is that
                    // POI's snippet kept in stret.
                    data.putExtra("title", snippet.getText().toString());
                    data.putExtra("city",city);
                    data.putExtra("adName", area);
                    data.putExtra("snippet", stret);

                    // This is the POI's own point, not the tapped point, because
                    // onRegeocodeSearched stores the POI's location.
                    data.putExtra("latLonPoint", latLonPoint);



                    if (type == 1) {

                        // Type 1 answers with code 2 and type 2 with code 3. Any other type sets
                        // no result, so the caller sees RESULT_CANCELED with no data.
                        setResult(2, data);

                    } else if (type == 2) {

                        setResult(3, data);

                    }
                    finish();

                }
                break;
            case R.id.ll_cancel:
                // Cancel empties the search box and closes the result list if it is open.
                et_search.setText("");
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                break;
            case R.id.rl_left:
                finish();
                break;
            default:
                break;

        }
    }

    private void initLoc() {
        mlocationClient = new AMapLocationClient(this);
        mlocationClient.setLocationListener(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为Hight_Accuracy高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位一次
        mLocationOption.setOnceLocation(true);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        mlocationClient.startLocation();
    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        super.onResume();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);

    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {

    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {

    }

    /**
     * 逆地理编码的回调
     */
    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int rCode) {
        // Any other code leaves the previous city, area and point in place.
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {
                // The label joins city and district with no separator, for example "A City" and "B
                // District" give "A CityB District".
                String pro = regeocodeResult.getRegeocodeAddress().getCity() + regeocodeResult.getRegeocodeAddress().getDistrict();
                city = regeocodeResult.getRegeocodeAddress().getCity();
                area = regeocodeResult.getRegeocodeAddress().getDistrict();
                detail_address.setText(pro);
                if (regeocodeResult.getRegeocodeAddress().getPois() != null
                        && regeocodeResult.getRegeocodeAddress().getPois().size() > 0) {

                    // Only the first POI of the reverse result is used; the rest of the list is
                    // ignored.
                    snippet.setText(regeocodeResult.getRegeocodeAddress().getPois().get(0).getTitle());
                    stret = regeocodeResult.getRegeocodeAddress().getPois().get(0).getSnippet();

                    latLonPoint = regeocodeResult.getRegeocodeAddress().getPois().get(0).getLatLonPoint();


                } else {
                    // No POI here: the earlier tap's point and title no longer belong to this
                    // city and area, so there is nothing to confirm until a tap finds one.
                    latLonPoint = null;
                    snippet.setText("");
                }

            }

        }
    }

    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int rCode) {
        if (rCode == AMapException.CODE_AMAP_SUCCESS) {
            if (geocodeResult != null && geocodeResult.getGeocodeAddressList() != null &&
                    geocodeResult.getGeocodeAddressList().size() > 0) {
                // Only the first geocode match is used.
                GeocodeAddress address = geocodeResult.getGeocodeAddressList().get(0);

                LatLonPoint latLongPoint = address.getLatLonPoint();
                double Lat = latLongPoint.getLatitude();
                double Lon = latLongPoint.getLongitude();
                Log.e("经纬度:", Lat + ":" + Lon);
                // The camera centres on the match at zoom 13, and the old markers are replaced by
                // one at that point.
                aMap.moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(Lat, Lon), 13));
                aMap.clear();
                LatLng latLng = new LatLng(Lat, Lon);
                aMap.addMarker(new MarkerOptions().position(new LatLng(Lat, Lon)));
                RegeocodeQuery query = new RegeocodeQuery(Util.convertToLatLonPoint(latLng), 200,
                        GeocodeSearch.AMAP);
                // The same point is reverse-geocoded, so the labels and latLonPoint are filled
                // before the user taps.
                geocoderSearch.getFromLocationAsyn(query);

            }

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 100 carries a "city_name" extra. The map then re-centres on that city through the
        // same geocode chain.
        if (resultCode == 100) {
            String citys = data.getStringExtra("city_name");
            GeocodeSearch(citys);
        }

    }

    public void GeocodeSearch(String city) {
        // The one string is used both as the address to find and as the city that limits the
        // search.
        GeocodeQuery query = new GeocodeQuery(city, city);
        geocoderSearch.getFromLocationNameAsyn(query);
    }


    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        if (aMapLocation != null) {
            if (aMapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                // Zoom and centre are applied as two separate camera moves, first zoom 17 and then
                // the fix.
                aMap.moveCamera(CameraUpdateFactory.zoomTo(17));
                aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude())));
                Log.v("sly diingwei ", aMapLocation.getLatitude() + "   " + aMapLocation.getLongitude() + "");
                // After the first successful fix the client is stopped and destroyed, so only one
                // location is applied. Failed fixes are ignored and the client is left running.
                mlocationClient.stopLocation();
                mlocationClient.onDestroy();
            }
        }

    }

    @Override
    public void onPoiSearched(PoiResult poiResult, int rCode) {

        // A failed search delivers its error code and no result; the list then stays as it is.
        if (rCode != AMapException.CODE_AMAP_SUCCESS || poiResult == null) {
            return;
        }
        Log.e("ss", "123456::" + poiResult.getPois().size());
        if (adapter != null) {
            // The adapter exists only after a popup view has been built in getChildView; results
            // that arrive before that are dropped.
            adapter.setDate(poiResult);
        }


    }


    @Override
    public void onPoiItemSearched(PoiItem poiItem, int rCode) {
        // Single-POI lookups are only logged.
        Log.e("ss", "1234567");
    }


    //    显示popuwindow方法

    public void showDownPop(View v) {
        // A second call while the list is showing just closes it; a later call builds a new popup.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {

            popupWindow = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.pop_address_list)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setViewOnclickListener(this)
                    .setOutsideTouchable(true)
                    .create();
            popupWindow.showAsDropDown(v);
        }
    }

    @Override
    public void getChildView(View view, int layoutResId) {

        if (layoutResId == R.layout.pop_address_list) {

            RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recycler);
            // Each new popup gets a new adapter in the shared field, so POI results always go to
            // the list built last.
            adapter = new AddressListAdapter();
            recycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            recycler.setAdapter(adapter);

            adapter.setOnItemClickLinster(new AddressListAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(String title,String adName, String snippet, LatLonPoint pt) {
                    Intent data = new Intent();
                    data.putExtra("title", title);
                    data.putExtra("adName", adName);
                    data.putExtra("snippet", snippet);
                    data.putExtra("latLonPoint", pt);

                    // Same code choice as confirm: 2 for type 1, 3 for type 2, and no result for
                    // other types.
                    if (type == 1) {

                        setResult(2, data);

                    } else if (type == 2) {

                        setResult(3, data);

                    }
                    finish();

                }
            });
        }
    }


}
