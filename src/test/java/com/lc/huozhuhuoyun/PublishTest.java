/*
 * Walks the goods-publishing flow under Robolectric against the Store from OrderTestBase. It
 * covers the login and real-name gates on the home button, SendOutActivity's route, address and
 * vehicle choices, FillInforMationActivity's popups and pickers, the fields of the stored order,
 * the common-routes "again" path, and MapAddressActivity. Child screens are started from the exact
 * intent their caller fired and driven by the test; answer then carries their result back and
 * requires that they finished. AMap callbacks are called by hand with built RegeocodeResult and
 * PoiResult objects. The helpers idle the main looper after taps and popups so views and toasts
 * are current before each assertion.
 */
package com.lc.huozhuhuoyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.amap.api.services.poisearch.PoiResult;
import com.lc.huozhuhuoyun.activity.AddressChooseActivity;
import com.lc.huozhuhuoyun.activity.AuthenticationActivity;
import com.lc.huozhuhuoyun.activity.FillInforMationActivity;
import com.lc.huozhuhuoyun.activity.LoginActivity;
import com.lc.huozhuhuoyun.activity.MapAddressActivity;
import com.lc.huozhuhuoyun.activity.NavigationActivity;
import com.lc.huozhuhuoyun.activity.SelectCarTypeActivity;
import com.lc.huozhuhuoyun.activity.SendOutActivity;
import com.lc.huozhuhuoyun.dialog.ShiMIngDialog;
import com.lc.huozhuhuoyun.stubserver.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Publishing a goods source, from the "发货" button to the stored order. */
public class PublishTest extends OrderTestBase {

