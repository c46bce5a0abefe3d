package com.lc.huozhuhuoyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.lc.huozhuhuoyun.activity.FillInforMationActivity;
import com.lc.huozhuhuoyun.activity.GoodsDetailActivity;
import com.lc.huozhuhuoyun.activity.NavigationActivity;
import com.lc.huozhuhuoyun.activity.WebActivity;
import com.lc.huozhuhuoyun.fragment.ResourcesFragment;
import com.lc.huozhuhuoyun.model.HomeBean;
import com.lc.huozhuhuoyun.stubserver.Store;

import org.junit.Test;

/** My goods sources on the home page (ResourcesFragment in NavigationActivity). */
public class HomeListTest extends OrderTestBase {

    @Test
    public void tabsPagingTickerAndBadge() {
        Store.Member me = loggedIn("13800000101");
        Store.Member driver = store.addDriver("赵师傅", "13900000101", "", "");
        int newest = 0;
        // Eleven paid orders make one full page of 10 plus one more. The last one created is the
        // newest.
        for (int i = 0; i < 11; i++) {
            newest = contacted(me, driver, "城" + i, "长春市");
        }
        publish(me, "大庆市", "沈阳市");
        NavigationActivity nav = start(NavigationActivity.class);
        View refresh = nav.findViewById(R.id.refresh);

        // 进行中: the paid orders, newest first, a page of 10; more at the end while a page remains
        assertEquals(10, rows(nav));
        // Newest first.
        assertEquals("城10->长春市", text(row(nav, 0), R.id.tv_start_address));
        assertEquals("厢式 : 9.6 重量 : 12吨", text(row(nav, 0), R.id.tv_types1));
        assertEquals("1人已联系", text(row(nav, 0), R.id.tv_connect_num));
        // Reaching the last row first means the upward drag loads more at the end.
        row(nav, 9);
        drag(refresh, 200, -100);
        waitFor(() -> rows(nav) == 11);
        assertEquals("城0->长春市", text(row(nav, 10), R.id.tv_start_address));
        // No page remains, so another load-more adds nothing.
        drag(refresh, 200, -100);
        settle();
        assertEquals(11, rows(nav));
        // pull down at the top: page 1 again, with what changed on the server
        store.contact(newest, store.drivers().get(0).id);
        row(nav, 0);
        // Pulling down at the top reloads page 1, which drops back to 10 rows.
        drag(refresh, 20, 300);
        waitFor(() -> rows(nav) == 10);
        assertEquals("2人已联系", text(row(nav, 0), R.id.tv_connect_num));

        // 全部货源 has the unpaid one too; 常用路线 lists routes and hides 发货
        click(nav, R.id.rl_rl_two);
        waitFor(() -> text(row(nav, 0), R.id.tv_start_address).equals("大庆市->沈阳市"));
        click(nav, R.id.rl_rl_three);
        waitFor(() -> row(nav, 0).findViewById(R.id.tv_big_type) != null);
        assertEquals("厢式 : 9.6 重量 : 12吨 货物 : 钢材", text(row(nav, 0), R.id.tv_big_type));
        assertFalse(nav.findViewById(R.id.tv_go_goods).isShown());
        click(nav, R.id.rl_rl_one);
        assertTrue(nav.findViewById(R.id.tv_go_goods).isShown());

        // the news ticker shows each announcement once, two a page, however often the list loaded; it opens the announcement
        ViewGroup ticker = nav.findViewById(R.id.advertisement);
        int news = 0;
        for (Store.Message m : store.messagesOf(0)) {
            news += m.type == 1 ? 1 : 0;
        }
        // Two announcements per page, rounded up. For example, 3 announcements give (3 + 1) / 2 =
        // 2 pages.
        assertEquals((news + 1) / 2, ticker.getChildCount());
        assertEquals("平台公告", text(ticker, R.id.tv1));
        ticker.findViewById(R.id.rl).performClick();
        Intent web = nextStarted();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("web").endsWith("&user_id=" + me.id));
        assertEquals("公告详情", web.getStringExtra("title"));

