/*
 * Collects the details of a freight listing, loads them into a PostAddSource request and, when
 * that succeeds, opens PayActivity with the returned id as order_id. Route and vehicle come from
 * intent extras; when an "item" bundle is present, it overrides them and pre-fills most rows.
 * Addresses and coordinates come back from MapAddressActivity through onActivityResult, times from
 * a day/slot picker, and the unloading type from a server-fed picker. Weight, volume, goods name,
 * remark, freight and payment come from bottom sheets that share one CommonPopupWindow;
 * getChildView wires each sheet and requests the data for its adapter. Each sheet's click handler
 * sets popShowType first, and the keyboard listener reads it to act on the matching adapter.
 */
package com.lc.huozhuhuoyun.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.lc.huozhuhuoyun.BaseApplication;
import com.lc.huozhuhuoyun.R;
import com.lc.huozhuhuoyun.adapter.BeizhuAdapter;
import com.lc.huozhuhuoyun.adapter.DanweiAdapter;
import com.lc.huozhuhuoyun.adapter.PayAdapter;
import com.lc.huozhuhuoyun.adapter.SelectGoodsAdapter;
import com.lc.huozhuhuoyun.conn.PostAddSource;
import com.lc.huozhuhuoyun.conn.PostGetBeizhu;
import com.lc.huozhuhuoyun.conn.PostGetDanwei;
import com.lc.huozhuhuoyun.conn.PostGetGoodsName;
import com.lc.huozhuhuoyun.conn.PostGetPayType;
import com.lc.huozhuhuoyun.conn.PostUngoodsType;
import com.lc.huozhuhuoyun.filter.CashierInputFilter;
import com.lc.huozhuhuoyun.model.BeizhuModel;
import com.lc.huozhuhuoyun.model.DanweiModel;
import com.lc.huozhuhuoyun.model.GoodsModel;
import com.lc.huozhuhuoyun.model.HomeBean;
import com.lc.huozhuhuoyun.model.PayModel;
import com.lc.huozhuhuoyun.util.Util;
import com.lc.huozhuhuoyun.view.SoftKeyBoardListener;
import com.lc.huozhuhuoyun.view.popupwindow.CommonPopupWindow;
import com.fenrilio.helper.bound.BoundView;
import com.fenrilio.helper.http.AsyCallBack;
import com.fenrilio.helper.util.UtilKeyBoard;
import com.fenrilio.helper.util.UtilToast;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/*
信息填写页
 */
public class FillInforMationActivity extends BaseActivity implements View.OnClickListener,CommonPopupWindow.ViewInterface {

    /**
     * Marked isClick, so its taps reach onClick, where this id finishes the activity.
     */
    @BoundView(isClick = true, value = R.id.rl_left)
    private RelativeLayout rl_left;

    @BoundView(R.id.iv_starDetailAddress)
    private ImageView iv_starDetailAddress;

    @BoundView(R.id.iv_endDetailAddress)
    private ImageView iv_endDetailAddress;

    /**
     * 始发地详细地址
     */
    private String startDetailAddress;

    /**
     * 目的地详细地址
     */
    private String endDetailAddress;

    /**
     * 始发地(地点)
     */
    @BoundView(R.id.tv_zhuanghuo)
    private TextView tv_zhuanghuo;

    /**
     * 目的地(地点)
     */
    @BoundView(R.id.tv_xiehuo)
    private TextView tv_xiehuo;

    /**
     * 始发地具体
     */
    @BoundView(R.id.et_zhuangcheaddress)
    private TextView et_z_address;

    /**
     * 目的地具体
     */
    @BoundView(R.id.et_xiehuoaddress)
    private TextView et_x_address;

    /**
     * 始发地时间
     */
    @BoundView(value = R.id.et_zhuangche)
    private TextView et_z_time;

    /**
     * 目的地时间
     */
    @BoundView(value = R.id.et_xiehuo)
    private TextView et_x_time;

    /**
     * 卸货区方式
     */
    @BoundView(isClick = true, value = R.id.et_xiehuo_tools)
    private TextView et_x_ways;

    /**
     * Shows either one number or "min~max", as written by the weight sheet's confirm; submit
     * requires this row or the volume row to be non-empty.
     */
    @BoundView(isClick = true, value = R.id.et_weight)
    private TextView et_weight;

    /**
     * Shares the weight sheet; popType 1 selects the volume title, the 方 unit and this row as the
     * confirm's target.
     */
    @BoundView(isClick = true, value = R.id.et_tiji)
    private TextView et_tiji;

    /**
     * Filled by the goods sheet with either the typed custom name or the grid choice; is_other
     * records which of the two it was.
     */
    @BoundView(isClick = true, value = R.id.et_goods_name)
    private TextView et_goods_name;

