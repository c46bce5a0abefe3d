/*
 * Tests the order situation, goods detail and driver profile screens. The orders come from
 * OrderTestBase, which publishes through the app's requests and moves status through Store calls.
 * Each test checks displayed text, colours and paging, the intents started, and the orders and
 * call records the store keeps.
 */
package com.lc.huozhuhuoyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lc.huozhuhuoyun.activity.GoodsDetailActivity;
import com.lc.huozhuhuoyun.activity.GoodsUserInfoActivity;
import com.lc.huozhuhuoyun.activity.OrderSituationActivity;
import com.lc.huozhuhuoyun.activity.ReceiptDetailActivity;
import com.lc.huozhuhuoyun.stubserver.Store;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Order situation, goods detail, the driver's profile, and calling a driver. */
public class OrdersTest extends OrderTestBase {

    private static OrderSituationActivity situation(int orderId, int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderSituationActivity.class);
        intent.putExtra("order_id", "" + orderId);
        // A type of 0 or less sends no "type" extra at all.
        return start(OrderSituationActivity.class, type > 0 ? intent.putExtra("type", type) : intent);
    }

    @Test
    public void orderSituationChooseAndDelete() {
        Store.Member me = loggedIn("13800000201");
        Store.Member a = store.addDriver("孙师傅", "13900000201", "", "");
        Store.Member b = store.addDriver("周师傅", "13900000202", "", "");
        // Driver a contacts first and b second, then ten more contact after them, twelve in all.
        int id = contacted(me, a, "哈尔滨市", "长春市");
        store.contact(id, b.id);
        Store.Member last = null;
        for (int i = 0; i < 10; i++) {
            last = store.addDriver("吴师傅" + i, "1390000021" + i, "", "");
            store.contact(id, last.id);
        }
        OrderSituationActivity s = situation(id, 0);
        // One page holds ten rows, newest contact first, so the last 吴师傅 is at row 0.
        waitFor(() -> rows(s) == 10);
        // The line is car length, a colon, car type, then the weight in 吨.
        assertEquals("9.6:厢式  重量:12吨", text(s, R.id.tv_big_type));
        assertEquals("吴师傅9", text(row(s, 0), R.id.tv_user_name));
        assertEquals("哈尔滨市->长春市", text(row(s, 0), R.id.tv_start_address));

        // pull up: page 2 shows below page 1, each row acting on its own driver; choose a there
        row(s, 9);
        drag(s.findViewById(R.id.refresh), 200, -100);
        // 10 + 2 rows: page two holds the two earliest contacts, b and then a.
        waitFor(() -> rows(s) == 12);
        assertEquals("吴师傅0", text(row(s, 9), R.id.tv_user_name));
        assertEquals("周师傅", text(row(s, 10), R.id.tv_user_name));
        assertEquals("哈尔滨市->长春市", text(row(s, 11), R.id.tv_start_address));
        row(s, 11).findViewById(R.id.tv_confirm_order).performClick();
        waitFor(() -> "已选择司机".equals(toast()));
        // The server now holds a as the chosen driver.
        assertEquals(a.id, store.order(id).driverId);
        // the list reloads page 1; a second choice is refused
        waitFor(() -> rows(s) == 10);
        row(s, 9);
        drag(s.findViewById(R.id.refresh), 200, -100);
        // Waits until a's row reads 等待接单, showing the reload reflects the choice.
        waitFor(() -> rows(s) == 12 && text(row(s, 11), R.id.tv_confirm_order).equals("等待接单"));
        assertEquals("孙师傅", text(row(s, 11), R.id.tv_user_name));
        assertEquals("选择司机", text(row(s, 0), R.id.tv_confirm_order));
        row(s, 0).findViewById(R.id.tv_confirm_order).performClick();
        // Asserted with no wait: the refusal comes without a server reply.
        assertEquals("以选择了一位司机", toast());
        settle();
        // The settle and this check show the chosen driver stays a.
        assertEquals(a.id, store.order(id).driverId);

        // a row opens the driver's profile; its phone dials at once, without a call record
        row(s, 0).performClick();
        Intent profile = nextStarted();
        assertEquals(GoodsUserInfoActivity.class.getName(), profile.getComponent().getClassName());
        // goods_id carries the driver's member id, here the last 吴师傅 at row 0.
        assertEquals("" + last.id, profile.getStringExtra("goods_id"));
        assertEquals("" + id, profile.getStringExtra("order_id"));
        int calls = store.calls.size();
        row(s, 0).findViewById(R.id.tv_callPhone).performClick();
        // The dialog shows the number with a trailing space; the dial intent has none.
        assertEquals("13900000219 ", dialog(R.id.exit_true));
        dialled("13900000219");
        // Dialling from the situation row adds no call record.
        assertEquals(calls, store.calls.size());

        // delete: refused with a driver on it, done without; hidden when opened from a type-1 row
        click(s, R.id.tv_delete_order);
        // Order id has a chosen driver, so deletion is refused and the screen stays open.
        waitFor(() -> "订单进行中，不能删除".equals(toast()));
        assertFalse(s.isFinishing());
        // This second order has a contact but no chosen driver, so it can be deleted.
        int free = contacted(me, a, "吉林市", "四平市");
        OrderSituationActivity s2 = situation(free, 0);
        click(s2, R.id.tv_delete_order);
        waitFor(s2::isFinishing);
        assertEquals("删除成功", toast());
        assertTrue(store.order(free).deleted);
        assertFalse(situation(id, 1).findViewById(R.id.tv_delete_order).isShown());
    }

    @Test
    public void goodsDetailAndCall() {
        Store.Member me = loggedIn("13800000202");
        Store.Member d = store.addDriver("郑师傅", "13900000203", "安达运输", "");
        // Driven to status 4, unloaded.
        int id = driven(me, d, 4);
        OrderSituationActivity s = situation(id, 0);
        waitFor(() -> rows(s) == 1);
        click(s, R.id.rl_order_detail);
        // The detail screen is started by hand from the intent the click queued.
        GoodsDetailActivity g = start(GoodsDetailActivity.class, nextStarted());
        waitFor(() -> text(g, R.id.tv_nickname).equals("郑师傅"));
        assertEquals("哈尔滨市中山路1号->长春市人民路2号", text(g, R.id.tv_starAddress));
        // 232.2km follows from the two coordinate pairs that publish sets.
        assertEquals("232.2km", text(g, R.id.tv_distance));
        assertEquals("钢材  12吨 ", text(g, R.id.tv_goods_typeOrWeight));
        assertEquals("￥3000", text(g, R.id.tv_freight));
        assertEquals("安达运输", text(g, R.id.tv_company_name));
        assertEquals("1发货", text(g, R.id.tv_order));
        // unloaded: "入单" leads to the receipt detail
        click(g, R.id.tv_entOrder);
        Intent receipt = nextStarted();
        assertEquals(ReceiptDetailActivity.class.getName(), receipt.getComponent().getClassName());
        assertEquals("" + id, receipt.getStringExtra("order_id"));

        // calling the driver: cancel does nothing; confirm records the call, then dials
        int calls = store.calls.size();
        click(g, R.id.tv_callPhone);
        dialog(R.id.exit_cancel);
        settle();
        // Cancel neither records a call nor dials.
        assertEquals(calls, store.calls.size());
        assertNull(nextStarted());
        click(g, R.id.tv_callPhone);
        assertEquals("13900000203 ", dialog(R.id.exit_true));
        dialled("13900000203");
        // Confirm appends one record holding the caller, the driver and the order.
        Store.Call call = store.calls.get(calls);
        assertEquals(me.id, call.userId);
        assertEquals(d.id, call.otherId);
        assertEquals(id, call.orderId);
    }

    @Test
    public void driverProfileAndCall() {
        Store.Member me = loggedIn("13800000203");
        Store.Member d = store.addDriver("冯师傅", "13900000204", "", "沈阳市和平区");
        // Status 2, accepted.
        int id = driven(me, d, 2);
        // Four evaluations scored 5, 5, 3 and 1.
        store.evaluate(me.id, d.id, "X1", 5, "准时到达,服务热情", "很好");
        store.evaluate(me.id, d.id, "X2", 5, "准时到达", "好");
        store.evaluate(me.id, d.id, "X3", 3, "沟通一般", "一般");
        store.evaluate(me.id, d.id, "X4", 1, "态度恶劣", "差");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoodsUserInfoActivity.class);
        GoodsUserInfoActivity p = start(GoodsUserInfoActivity.class,
                intent.putExtra("goods_id", "" + d.id).putExtra("order_id", "" + id));
        waitFor(() -> text(p, R.id.tv_userName).equals("冯师傅"));
        assertEquals("沈阳市和平区", text(p, R.id.tv_company_address));
        // Two of the four are good, giving 50%.
        assertEquals("50%", text(p, R.id.tv_good_perent));
        ViewGroup stars = p.findViewById(R.id.ratingBar);
        int lit = 0;
        for (int i = 0; i < stars.getChildCount(); i++) {
            lit += ((TextView) stars.getChildAt(i)).getCurrentTextColor() == Color.parseColor("#fd7437") ? 1 : 0;
        }
        // The four scores average 3.5, and three stars are expected in the lit colour.
        assertEquals(3, lit);
        assertEquals("好评 : 2", text(p, R.id.tv_good));
        assertEquals("中评 : 1", text(p, R.id.tv_center_count));
        assertEquals("差评 : 1", text(p, R.id.tv_bad_count));
        // One list row per evaluation.
        assertEquals(4, rows(p));
        ViewGroup routes = p.findViewById(R.id.flowLayout);
        assertEquals(1, routes.getChildCount());
        // The only route chip is the driven order's destination.
        assertEquals("长春市", text(routes, R.id.tv_end));
        // verified items blue, the missing company grey
        assertEquals(Color.parseColor("#2c9ff8"), ((TextView) p.findViewById(R.id.tv_id)).getCurrentTextColor());
        // This driver was added with an empty company, so that item is grey.
        assertEquals(Color.parseColor("#999999"), ((TextView) p.findViewById(R.id.tv_company)).getCurrentTextColor());

        // calling the driver from the profile
        int calls = store.calls.size();
        click(p, R.id.tv_callPhone);
        dialog(R.id.exit_true);
        dialled("13900000204");
        // The profile's call is recorded with this driver as the other party.
        assertEquals(d.id, store.calls.get(calls).otherId);
    }
}