        // unread badge; once all is read, MessageActivity's back (onRead) clears it
        assertEquals(R.mipmap.sy_xx, imageRes(nav, R.id.iv_message));
        for (Store.Message m : store.messagesOf(me.id)) {
            m.readBy.add(me.id);
        }
        // Calling onRead directly stands in for returning from MessageActivity.
        nav.<ResourcesFragment.ResourcesCallBack>getAppCallBack(ResourcesFragment.class).onRead();
        waitFor(() -> imageRes(nav, R.id.iv_message) == R.mipmap.xiao);
    }

    @Test
    public void rowsOpenDeleteAndAgain() {
        Store.Member me = loggedIn("13800000102");
        Store.Member driver = store.addDriver("钱师傅", "13900000102", "", "");
        // Creation order puts this order last in the newest-first list (row 2).
        int taken = driven(me, driver, 6);
        int free = contacted(me, driver, "吉林市", "四平市");
        int late = contacted(me, driver, "大连市", "鞍山市");
        NavigationActivity nav = start(NavigationActivity.class);
        assertEquals(3, rows(nav));

        // a driver on it (type 1): no delete, both links pass the type
        View row = row(nav, 2);
        assertFalse(row.findViewById(R.id.tv_delete_order).isShown());
        row.findViewById(R.id.tv_order_situation).performClick();
        Intent situation = nextStarted();
        assertEquals("" + taken, situation.getStringExtra("order_id"));
        assertEquals(1, situation.getIntExtra("type", -1));
        // none yet (type 2): "接单情况" leaves the type out, the row passes it
        row = row(nav, 1);
        row.findViewById(R.id.tv_order_situation).performClick();
        // With no driver chosen, the type is left out of 接单情况 but passed by a row tap.
        assertFalse(nextStarted().hasExtra("type"));
        row.performClick();
        assertEquals(2, nextStarted().getIntExtra("type", -1));

        // delete; refused once a driver was chosen meanwhile
        row.findViewById(R.id.tv_delete_order).performClick();
        waitFor(() -> rows(nav) == 2);
        assertEquals("删除成功", toast());
        assertTrue(store.order(free).deleted);
        // Choosing a driver after the list loaded makes the server refuse the delete.
        choose(late, driver);
        row(nav, 0).findViewById(R.id.tv_delete_order).performClick();
        waitFor(() -> "订单进行中，不能删除".equals(toast()));
        assertEquals(2, rows(nav));

        // 常用路线: a row opens the goods detail (with its driver), "再发一单" the form, delete drops it
        click(nav, R.id.rl_rl_three);
        waitFor(() -> rows(nav) == 3 && row(nav, 2).findViewById(R.id.tv_big_type) != null);
        row(nav, 2).performClick();
        Intent detail = nextStarted();
        assertEquals("" + taken, detail.getStringExtra("orderId"));
        assertEquals(1, detail.getIntExtra("type", -1));
        GoodsDetailActivity goods = start(GoodsDetailActivity.class, detail);
        assertTrue(goods.findViewById(R.id.rl_userInfo).isShown());
        waitFor(() -> text(goods, R.id.tv_nickname).equals("钱师傅"));
        row(nav, 1).performClick();
        // A route with no chosen driver passes driver_id 0.
        assertEquals(0, nextStarted().getIntExtra("driver_id", -1));
        row(nav, 1).findViewById(R.id.tv_again).performClick();
        Intent again = nextStarted();
        assertEquals(FillInforMationActivity.class.getName(), again.getComponent().getClassName());
        Object item = again.getBundleExtra("item").getSerializable("bundles");
        assertEquals("吉林市", ((HomeBean.DataBeanX.DataBean) item).getShiping_address());
        row(nav, 1).findViewById(R.id.tv_delete_order).performClick();
        waitFor(() -> rows(nav) == 2);
        // Deleting a route sets routeDeleted. This is separate from deleting the order.
        assertTrue(store.order(free).routeDeleted);
    }
}
