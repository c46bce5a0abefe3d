/*
 * Starts directly the screens that nothing in the app opens: the image sample screen, the
 * SendGoodsTypeActivity car picker, and the older SendGoodsType picker. The picker tests wait
 * until both adapters are set, since the lists arrive from the store's car_long and car_type
 * routes, and then compare counts with store.carLongs and store.carTypes. page climbs from a
 * matching text view to the pager's own page.
 */
package com.lc.huozhuhuoyun;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.lc.huozhuhuoyun.activity.ImageActivity;
import com.lc.huozhuhuoyun.activity.SendGoodsType;
import com.lc.huozhuhuoyun.activity.SendGoodsTypeActivity;

import org.junit.Test;

import java.util.Arrays;

/** Screens nothing in the app starts, started directly. */
public class UnstartedScreensTest extends JobTestBase {

    @Test
    public void imageScreenFlipsThroughTheFourSamplesBothWays() {
        ImageActivity a = start(ImageActivity.class);
        assertEquals("图片选择", text(a.getWindow().getDecorView(), R.id.tv_title));
        ImageView image = a.findViewById(R.id.imageView);
        // The screen opens on the rz_mh sample.
        assertEquals(R.mipmap.rz_mh, shadowOf(image.getDrawable()).getCreatedFromResId());
        // From index 0, last wraps to 3 (rz_ys), then next wraps to 0 (rz_mh), then next goes to 1
        // (rz_mj). The position view shows the zero-based index.
        int[] taps = {R.id.last, R.id.next, R.id.next};
        String[] positions = {"3", "0", "1"};
        int[] images = {R.mipmap.rz_ys, R.mipmap.rz_mh, R.mipmap.rz_mj};
        for (int i = 0; i < taps.length; i++) {
            click(a, taps[i]);
            assertEquals(positions[i], text(a.getWindow().getDecorView(), R.id.position));
            assertEquals(images[i], shadowOf(image.getDrawable()).getCreatedFromResId());
        }
    }

    @Test
    public void carPickerReturnsTheChosenLengthAndType() {
        SendGoodsTypeActivity a = start(SendGoodsTypeActivity.class);
        ViewPager pager = a.findViewById(R.id.send_goods_vp);
        RecyclerView types = a.findViewById(R.id.send_goods_rv);
        waitFor(() -> pager.getAdapter() != null && types.getAdapter() != null);
        assertEquals(store.carLongs.size(), pager.getAdapter().getCount());
        assertEquals(store.carTypes.size(), types.getAdapter().getItemCount());

        // Confirming with nothing chosen asks for a length first.
        click(a, R.id.tv_ent);
        assertEquals("请选择车长", toast());
        // The right arrow moves the pager from 0 to 1.
        click(a, R.id.send_goods_iv_right);
        assertEquals(1, pager.getCurrentItem());
        page(pager, "车长 : " + store.carLongs.get(1)).performClick();
        waitFor(() -> true);
        // The tapped page shows its check mark.
        assertEquals(View.VISIBLE, page(pager, "车长 : " + store.carLongs.get(1)).findViewById(R.id.item_send_goods_car_cb).getVisibility());
        click(a, R.id.tv_ent);
        // With a length chosen, confirm now asks for a type.
        assertEquals("请选择车型", toast());
        withText(types, store.carTypes.get(0)).performClick();
        click(a, R.id.tv_ent);
        assertTrue(a.isFinishing());
        // The picker finishes with result code 1 and returns both choices as the extras
        // "isCarLong" and "isCarType".
        assertEquals(1, shadowOf(a).getResultCode());
        Intent result = shadowOf(a).getResultIntent();
        assertEquals(store.carLongs.get(1), result.getStringExtra("isCarLong"));
        assertEquals(store.carTypes.get(0), result.getStringExtra("isCarType"));
    }

    @Test
    public void carPickerWithoutItsListsAsksForALength() {
        // Both list routes are made to fail, and failing is cleared in finally so later tests get
        // the lists again.
        store.failing.addAll(Arrays.asList("route/car_long", "route/car_type"));
        try {
            SendGoodsTypeActivity a = start(SendGoodsTypeActivity.class);
            // With no lists loaded, confirm still asks for a length and the picker stays open.
            click(a, R.id.tv_ent);
            assertEquals("请选择车长", toast());
            assertFalse(a.isFinishing());
        } finally {
            store.failing.clear();
        }
    }

    @Test
    public void earlierCarPickerShowsTheSameChoicesAndReturnsNothing() {
        SendGoodsType a = start(SendGoodsType.class);
        ViewPager pager = a.findViewById(R.id.send_goods_vp);
        RecyclerView types = a.findViewById(R.id.send_goods_rv);
        waitFor(() -> pager.getAdapter() != null && types.getAdapter() != null);
        assertEquals(store.carLongs.size(), pager.getAdapter().getCount());
        assertTrue(withText(types, store.carTypes.get(0)) != null);
        // From page 2, the left arrow goes back to page 1.
        pager.setCurrentItem(2);
        click(a, R.id.send_goods_iv_left);
        assertEquals(1, pager.getCurrentItem());
        click(a, R.id.tv_ent);
        assertFalse(a.isFinishing());
        // Confirm on this picker neither finishes nor sets a result, so the code stays at the
        // default RESULT_CANCELED.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(a).getResultCode());
    }

    /** The pager's page showing the given text. */
    private static View page(ViewPager pager, String text) {
        // The text must be inside the pager. The loop climbs parents until it reaches the pager's
        // direct child, which is the page itself.
        View view = withText(pager, text);
        while (view.getParent() != pager) {
            view = (View) view.getParent();
        }
        return view;
    }
}