    @Test
    public void sendGoodsPassesTheLoginAndRealNameGates() {
        // An empty uid makes the app treat the user as logged out, so the button leads to
        // LoginActivity.
        BaseApplication.BasePreferences.saveUid("");
        NavigationActivity home = start(NavigationActivity.class);
        // The intents the home screen starts on its own are dropped, so the next intent is the one
        // from the button.
        clearStarted();
        click(home, R.id.tv_go_goods);
        assertEquals(LoginActivity.class.getName(), nextStarted().getComponent().getClassName());

        Store.Member m = loggedIn("13500000901");
        click(home, R.id.tv_go_goods);
        // A logged-in but unverified member gets the real-name dialog, and confirming it leads to
        // AuthenticationActivity.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof ShiMIngDialog && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.exit_true).performClick();
        assertEquals(AuthenticationActivity.class.getName(), nextStarted().getComponent().getClassName());

        store.approveAuthentication(m.id);
        click(home, R.id.tv_go_goods);
        // The verification check is asynchronous, so the test peeks until an intent is queued
        // without consuming it.
        waitFor(() -> peekStarted() != null);
        assertEquals(SendOutActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void routeCitiesAndVehicleMakeTheFirstStep() {
        Store.Member m = loggedIn("13500000902");
        // An existing order makes its route appear as exactly one chip in the flow layout.
        publish(m, "大庆市", "济南市");
        SendOutActivity send = start(SendOutActivity.class);
        ViewGroup routes = send.findViewById(R.id.flowLayout);
        waitFor(() -> routes.getChildCount() == 1);
        assertEquals("大庆市", text(routes, R.id.tv_star));
        assertEquals("济南市", text(routes, R.id.tv_end));

        // Each refusal names the first missing choice, in order: origin, then destination, then
        // vehicle.
        click(send, R.id.tv_go_next);
        assertEquals("请选择始发地", toast());
        click(send, R.id.ll_start_address);
        Intent ask = nextStarted();
        // The child screen is started with the same intent the caller fired, so answer can deliver
        // the result against that request.
        AddressChooseActivity from = start(AddressChooseActivity.class, ask);
        // The city list first fills with the default province's cities. The test waits for that
        // before switching to 吉林省, so the switch is not overwritten.
        waitFor(() -> withText(from.findViewById(R.id.rv_city), "哈尔滨市") != null);
        tap(from.findViewById(R.id.rv_provice), "吉林省");
        waitFor(() -> withText(from.findViewById(R.id.rv_city), "四平市") != null);
        tap(from.findViewById(R.id.rv_city), "四平市");
        click(from, R.id.tv_right);
        answer(send, ask, from);
        // Province and city are joined with two spaces.
        assertEquals("吉林省  四平市", text(send, R.id.tv_allStartAddress));

        click(send, R.id.tv_go_next);
        assertEquals("请选择目的地", toast());
        click(send, R.id.ll_end_address);
        ask = nextStarted();
        AddressChooseActivity to = start(AddressChooseActivity.class, ask);
        EditText search = to.findViewById(R.id.search_et);
        // An empty search is refused and the screen stays open.
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("请输入搜索内容", toast());
        assertFalse(to.isFinishing());
        search.setText("苏州市");
        search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        answer(send, ask, to);
        // A city found by search comes back with an empty province, which leaves just the two
        // spaces in front.
        assertEquals("  苏州市", text(send, R.id.tv_allEndAddress));

        click(send, R.id.tv_go_next);
        assertEquals("请选择车长车型", toast());
        click(send, R.id.ll_car_set);
        ask = nextStarted();
        SelectCarTypeActivity car = start(SelectCarTypeActivity.class, ask);
        click(car, R.id.tv_ent);
        assertEquals("请选择车长", toast());
        // Four lengths are tapped, and the fourth is ignored; the same happens with the types
        // below.
        for (String len : new String[]{"4.2", "5.2", "6.8", "7.6"}) {
            tap(car.findViewById(R.id.recycler_long), len);
        }
        click(car, R.id.tv_ent);
        assertEquals("请选择车型", toast());
        for (String type : new String[]{"平板", "高栏", "厢式", "冷藏"}) {
            tap(car.findViewById(R.id.recycler_type), type);
        }
        tap(car.findViewById(R.id.recycler_useCar), "零担");
        click(car, R.id.tv_ent);
        // Confirming with a length, a type and a use sets result code 1.
        assertEquals(1, shadowOf(car).getResultCode());
        answer(send, ask, car);
        // the fourth length and type were refused: at most three each
        assertEquals("4.2,5.2,6.8 平板,高栏,厢式 零担", text(send, R.id.tv_carTypeLong));

        // The toast count is taken before the click, so an unchanged count shows that no refusal
        // was shown.
        int toasts = ShadowToast.shownToastCount();
        click(send, R.id.tv_go_next);
        // all chosen: no refusal; the form opens through startVerifyActivity, which this unsigned build refuses
        assertEquals(toasts, ShadowToast.shownToastCount());
        assertNull(nextStarted());
    }

    @Test
    public void vehicleChoiceWithoutItsListsAsksForALength() {
        // The store fails these two list requests until failing is cleared in finally, which keeps
        // the shared store clean for later tests.
        store.failing.addAll(Arrays.asList("route/car_long", "route/car_type"));
        try {
            SelectCarTypeActivity car = start(SelectCarTypeActivity.class);
            click(car, R.id.tv_ent);
            // With both lists missing nothing can be selected, so confirming gives the same
            // refusal as an empty length choice.
            assertEquals("请选择车长", toast());
            assertFalse(car.isFinishing());
        } finally {
            store.failing.clear();
        }
    }

    @Test
    public void fillInformationPublishesTheOrder() {
        Store.Member m = loggedIn("13500000903");
        FillInforMationActivity fill = start(FillInforMationActivity.class, form("哈尔滨市", "长春市"));
        // Each loop pass clicks submit, expects the next refusal, and then fills the field it
        // names. The volume (12) clears the weight refusal, passes 1 and 2 pick the loading and
        // unloading points, and pass 3 picks a goods chip.
        String[] refusals = {"吨数不能为空", "装车地址不能为空", "卸货地址不能为空", "货物名称不能为空"};
        for (int i = 0; i < refusals.length; i++) {
            click(fill, R.id.tv_conit);
            assertEquals(refusals[i], toast());
            if (i == 0) {
                click(fill, R.id.et_tiji);
                View pop = popup();
                assertEquals("货物体积", text(pop, R.id.tv_popTitle));
                type(pop, R.id.et_max, "12");
                tap(pop, "确定");
            } else if (i < 3) {
                // The loading point comes from a tapped map point (reverse geocode), and the
                // unloading point comes from a search.
                pickOnMap(fill, i == 1 ? R.id.rl_zhuangCheAddress : R.id.rl_xieHuoAddress, i == 1 ? "哈尔滨站" : "长春站", i == 2);
            } else {
                click(fill, R.id.et_goods_name);
                View pop = popup();
                waitFor(() -> withText(pop, "煤炭") != null);
                tap(pop, "煤炭");
                tap(pop, "确定");
            }
        }
        // The detail address is the POI's name, a space, then its snippet.
        assertEquals("哈尔滨站 铁路街1号", text(fill, R.id.et_zhuangcheaddress));

        click(fill, R.id.et_freight);
        View units = popup();
        // The unit popup starts at "/吨". Tapping 车 switches it, so 300 becomes "300/车".
        waitFor(() -> "/吨".equals(text(units, R.id.tv_danwei)));
        type(units, R.id.et_danwei, "300");
        tap(units, "车");
        tap(units, "确定");
        assertEquals("300/车", text(fill, R.id.et_freight));

        click(fill, R.id.et_pay_type);
        View pays = popup();
        waitFor(() -> withText(pays, "现金") != null);
        tap(pays, "现金");
        // A typed way is what the field shows and what the order stores, even though the 现金 chip
        // was tapped first.
        type(pays, R.id.et_pay, "微信转账");
        tap(pays, "确定");
        assertEquals("微信转账", text(fill, R.id.et_pay_type));

        click(fill, R.id.et_message);
        View remarks = popup();
        waitFor(() -> withText(remarks, "需押车") != null);
        tap(remarks, "需押车");
        tap(remarks, "确定");

        click(fill, R.id.et_xiehuo_tools);
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // A one-column picker: index 1 gives "一装两卸", and the negative value leaves the second
        // column alone.
        pick(1, -1);
        assertEquals("一装两卸", text(fill, R.id.et_xiehuo_tools));

        click(fill, R.id.img_set);
        Store.Order o = submit(fill);
        assertEquals(m.id, o.memberId);
        assertEquals("2", o.type);
        // The expected values line up one-to-one with the keys below. Latitude and longitude come
        // from the POI's point (45.75, 126.63), weight is empty while volume is "12", and is_other
        // is "2" for a chip goods name.
        assertEquals(Arrays.asList("哈尔滨市", "长春市", "哈尔滨站 铁路街1号", "长春站 铁路街1号", "45.75", "126.63", "平板",
                "4.2,5.2", "整车", "", "12", "煤炭", "2", "", "", "一装两卸", "微信转账", "300/车", "需押车"),
                Arrays.asList(o.get("shiping_address"), o.get("received_address"), o.get("shiping_detail_address"),
                        o.get("received_detail_address"), o.get("shiping_lat"), o.get("shiping_lng"), o.get("car_type"),
                        o.get("car_long"), o.get("vehicle_type"), o.get("weight"), o.get("volume"), o.get("goods_type"),
                        o.get("is_other"), o.get("loading_day"), o.get("unloading_time"), o.get("unloading_type"),
                        o.get("way"), o.get("freight"), o.get("message")));
        // PayActivity(order_id) opens through startVerifyActivity, which this unsigned build refuses
        settle();
        // Settling lets the submit response finish before the check that no intent was queued.
        assertNull(nextStarted());
    }

    @Test
    public void weightAndTimePickersKeepTheirLimits() {
        loggedIn("13500000904");
        FillInforMationActivity fill = start(FillInforMationActivity.class, form("哈尔滨市", "长春市"));
        click(fill, R.id.et_weight);
        View pop = popup();
        assertEquals("货物重量", text(pop, R.id.tv_popTitle));
        // Each row is min, max and the expected toast: 30/20 is reversed, 1200 or 1001 exceeds
        // 1000, and empty fields are refused. The accepted 20/30 is shown as "20~30".
        String[][] bad = {{"", "", "请输重量"}, {"30", "20", "最大值不能小于最小值"}, {"20", "1200", "重量不能超过1000"},
                {"1001", "", "重量不能超过1000"}};
        for (String[] b : bad) {
            type(pop, R.id.et_min, b[0]);
            type(pop, R.id.et_max, b[1]);
            tap(pop, "确定");
            assertEquals(b[2], toast());
        }
        type(pop, R.id.et_min, "20");
        type(pop, R.id.et_max, "30");
        tap(pop, "确定");
        assertEquals("20~30", text(fill, R.id.et_weight));

        // The expected labels come from the app's own date list, so they do not depend on today's
        // date.
        List<String> days = FillInforMationActivity.getOldDateLs(3);
        click(fill, R.id.rl_x_time);
        // The unloading day column offers 14 entries, with "明天" at index 1; the loading column
        // below offers 7.
        assertEquals("明天", pickers().get(0).getDisplayedValues()[1]);
        assertEquals(14, pickers().get(0).getDisplayedValues().length);
        // Day 1 with slot 0 is shown as that day's label plus " 上午(06:00-12:00)".
        pick(1, 0);
        assertEquals(days.get(1) + " 上午(06:00-12:00)", text(fill, R.id.et_xiehuo));
        click(fill, R.id.rl_z_time);
        assertEquals(7, pickers().get(0).getDisplayedValues().length);
        // A loading day (2) after the unloading day (1) is refused, and the field keeps its
        // placeholder.
        pick(2, 1);
        assertEquals("装车时间不能大于卸货时间", toast());
        assertEquals("装车时间", text(fill, R.id.et_zhuangche));
        click(fill, R.id.rl_z_time);
        // Loading on the same day as unloading is accepted even with the later slot 2 ("晚上").
        pick(1, 2);
        assertEquals(days.get(1) + " 晚上(18:00-24:00)", text(fill, R.id.et_zhuangche));
        click(fill, R.id.rl_x_time);
        pick(0, 0);
        // An unloading day before the loading day is refused, and the earlier unloading value
        // stays.
        assertEquals("卸货时间不能小于装货时间", toast());
        assertEquals(days.get(1) + " 上午(06:00-12:00)", text(fill, R.id.et_xiehuo));
    }

    @Test
    public void againOnACommonRouteRefillsTheForm() {
        // The published route is the one the common-routes tab lists, and the form is expected to
        // refill from its stored fields.
        Store.Order route = store.order(publish(loggedIn("13500000905"), "沈阳市", "青岛市"));
        FillInforMationActivity fill = againFromCommonRoutes("沈阳市->青岛市");
        assertEquals(route.get("shiping_detail_address"), text(fill, R.id.et_zhuangcheaddress));
        // The goods name "钢材" comes from the order that publish stored.
        assertEquals("钢材", text(fill, R.id.et_goods_name));
        assertEquals(route.get("loading_day") + " 上午(06:00-12:00)", text(fill, R.id.et_zhuangche));
        // a typed goods name wins over the chips and is sent as is_other "1"
        click(fill, R.id.et_goods_name);
        View goods = popup();
        waitFor(() -> withText(goods, "煤炭") != null);
        type(goods, R.id.et_other, "玻璃");
        tap(goods, "确定");
        Store.Order copy = submit(fill);
        // Each of these fields must reach the copy exactly as the route stored it. The key is the
        // assertion message.
        for (String k : new String[]{"shiping_address", "received_detail_address", "received_lat", "car_type", "car_long",
                "vehicle_type", "weight", "loading_day", "loading_time", "unloading_day"}) {
            assertEquals(k, route.get(k), copy.get(k));
        }
        assertEquals("玻璃", copy.get("goods_type"));
        // A typed goods name is sent with is_other "1", against "2" for a chip.
        assertEquals("1", copy.get("is_other"));
    }

    @Test
    public void againOnARouteWithDaysButNoSlotsKeepsTheDays() {
        Store.Order route = store.order(publish(loggedIn("13500000906"), "大连市", "烟台市"));
        // as another client may leave it: the days without their time slots
        route.p.put("loading_time", "");
        route.p.put("unloading_day", FillInforMationActivity.getOldDateLs(3).get(2));
        FillInforMationActivity fill = againFromCommonRoutes("大连市->烟台市");
        // A day with no slot is shown as the day plus a trailing space.
        assertEquals(route.get("loading_day") + " ", text(fill, R.id.et_zhuangche));
        Store.Order copy = submit(fill);
        // The copy keeps both days and both empty slots as the route held them.
        for (String k : new String[]{"loading_day", "loading_time", "unloading_day", "unloading_time"}) {
            assertEquals(k, route.get(k), copy.get(k));
        }
    }

    @Test
    public void mapPickConfirmsOnlyTheLastTap() {
        Intent ask = new Intent(RuntimeEnvironment.getApplication(), MapAddressActivity.class).putExtra("title", "始发地")
                .putExtra("address", "哈尔滨市").putExtra("type", 1);
        MapAddressActivity map = start(MapAddressActivity.class, ask);
        // a search that fails (no network) brings its error code and no result
        map.onPoiSearched(null, AMapException.CODE_AMAP_CLIENT_NETWORK_EXCEPTION);
        RegeocodeAddress station = new RegeocodeAddress();
        station.setFormatAddress("哈尔滨站");
        station.setCity("哈尔滨市");
        station.setPois(new ArrayList<>(Arrays.asList(new PoiItem("p1", new LatLonPoint(45.75, 126.63), "哈尔滨站", "铁路街1号"))));
        // The first tap resolves to an address with one POI.
        map.onRegeocodeSearched(new RegeocodeResult(null, station), AMapException.CODE_AMAP_SUCCESS);
        // then a tap elsewhere with an address but no POI: the station is no longer what confirm hands back
        RegeocodeAddress field = new RegeocodeAddress();
        field.setFormatAddress("长春市郊外");
        field.setCity("长春市");
        field.setPois(new ArrayList<>());
        map.onRegeocodeSearched(new RegeocodeResult(null, field), AMapException.CODE_AMAP_SUCCESS);
        // The second tap has no POI, so the snippet is blank and confirming is refused even though
        // the earlier tap had one.
        assertEquals("", text(map, R.id.tv_snippet));
        click(map, R.id.tv_sure);
        assertFalse(map.isFinishing());
    }

    // ---- helpers ----

    /** The form that "again" opens from the common-routes tab, once the route shows there. */
    private static FillInforMationActivity againFromCommonRoutes(String route) {
        NavigationActivity home = start(NavigationActivity.class);
        // rl_rl_three switches the home screen to the common-routes tab.
        click(home, R.id.rl_rl_three);
        View list = home.findViewById(R.id.recycler);
        waitFor(() -> withText(list, route) != null);
        // Intents queued so far are dropped, so the next one is the "again" intent.
        clearStarted();
        // findViewById returns the first tv_again in the list, which is this route's only when it
        // is the sole route listed.
        list.findViewById(R.id.tv_again).performClick();
        Intent again = nextStarted();
        assertEquals(FillInforMationActivity.class.getName(), again.getComponent().getClassName());
        return start(FillInforMationActivity.class, again);
    }

    /** Submits the form and returns the order it made on the server. */
    private static Store.Order submit(FillInforMationActivity fill) {
        // The order count before the click lets the test wait for exactly one new order.
        int before = store.orders.size();
        click(fill, R.id.tv_conit);
        waitFor(() -> store.orders.size() == before + 1);
        // This relies on orders iterating in insertion order, so the new order sits at index
        // before.
        return new ArrayList<>(store.orders.values()).get(before);
    }

    /** The extras MapShowFragment hands the form. */
    private static Intent form(String from, String to) {
        return new Intent(RuntimeEnvironment.getApplication(), FillInforMationActivity.class).putExtra("startAddress", from)
                .putExtra("endAddress", to).putExtra("carType", "平板").putExtra("carLong", "4.2,5.2").putExtra("useCar", "整车");
    }

    /**
     * The map pick: MapAddressActivity as far as it goes here (AMap's servers can't be reached), then what AMap
     * would deliver: the reverse geocode of a tap, or (searching) the POI list.
     */
    private static void pickOnMap(FillInforMationActivity fill, int row, String poi, boolean search) {
        click(fill, row);
        Intent ask = nextStarted();
        MapAddressActivity map = start(MapAddressActivity.class, ask);
        assertEquals(ask.getStringExtra("title"), text(map, R.id.tv_title));
        assertEquals(ask.getStringExtra("address"), text(map, R.id.tv_address));
        // Confirming before any point is chosen is refused, and the screen stays open.
        click(map, R.id.tv_sure);
        assertFalse("no point yet", map.isFinishing());
        // The single POI's point is what ends up as the order's latitude and longitude.
        ArrayList<PoiItem> pois = new ArrayList<>(Arrays.asList(new PoiItem("p1", new LatLonPoint(45.75, 126.63), poi, "铁路街1号")));
        if (search) {
            EditText et = map.findViewById(R.id.et_search);
            et.setText(poi);
            et.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            // The result popup is fetched before the results arrive, so the wait below sees the
            // same view fill in.
            View list = popup();
            settle();
            map.onPoiSearched(PoiResult.createPagedResult(null, null, null, null, 10, 1, pois), AMapException.CODE_AMAP_SUCCESS);
            waitFor(() -> withText(list, poi) != null);
            tap(list, poi);
        } else {
            RegeocodeAddress address = new RegeocodeAddress();
            address.setFormatAddress(poi);
            // The city is taken from the "address" extra the caller passed.
            address.setCity(ask.getStringExtra("address"));
            address.setPois(pois);
            map.onRegeocodeSearched(new RegeocodeResult(null, address), AMapException.CODE_AMAP_SUCCESS);
            // After a tap, confirm has to be pressed; in the search branch, tapping a result is
            // enough for answer's check that the map finished.
            click(map, R.id.tv_sure);
        }
        answer(fill, ask, map);
    }

    /** Delivers the result a finished screen set back to the screen that asked for it. */
    private static void answer(Activity asker, Intent ask, Activity answered) {
        assertTrue(answered.isFinishing());
        // The finished screen's result code and intent are delivered against the original request.
        shadowOf(asker).receiveResult(ask, shadowOf(answered).getResultCode(), shadowOf(answered).getResultIntent());
        // Idling runs any work that handling the result posted, so the caller's views are current.
        ShadowLooper.idleMainLooper();
    }

    private static View popup() {
        // Idling first lets a popup that was shown through a posted call be in place before it is
        // read.
        ShadowLooper.idleMainLooper();
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    private static void type(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** Sets the latest picker's columns (a negative value leaves one) and confirms. */
    private static void pick(int first, int second) {
        List<NumberPicker> columns = pickers();
        columns.get(0).setValue(first);
        // A negative second value skips the second column, for one-column pickers.
        if (second >= 0) {
            columns.get(1).setValue(second);
        }
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定");
    }

    /** Clicks the shown view with this text, or the nearest clickable row around it. */
    private static void tap(View root, String text) {
        View v = withText(root, text);
        assertNotNull(text, v);
        // The walk climbs from the matched text view up to the first ancestor that has a click
        // listener, such as a list row.
        while (!v.hasOnClickListeners()) {
            v = (View) v.getParent();
        }
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private static Intent peekStarted() {
        // Peeking leaves the intent queued, so a later nextStarted still returns it.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
    }

    private static void clearStarted() {
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
    }
}
