/*
 * Opens supply products from the supply tab of the supply and purchase list and checks their
 * detail screen: the picture pager and its dots, price tiers or the no-price note, the description
 * page, the supplier tab, and the call button for logged-out and logged-in users. Each detail
 * screen runs a picture pager that advances by itself, so tests open screens through fromRow,
 * which first stops the pager of the screen opened before, and stopPager runs again after each
 * test. The stop sets the activity's private isFirstLoad field to false through reflection.
 */
package com.dalvetro.huinongbao.app.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ListView;

import com.dalvetro.huinongbao.app.Host;
import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.Stubs;
import com.dalvetro.huinongbao.app.ui.thelastsupply_and_purchase.PictureLargeActivity;
import com.dalvetro.huinongbao.app.ui.thelastsupply_and_purchase.ProductDetailActivity;
import com.dalvetro.huinongbao.app.ui.user.LoginActivity;

import java.lang.reflect.Field;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProductDetailTest {

    /**
     * The detail screen opened last, whose pager stopPager stops.
     */
    private Activity detail;

    @Before
    public void start() {
        Stubs.start();
    }

    /** The picture pager's thread runs as long as the app does: stop it with the test. */
    @After
    public void stopPager() throws ReflectiveOperationException {
        // Before any screen is opened detail is null and instanceof is false, so nothing is done.
        if (detail instanceof ProductDetailActivity) {
            Field running = ProductDetailActivity.class.getDeclaredField("isFirstLoad");
            running.setAccessible(true);
            running.set(detail, false);
        }
    }

    private void fromRow(String name) throws ReflectiveOperationException {
        // Tests open several details in turn; the previous pager is stopped before detail is
        // replaced and its reference lost.
        stopPager();
        detail = Screens.openRow(true, name);
    }

    /** Which of the pager's dots is drawn as selected. */
    private static int selectedDot(Activity screen) {
        ViewGroup dots = (ViewGroup) screen.findViewById(R.id.viewGroup);
        // Stays -1 when no dot uses the selected drawable; with several, the last one wins.
        int selected = -1;
        for (int i = 0; i < dots.getChildCount(); i++) {
            if (shadowOf(dots.getChildAt(i).getBackground()).getCreatedFromResId() == R.drawable.advertiment_piont_selected) {
                selected = i;
            }
        }
        return selected;
    }

    @Test
    public void aProductShowsItsPicturesPricesAndDetailAndAPictureOpensLarge() throws ReflectiveOperationException {
        fromRow("栖霞红富士苹果");
        assertTrue(detail instanceof ProductDetailActivity);
        assertEquals("栖霞红富士苹果", Host.text(detail, R.id.product_title));
        assertEquals("山东省烟台市", Host.text(detail, R.id.product_address));
        ListView prices = (ListView) detail.findViewById(R.id.price_listview);
        // Each tier row shows its quantity range and price; the last tier has no upper bound.
        assertEquals(Arrays.asList("100.00-999.00 斤", "3.50元"), Host.texts(Host.row(prices, 0)));
        assertEquals(Arrays.asList("1000.00斤及以上", "3.20元"), Host.texts(Host.row(prices, 1)));
        assertEquals(View.GONE, detail.findViewById(R.id.no_price).getVisibility());
        // The description is HTML loaded with a base URL; the test reads the data of that last
        // load.
        String page = shadowOf((WebView) detail.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data;
        assertTrue(page, page.contains("<p>栖霞红富士苹果，产地山东省烟台市，产地直供。</p>"));

        // three pictures, three dots; every 3 seconds the next one
        ViewPager pager = (ViewPager) detail.findViewById(R.id.image_slide_page);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, ((ViewGroup) detail.findViewById(R.id.viewGroup)).getChildCount());
        assertEquals(0, pager.getCurrentItem());
        assertEquals(0, selectedDot(detail));
        // 3300 ms passes the first 3-second step but not the second, so the pager is on item 1.
        Host.settle(3300);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(1, selectedDot(detail));

        // Taps the page of item 1, the one on screen now.
        Host.tap(shownPage(pager));
        Activity large = Host.follow();
        assertTrue(large instanceof PictureLargeActivity);
        ViewPager largePager = (ViewPager) large.findViewById(R.id.large_image);
        // The large view opens on the same picture, index 1 of the same three, its own dots
        // agreeing.
        assertEquals(1, largePager.getCurrentItem());
        assertEquals(3, largePager.getAdapter().getCount());
        assertEquals(1, selectedDot(large));
    }

    /** The page of the pager's current item (laid out one pager width after the other). */
    private static View shownPage(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Pages sit one pager width apart, so item 1 of a 480-pixel-wide pager has its left
            // edge at 480.
            if (pager.getChildAt(i).getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return pager.getChildAt(i);
            }
        }
        // No child at that offset means the current page was not laid out.
        throw new AssertionError("no page shown");
    }

    @Test
    public void theSupplierTabShowsLevelCertificatesAndTheMaskedContact() throws ReflectiveOperationException {
        fromRow("栖霞红富士苹果");
        // The second tab swaps the description web view for the supplier layout.
        Host.tap(detail.findViewById(R.id.radio2));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.supplier_layout).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.webview).getVisibility());
        // level 0: a plain contact tab
        assertEquals("联系我们", Host.text(detail, R.id.radio2));
        assertEquals(View.GONE, detail.findViewById(R.id.member_layout).getVisibility());
        assertEquals("田园", Host.text(detail, R.id.contact));
        // Masked for a logged-out user, the last four digits hidden.
        assertEquals("1370000****", Host.text(detail, R.id.phone));
        assertEquals("tianyuan@farm.example", Host.text(detail, R.id.email));
        assertEquals("山东省烟台市栖霞市", Host.text(detail, R.id.address));

        // an enterprise member with its certificates
        fromRow("中牟大蒜");
        assertEquals("供应商信息", Host.text(detail, R.id.radio2));
        assertEquals("农批通企业版", Host.text(detail, R.id.member_level));
        // Each certificate image shows only for a certificate the supplier has; this one lacks the
        // first.
        assertEquals(View.GONE, detail.findViewById(R.id.img1).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.img2).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.img3).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.img4).getVisibility());
    }

    @Test
    public void aProductWithNoPricesShowsNoPriceList() throws ReflectiveOperationException {
        fromRow("散养土鸡蛋");
        // No price tiers: the list hides and the no-price note shows.
        assertEquals(View.GONE, detail.findViewById(R.id.price_listview).getVisibility());
        assertEquals(View.VISIBLE, detail.findViewById(R.id.no_price).getVisibility());
    }

    @Test
    public void onlyALoggedInUserMayCallAndIsAskedFirst() throws ReflectiveOperationException {
        fromRow("栖霞红富士苹果");
        Host.tap(detail.findViewById(R.id.right_layout));
        // Logged out, the call button leads to the login screen.
        assertEquals(LoginActivity.class.getName(), Host.started().getComponent().getClassName());

        Host.logIn(1, "13800000001", "王建国");
        // a tap before the detail has come back finds no number to call yet
        stopPager();
        // Opened directly with a productId string extra and tapped before any reply; the test only
        // needs the tap not to throw.
        detail = Host.start(new Intent(Host.app(), ProductDetailActivity.class).putExtra("productId", "1"));
        Host.tap(detail.findViewById(R.id.right_layout));
        Host.settle(Host.REPLY_MILLIS);
        // A fresh open from the list, waited for, carries the full number for the logged-in user.
        fromRow("栖霞红富士苹果");
        assertEquals("13700000101", Host.text(detail, R.id.phone));
        assertEquals("tel:13700000101", Host.call(detail.findViewById(R.id.right_layout), "是否拨打电话13700000101?").getDataString());
    }
}