    /**
     * Its selected state is sent as type "1" when selected and "2" otherwise; initData selects it,
     * so "1" is sent unless the user toggles it off.
     */
    @BoundView(isClick = true, value = R.id.img_set)
    private ImageView img_set;

    @BoundView(isClick = true, value = R.id.et_pay_type)
    private TextView et_pay_type;
    /**
     * Holds the amount plus "/unit", e.g. "300/吨"; the freight sheet splits this text on "/" to
     * pre-fill the amount when reopened.
     */
    @BoundView(isClick = true, value = R.id.et_freight)
    private TextView et_freight;

    @BoundView(isClick = true, value = R.id.et_message)
    private TextView et_message;

    /**
     * Submit button: validates the required rows, then fills and executes postAddSource.
     */
    @BoundView(isClick = true, value = R.id.tv_conit)
    private TextView tv_con;

    /**
     * Opens MapAddressActivity for the origin; the pick returns through onActivityResult with
     * result code 2.
     */
    @BoundView(isClick = true, value = R.id.rl_zhuangCheAddress)
    private RelativeLayout rl_zhuangCheAddress;

    @BoundView(isClick = true, value = R.id.rl_xieHuoAddress)
    private RelativeLayout rl_xieHuoAddress;

    /**
     * Opens the day/slot picker with type 1, so the choice lands in the loading-time label.
     */
    @BoundView(isClick = true, value = R.id.rl_z_time)
    private RelativeLayout rl_z_time;

    @BoundView(isClick = true, value = R.id.rl_x_time)
    private RelativeLayout rl_x_time;
    /**
     * 始发地名称
     */
    private String startAddress;
    /**
     * 目的地名称
     */
    private String endAddressess;
    /**
     * 是否为自定义货物名称(1:是;2:否)
     */
    private String is_other = "2";
    /**
     * 车型
     */
    private String carType;
    /**
     * 车长
     */
    private String carLong;
    /**
     * 车辆类型
     */
    private String useCar;
    /**
     * 1:装车时间;2:卸货时间
     */
    private int type;

    /**
     * One popup is shared by all bottom sheets; each show method builds a new one only when this
     * is null or not showing, so tapping another row while a sheet is open does nothing.
     */
    public CommonPopupWindow popupWindow;
    /**
     * Created anew in getChildView every time the goods sheet is built; the keyboard listener and
     * the postGetGoodsName callback both act on the latest instance.
     */
    private SelectGoodsAdapter goodsAdapter;
    private BeizhuAdapter beiZhuAdapter;
    private DanweiAdapter danweiAdapter;
    private PayAdapter payAdapter;
    /**
     * Unit label of the freight sheet, kept as a field because the postGetDanwei callback and the
     * unit list listener both write "/" plus the chosen unit into it, and the sheet's confirm
     * appends its text to the freight amount.
     */
    private TextView tv_danwei;
    /**
     * 0:重量
     * 1:体积
     */
    private int popType;
    /**
     * Seven loading days as shown on the picker wheel, the first two relabelled 今天 and 明天; the
     * listener never writes these, it writes the entry with the same index from zRootTimeLs.
     */
    private List<String> zTimeLs;
    /**
     * Fourteen unloading days for the wheel, relabelled the same way; xRootTimeLs holds the
     * yyyy-MM-dd text written into the label.
     */
    private List<String> xTimeLs;
    private List<String> zRootTimeLs;
    private List<String> xRootTimeLs;
    /**
     * Second wheel of the time picker; its text becomes the part after the first space in the time
     * label, which submit sends as loading_time or unloading_time.
     */
    private List<String> rTimeLis;
    /**
     * Unloading types from the latest PostUngoodsType reply; the unloading picker's listener reads
     * the choice from here by index.
     */
    private List<String> unGoodsType;
    /**
     * Rebuilt on every time-row tap, so its day list and the type its listener checks always match
     * the row that was tapped.
     */
    private OptionsPickerView pvNoLinkOptions;
    private OptionsPickerView xNoLinkOptions;
    /**
     * Which sheet was opened last: 0 weight, 1 volume, 2 goods, 3 remark, 4 freight, 5 payment;
     * the keyboard listener acts only on 2, 3 and 5.
     */
    private int popShowType;


    /**
     * 开始位置经纬度
     */
    private String startLat;
    /**
     * Coordinates are kept as strings, from LatLonPoint or from the pre-filled item, and are sent
     * to PostAddSource as they are.
     */
    private String startLon;
    /**
     * 目的地经纬度
     */
    private String endLon;
    private String endLat;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==2){
            String title = data.getStringExtra("title");
            String adName = data.getStringExtra("adName");
            String snippet = data.getStringExtra("snippet");
            String city_name = data.getStringExtra("city_name");
            LatLonPoint latLonPoint = data.getParcelableExtra("latLonPoint");
            // Concatenation with "" turns the double into its string form, e.g. a latitude of
            // 31.23 becomes "31.23".
            startLat = (latLonPoint.getLatitude()+"");
            startLon = (latLonPoint.getLongitude()+"");

            et_z_address.setText(title+" "+snippet);
            tv_zhuanghuo.setVisibility(View.GONE);
            startDetailAddress = title+" "+snippet;
        }else if(resultCode==3){
            String title = data.getStringExtra("title");
            String adName = data.getStringExtra("adName");
            String snippet = data.getStringExtra("snippet");
            String city_name = data.getStringExtra("city_name");
            LatLonPoint latLonPoint = data.getParcelableExtra("latLonPoint");
            endLat = (latLonPoint.getLatitude()+"");
            endLon= (latLonPoint.getLongitude()+"");

            // The destination text shown here is what submit sends as received_detail_address,
            // since submit reads the text view.
            et_x_address.setText(title+" "+snippet);
            tv_xiehuo.setVisibility(View.GONE);
            endDetailAddress = title+" "+snippet;
        }
    }

    @Override
    public void initViews() {

        setContentView(R.layout.activity_fill_infor_mation);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        startAddress = intent.getStringExtra("startAddress");
        endAddressess = intent.getStringExtra("endAddress");
        carType = intent.getStringExtra("carType");
        carLong = intent.getStringExtra("carLong");
        useCar = intent.getStringExtra("useCar");
        // Selected by default, so a fresh form sends type "1".
        img_set.setSelected(true);
        Bundle bundles = intent.getBundleExtra("item");
        if (bundles != null) {
            HomeBean.DataBeanX.DataBean item = (HomeBean.DataBeanX.DataBean) bundles.getSerializable("bundles");
            et_weight.setText(item.getWeight());
            et_tiji.setText(item.getVolume());
            // Rebuilds the "<day> <slot>" label the picker writes, or falls back to the
            // placeholder 装车时间 when no loading day is stored; submit and the picker test for that
            // exact placeholder.
            et_z_time.setText(TextUtils.isEmpty(item.getLoading_day()) ? "装车时间" : item.getLoading_day() + " " + item.getLoading_time());
            et_x_time.setText(TextUtils.isEmpty(item.getUnloading_day()) ? "卸货时间" : item.getUnloading_day() + " " + item.getUnloading_time());
            et_z_address.setText(item.getShiping_detail_address());
            et_x_address.setText(item.getReceived_detail_address());
            et_goods_name.setText(item.getGoods_type());
            et_x_ways.setText(item.getUnloading_type());
            et_pay_type.setText(item.getWay());
            et_freight.setText(item.getFreight());
            et_message.setText(item.getMessage());
            // Carries the item's custom-name flag, so resubmitting without reopening the goods
            // sheet sends it unchanged.
            is_other = item.getIs_other();
            startAddress = item.getShiping_address();
            endAddressess = item.getReceived_address();
            carType = item.getCar_type();
            carLong = item.getCar_long();
            startLon = item.getShiping_lng();
            startLat = item.getShiping_lat();
            endLat = item.getReceived_lat();
            endLon = item.getReceived_lng();
            useCar = item.getVehicle_type();
            // Both addresses are pre-filled from the item, so their placeholder views are hidden
            // just as onActivityResult does.
            tv_zhuanghuo.setVisibility(View.GONE);
            tv_xiehuo.setVisibility(View.GONE);
        }
        // The address texts cannot be focused for typing; they change only through the map picker
        // and onActivityResult.
        et_z_address.setFocusable(false);
        et_x_address.setFocusable(false);
        // Two separate calls give two independent lists, so relabelling the display list below
        // leaves the yyyy-MM-dd list intact at the same indices.
        zTimeLs = getOldDateLs(7);
        zRootTimeLs = getOldDateLs(7);
        zTimeLs.set(0,"今天");
        zTimeLs.set(1,"明天");
        xTimeLs = getOldDateLs(14);
        xRootTimeLs = getOldDateLs(14);
        xTimeLs.set(0,"今天");
        xTimeLs.set(1,"明天");
        rTimeLis = new ArrayList<>();
        rTimeLis.add("上午(06:00-12:00)");
        rTimeLis.add("下午(12:00-18:00)");
        rTimeLis.add("晚上(18:00-24:00)");
    }

    @Override
    public void initEvent() {
        SoftKeyBoardListener.setListener(FillInforMationActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // When the keyboard opens while the goods, remark or payment sheet is the last one
                // opened, clearData is called on that sheet's adapter, which getChildView created
                // when the sheet was built.
                if(popShowType == 2) {
                    goodsAdapter.clearData();
                }else if(popShowType == 5){
                    payAdapter.clearData();
                }else if(popShowType == 3){
                    beiZhuAdapter.clearData();
                }
            }

            @Override
            public void keyBoardHide(int height) {
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.img_set:
                // Flips the selected state; submit reads it to choose type "1" or "2".
                img_set.setSelected(img_set.isSelected() ? false : true);
                break;
            case R.id.rl_left:
                //返回
                finish();
                break;
            case R.id.et_weight:
                // popShowType tells the keyboard listener which sheet is open; popType decides the
                // weight sheet's title and unit and which row its confirm writes.
                popShowType = 0;
                popType = 0;
                showWeightAll();
                break;
            case R.id.et_tiji:
                popShowType = 1;
                popType = 1;
                showWeightAll();
                break;
            case R.id.et_goods_name:
                popShowType = 2;
                showGoodsAll();
                break;
            case R.id.et_message:
                popShowType = 3;
                showBeiZhuAll();
                break;
            case R.id.et_freight:
                popShowType = 4;
                showDanweiAll();
                break;
            case R.id.et_pay_type:
                popShowType = 5;
                showPyAll();
                break;
            case R.id.rl_zhuangCheAddress:
                // Sends the origin name and type 1 so the map screen knows which end is being
                // picked; the result arrives in onActivityResult.
                Intent intent = new Intent(FillInforMationActivity.this,MapAddressActivity.class);
                intent.putExtra("title","始发地");
                intent.putExtra("address",startAddress);
                intent.putExtra("type",1);
                startActivityForResult(intent,0);
                break;
            case R.id.rl_xieHuoAddress:
                Intent intents = new Intent(FillInforMationActivity.this,MapAddressActivity.class);
                intents.putExtra("title","目的地");
                intents.putExtra("address",endAddressess);
                intents.putExtra("type",2);
                startActivityForResult(intents,0);
                break;
            case R.id.et_xiehuo_tools:
                // The picker is built and shown only when the reply arrives, in postUngoodsType's
                // onSuccess.
                postUngoodsType.user_id = BaseApplication.BasePreferences.getUid();
                postUngoodsType.execute(false);
                break;
            case R.id.tv_conit:
                // Checks run in order and stop at the first failure: weight or volume (either one
                // is enough), loading address, unloading address, goods name.
                if(TextUtils.isEmpty(Util.getTextViewString(et_weight))&&TextUtils.isEmpty(Util.getTextViewString(et_tiji))){
                    UtilToast.show("吨数不能为空");
                }else if(TextUtils.isEmpty(Util.getTextViewString(et_z_address))){
                    UtilToast.show("装车地址不能为空");
                }else if(TextUtils.isEmpty(Util.getTextViewString(et_x_address))){
                    UtilToast.show("卸货地址不能为空");
                }else if(TextUtils.isEmpty(Util.getTextViewString(et_goods_name))){
                    UtilToast.show("货物名称不能为空");
                }else{

                    // Each field is read from what is on screen now or from the fields set by
                    // initData and onActivityResult, so a value shown but not stored in a field is
                    // read from its text view.
                    postAddSource.member_id = BaseApplication.BasePreferences.getUid();
                    postAddSource.shiping_address = startAddress;
                    postAddSource.received_address = endAddressess;
                    postAddSource.goods_type = Util.getTextViewString(et_goods_name);
                    // The time label is built as "<day> <slot>" by the picker, so index 0 is the
                    // yyyy-MM-dd day and index 1 the slot text; a prefilled label whose loading
                    // time is empty ends in a space, and its index 1 is empty.
                    postAddSource.loading_time = Util.getTextViewString(et_z_time).equals("装车时间")?"":Util.getTextViewString(et_z_time).split(" ", 2)[1];
                    // The day part is everything before the first space, the yyyy-MM-dd text the
                    // picker wrote; the placeholder sends an empty day.
                    postAddSource.loading_day = Util.getTextViewString(et_z_time).equals("装车时间")?"":Util.getTextViewString(et_z_time).split(" ")[0];
                    postAddSource.unloading_type = Util.getTextViewString(et_x_ways);
                    postAddSource.weight =Util.getTextViewString(et_weight);
                    postAddSource.volume = Util.getTextViewString(et_tiji);
                    postAddSource.message = Util.getTextViewString(et_message);
                    // Selected toggle sends "1", otherwise "2".
                    postAddSource.type = img_set.isSelected()?"1":"2";
                    postAddSource.car_type = carType;
                    postAddSource.car_long = carLong;
                    postAddSource.way = Util.getTextViewString(et_pay_type);
                    postAddSource.shiping_lng = startLon;
                    postAddSource.shiping_lat = startLat;
                    postAddSource.received_lng = endLon;
                    postAddSource.received_lat = endLat;
                    postAddSource.shiping_detail_address = Util.getTextViewString(et_z_address);
                    postAddSource.received_detail_address = Util.getTextViewString(et_x_address);
                    postAddSource.vehicle_type = useCar;
                    // Same split as the loading time: the placeholder 卸货时间 sends empty strings,
                    // otherwise the text after the first space is the slot.
                    postAddSource.unloading_time = Util.getTextViewString(et_x_time).equals("卸货时间")?"":Util.getTextViewString(et_x_time).split(" ", 2)[1];
                    // Day part before the first space, as written by the picker or rebuilt in
                    // initData.
                    postAddSource.unloading_day = Util.getTextViewString(et_x_time).equals("卸货时间")?"":Util.getTextViewString(et_x_time).split(" ")[0];
                    postAddSource.freight = Util.getTextViewString(et_freight);
                    // "1" if the goods name was typed as custom text, "2" if it came from the grid
                    // or was never changed.
                    postAddSource.is_other = is_other;
                    postAddSource.execute();
                }
                break;
            case R.id.rl_z_time:
                // type must be set before the picker is built: initNoLinkOptionsPicker picks the
                // day list from it, and the listener reads it to decide which label to write and
                // which check to run.
                type = 1;
                initNoLinkOptionsPicker();
                pvNoLinkOptions.show();
                break;
            case R.id.rl_x_time:
                type = 2;
                initNoLinkOptionsPicker();
                pvNoLinkOptions.show();
                break;
        }
    }
    /**
     * 发布货源
     */
    PostAddSource postAddSource = new PostAddSource(new AsyCallBack<PostAddSource.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostAddSource.Info info) throws Exception {
            // The new listing's id is passed to PayActivity as order_id through
            // startVerifyActivity.
            Intent intent = new Intent();
            intent.putExtra("order_id",info.id);
            startVerifyActivity(PayActivity.class,intent);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            // The server's message is shown and the form stays as it is.
            UtilToast.show(toast);
        }
    });
    /**
     * 卸货方式
     */
    public PostUngoodsType postUngoodsType = new PostUngoodsType(new AsyCallBack<PostUngoodsType.Info>() {
        @Override
        public void onSuccess(String toast, int type, PostUngoodsType.Info info) throws Exception {
            // Kept in a field because the picker listener looks the choice up by index after this
            // callback has returned.
            unGoodsType = info.ls;
            xOptionsPicker(unGoodsType);
            xNoLinkOptions.show();
        }
    });
    /**
     * 物品名称(接口)
     */
    public PostGetGoodsName postGetGoodsName = new PostGetGoodsName(new AsyCallBack<GoodsModel>() {
        @Override
        public void onSuccess(String toast, int type, GoodsModel goodsModel) throws Exception {
            // Fills the grid that getChildView attached to the goods sheet just before making this
            // request.
            goodsAdapter.setList(goodsModel.getData());
        }
    });
    /**
     * 备注(接口)
     */
    public PostGetBeizhu postGetBeizhu = new PostGetBeizhu(new AsyCallBack<BeizhuModel>() {
        @Override
        public void onSuccess(String toast, int type, BeizhuModel beizhuModel) throws Exception {
            beiZhuAdapter.setList(beizhuModel.getData());
        }
    });
    /**
     * 获取单位
     */
    public PostGetDanwei postGetDanwei = new PostGetDanwei(new AsyCallBack<DanweiModel>() {
        @Override
        public void onSuccess(String toast, int type, DanweiModel danweiModel) throws Exception {
            // The first unit is marked checked before the list reaches the adapter, so a unit is
            // chosen by default and tv_danwei shows it at once; this expects the reply to hold at
            // least one unit.
            List<DanweiModel.DataBean> data = danweiModel.getData();
            data.get(0).setCheck(true);
            danweiAdapter.setList(data);
            tv_danwei.setText("/"+danweiAdapter.getItemString());
        }
    });
    /**
     * 付款方式
     */
    public PostGetPayType postGetPayType = new PostGetPayType(new AsyCallBack<PayModel>() {
        @Override
        public void onSuccess(String toast, int type, PayModel payModel) throws Exception {
            // Fills the payment grid created by the pay sheet's branch of getChildView.
            payAdapter.setList(payModel.getData());
        }
    });

    /**
     * Builds a two-wheel picker, day then slot, whose wheels do not depend on each other. On
     * confirm it writes "<yyyy-MM-dd day> <slot>" into the loading or unloading label. Before
     * that, unless the other label still holds its placeholder, it checks the chosen day against
     * that label.
     */
    private void initNoLinkOptionsPicker() {// 不联动的多级选项
        pvNoLinkOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                String unGoodTime = Util.getTextViewString(et_x_time);
                String goodTime = Util.getTextViewString(et_z_time);
                if(type==1){
                    if(!unGoodTime.equals("卸货时间")){
                        // Converts the unloading label and the chosen loading day with
                        // Util.getTimestamp using the yyyy-MM-dd pattern and compares the results
                        // as floats; if the unloading value is smaller, the choice is rejected
                        // with a toast and the label keeps its old text.
                        String unTamp = Util.getTimestamp(unGoodTime,"yyyy-MM-dd");
                        String timestamp = Util.getTimestamp(zRootTimeLs.get(options1),"yyyy-MM-dd");
                        if(Float.parseFloat(unTamp)<Float.parseFloat(timestamp)){
                            UtilToast.show("装车时间不能大于卸货时间");
                            return;
                        }
                    }
                    // The text comes from the root list at the chosen index, so picking the 今天 row
                    // writes today's yyyy-MM-dd date, not the word.
                    et_z_time.setText(zRootTimeLs.get(options1)+" "+rTimeLis.get(options2));
                }else{
                    if(!goodTime.equals("装车时间")) {
                        // Mirror of the loading check: the chosen unloading day must not come
                        // before the day in the loading label.
                        String unTamp = Util.getTimestamp(xRootTimeLs.get(options1), "yyyy-MM-dd");
                        String timestamp = Util.getTimestamp(goodTime, "yyyy-MM-dd");
                        if (Float.parseFloat(unTamp) < Float.parseFloat(timestamp)) {
                            UtilToast.show("卸货时间不能小于装货时间");
                            return;
                        }
                    }
                    et_x_time.setText(xRootTimeLs.get(options1)+" "+rTimeLis.get(options2));
                }
            }
        })
                .setTitleBgColor(0xFFFFFFFF)
                .setCancelColor(Color.parseColor("#999999"))
                .setDividerColor(0xFF000000)
                .setLineSpacingMultiplier(2.0f)
                .build();
        // The listener maps these indices into zRootTimeLs or xRootTimeLs, so each display list
        // must keep the same length and order as its root list.
        List<String> ls = type==1?zTimeLs:xTimeLs;
        pvNoLinkOptions.setNPicker(ls,rTimeLis,null);
        // Opens on the first day and the first slot.
        pvNoLinkOptions.setSelectOptions(0, 0, 1);
    }

    /**
     * Builds a one-wheel picker over the given unloading types; the listener reads unGoodsType,
     * which postUngoodsType sets to this same list just before calling.
     */
    private void xOptionsPicker(List<String> ls) {// 不联动的多级选项
        xNoLinkOptions = new OptionsPickerBuilder(this, new OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {
                et_x_ways.setText(unGoodsType.get(options1));
            }
        })
                .setTitleBgColor(0xFFFFFFFF)
                .setCancelColor(Color.parseColor("#999999"))
                .setDividerColor(0xFF000000)
                .setLineSpacingMultiplier(2.0f)
                .build();
        xNoLinkOptions.setNPicker(ls, null, null);
        xNoLinkOptions.setSelectOptions(0, 0, 1);
    }

    /**
     * Returns distanceDay dates as yyyy-MM-dd strings, one day apart and starting today; zero or a
     * negative count gives an empty list.
     */
    public static List<String> getOldDateLs(int distanceDay) {
        List<String> ls = new ArrayList<>();
        for(int i=0;i<distanceDay;i++){
            SimpleDateFormat dft = new SimpleDateFormat("yyyy-MM-dd");
            Date beginDate = new Date();
            Calendar date = Calendar.getInstance();
            date.setTime(beginDate);
            // Calendar is lenient by default, so a day past the month's end rolls over: on the
            // 30th of a 31-day month, i = 3 sets DATE to 33, which becomes the 2nd of the next
            // month.
            date.set(Calendar.DATE, date.get(Calendar.DATE) + i);
            Date endDate = null;
            try {
                // Formatting and parsing again drops the time of day; the string added below is
                // the same yyyy-MM-dd text as the first format.
                endDate = dft.parse(dft.format(date.getTime()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            ls.add(dft.format(endDate));
        }
        return ls;
    }
    /**
     * 重量/体积
     */
    public void showWeightAll() {
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupWindow = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.pop_weight)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setBackGroundLevel(0.5f)
                    .setViewOnclickListener(this)
                    .create();
            popupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
            if(popupWindow.isShowing()){
                UtilKeyBoard.openKeybord(null);
            }else{
                UtilKeyBoard.closeKeybord(null);
            }
        }
    }
    /**
     * 货物名称
     */
    public void showGoodsAll() {
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupWindow = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.pop_goods_select)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setBackGroundLevel(0.5f)
                    .setViewOnclickListener(this)
                    .create();
            popupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
            if(!popupWindow.isShowing()){
                UtilKeyBoard.closeKeybord(null);
            }
        }

    }
    /**
     * 备注
     */
    public void showBeiZhuAll() {
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupWindow = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.pop_beizhu)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setBackGroundLevel(0.5f)
                    .setViewOnclickListener(this)
                    .create();
            popupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
            if(!popupWindow.isShowing()){
                UtilKeyBoard.closeKeybord(null);
            }
        }

    }
    /**
     * 计费单位
     */
    public void showDanweiAll() {
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupWindow = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.pop_danwei)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setBackGroundLevel(0.5f)
                    .setViewOnclickListener(this)
                    .create();
            popupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
            if(!popupWindow.isShowing()){
                UtilKeyBoard.closeKeybord(null);
            }
        }

    }
    /**
     * 支付方式
     */
    public void showPyAll() {
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupWindow = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.pop_pay)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setBackGroundLevel(0.5f)
                    .setViewOnclickListener(this)
                    .create();
            popupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
            if(!popupWindow.isShowing()){
                UtilKeyBoard.closeKeybord(null);
            }
        }

    }

    @Override
    public void getChildView(View view, int layoutResId) {
        //自己拿着LayoutResID去做判断，然后getView
        if(layoutResId == R.layout.pop_weight) {
            final EditText et_min = (EditText) view.findViewById(R.id.et_min);
            final EditText et_max = (EditText) view.findViewById(R.id.et_max);
            TextView tv_popTitle = (TextView) view.findViewById(R.id.tv_popTitle);
            TextView tv_danwei = (TextView) view.findViewById(R.id.tv_danwei);
            TextView tv_ent = (TextView) view.findViewById(R.id.tv_ent);
            TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
            if(popType==0){
                tv_popTitle.setText("货物重量");
                tv_danwei.setText("吨");
            }else{
                tv_popTitle.setText("货物体积");
                tv_danwei.setText("方");
            }
            // Both bounds share one CashierInputFilter array, so they take the same kind of input.
            InputFilter[] filters = {new CashierInputFilter()};
            et_min.setFilters(filters);
            et_max.setFilters(filters);
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            tv_ent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String min = Util.getStringText(et_min);
                    String max = Util.getStringText(et_max);
                    // Either bound may be empty, but not both. With both filled, a max below the
                    // min is rejected, and each filled bound must be at most 1000: 0.5 and 1200 is
                    // rejected, 0.5 and 1000 is accepted.
                    if(TextUtils.isEmpty(min)&&TextUtils.isEmpty(max)){
                        UtilToast.show("请输重量");
                    }else{
                        if(!TextUtils.isEmpty(min)&&!TextUtils.isEmpty(max)) {
                            double dMax = Double.parseDouble(max);
                            double dMin = Double.parseDouble(min);
                            if (dMax < dMin) {
                                UtilToast.show("最大值不能小于最小值");
                                return;
                            }else if(dMax > 1000|| dMin>1000){
                                UtilToast.show("重量不能超过1000");
                                return;
                            }
                        }
                        if(!TextUtils.isEmpty(min)) {
                            double dMin = Double.parseDouble(min);
                            if(dMin> 1000){
                                UtilToast.show("重量不能超过1000");
                                return;
                            }
                        }
                        if(!TextUtils.isEmpty(max)) {
                            double dMax = Double.parseDouble(max);
                            if(dMax>1000){
                                UtilToast.show("重量不能超过1000");
                                return;
                            }
                        }
                        // Writes one number when only one bound is filled, otherwise "min~max":
                        // min 2 and max 5 give "2~5", only max 8 gives "8".
                        if(popType==0) {
                            if(TextUtils.isEmpty(max)){
                                et_weight.setText(min);
                            }else if(TextUtils.isEmpty(min)){
                                et_weight.setText(max);
                            }else {
                                et_weight.setText(min + "~" + max);
                            }
                        }else {
                            if(TextUtils.isEmpty(max)){
                                et_tiji.setText(min);
                            }else if(TextUtils.isEmpty(min)){
                                et_tiji.setText(max);
                            }else {
                                et_tiji.setText(min + "~" + max);
                            }
                        }
                        popupWindow.dismiss();
                    }
                }
            });
        }else if(layoutResId == R.layout.pop_goods_select) {
            TextView tv_popTitle = (TextView) view.findViewById(R.id.tv_popTitle);
            TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
            TextView tv_ent = (TextView) view.findViewById(R.id.tv_ent);
            RecyclerView recycler = (RecyclerView) view.findViewById(R.id.recycler);
            final EditText et_other =(EditText) view.findViewById(R.id.et_other);
            // A new adapter each time the sheet is built, so a previous grid selection is not
            // carried over.
            goodsAdapter = new SelectGoodsAdapter();
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this,4);
            recycler.setLayoutManager(gridLayoutManager);
            recycler.setAdapter(goodsAdapter);
            goodsAdapter.setOnClickListener(new SelectGoodsAdapter.OnClickListener() {
                @Override
                public void onClick() {
                    // Picking a grid item clears the custom text, so the confirm falls back to the
                    // grid choice.
                    et_other.setText("");
                    UtilKeyBoard.closeKeybord(et_other);
                }
            });
            tv_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                }
            });
            tv_ent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Non-empty custom text wins over the grid choice and sets is_other to "1";
                    // otherwise the adapter's selected item is written and is_other becomes "2".
                    et_goods_name.setText(TextUtils.isEmpty(Util.getStringText(et_other))?goodsAdapter.getItemString():Util.getStringText(et_other));
                    if(TextUtils.isEmpty(Util.getStringText(et_other))){
                        is_other = "2";
                    }else{
                        is_other = "1";
                    }
                    popupWindow.dismiss();
                }
            });
            // Requested after the adapter exists, because the callback writes into goodsAdapter.
            postGetGoodsName.user_id = BaseApplication.BasePreferences.getUid();
            postGetGoodsName.execute(false);
        }else if(layoutResId == R.layout.pop_beizhu){
            RecyclerView recycler =(RecyclerView) view.findViewById(R.id.recycler);
            final EditText et_beizhu =(EditText) view.findViewById(R.id.et_beizhu);
            TextView tv_ent = (TextView) view.findViewById(R.id.tv_ent);
            beiZhuAdapter = new BeizhuAdapter();
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this,4);
            recycler.setLayoutManager(gridLayoutManager);
            recycler.setAdapter(beiZhuAdapter);
            beiZhuAdapter.setOnClickListener(new BeizhuAdapter.OnClickListener() {
                @Override
                public void onClick() {
                    // A grid pick clears the typed remark, so the confirm uses the picked
                    // suggestion.
                    et_beizhu.setText("");
                    UtilKeyBoard.closeKeybord(et_beizhu);
                }
            });
            tv_ent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String beizhu = Util.getStringText(et_beizhu);
                    // Typed text wins; with none, the adapter's selected suggestion is written to
                    // the remark row.
                    et_message.setText(TextUtils.isEmpty(beizhu)?beiZhuAdapter.getItemString():beizhu);
                    popupWindow.dismiss();
                }
            });
            postGetBeizhu.user_id = BaseApplication.BasePreferences.getUid();
            postGetBeizhu.execute(false);
        }else if(layoutResId == R.layout.pop_danwei){
            RecyclerView recycler =(RecyclerView) view.findViewById(R.id.recycler);
            // Kept in the field, since the postGetDanwei callback sets its text after this method
            // has returned.
            tv_danwei = (TextView) view.findViewById(R.id.tv_danwei);
            TextView tv_ent = (TextView) view.findViewById(R.id.tv_ent);
            final EditText et_danwei =(EditText) view.findViewById(R.id.et_danwei);
            InputFilter[] filters = {new CashierInputFilter()};
            et_danwei.setFilters(filters);
            danweiAdapter = new DanweiAdapter();
            recycler.setLayoutManager(new LinearLayoutManager(FillInforMationActivity.this,LinearLayoutManager.HORIZONTAL,false));
            recycler.setAdapter(danweiAdapter);
            // Reopening the sheet pre-fills the amount from the current freight: "300/吨" splits on
            // "/" to 300.
            String danwei = Util.getTextViewString(et_freight);
            if(!TextUtils.isEmpty(danwei)){
                et_danwei.setText(danwei.split("/")[0]);
            }
            danweiAdapter.setOnClickListener(new DanweiAdapter.OnClickListener() {
                @Override
                public void onClick(String danwei) {
                    tv_danwei.setText("/"+danwei);
                }
            });
            tv_ent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // An empty amount becomes "0" plus the unit label, e.g. "0/吨"; otherwise
                    // amount and label are joined, so 300 and "/吨" give "300/吨".
                    et_freight.setText(TextUtils.isEmpty(Util.getStringText(et_danwei))?"0"+Util.getTextViewString(tv_danwei):Util.getStringText(et_danwei)+Util.getTextViewString(tv_danwei));
                    popupWindow.dismiss();
                }
            });
            postGetDanwei.user_id = BaseApplication.BasePreferences.getUid();
            postGetDanwei.execute(false);
        }else if(layoutResId == R.layout.pop_pay){
            RecyclerView recycler =(RecyclerView) view.findViewById(R.id.recycler);
            final EditText et_pay =(EditText) view.findViewById(R.id.et_pay);
            TextView tv_ent = (TextView) view.findViewById(R.id.tv_ent);
            payAdapter = new PayAdapter();
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this,4);
            recycler.setLayoutManager(gridLayoutManager);
            recycler.setAdapter(payAdapter);
            payAdapter.setOnClickListener(new PayAdapter.OnClickListener() {
                @Override
                public void onClick() {
                    // A grid pick clears the typed payment method, so the confirm uses the grid
                    // choice.
                    et_pay.setText("");
                    UtilKeyBoard.closeKeybord(et_pay);
                }
            });
            tv_ent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String payType = Util.getStringText(et_pay);
                    // Typed text wins; with none, the adapter's selected payment method is written
                    // to the row.
                    et_pay_type.setText(TextUtils.isEmpty(payType)?payAdapter.getItemString():payType);
                    popupWindow.dismiss();
                }
            });
            postGetPayType.user_id = BaseApplication.BasePreferences.getUid();
            postGetPayType.execute(false);
        }
    }
}
