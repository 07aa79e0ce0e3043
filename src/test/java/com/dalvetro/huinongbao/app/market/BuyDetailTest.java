/*
 * Opens purchase details from the purchase tab of the supply and purchase list, or directly by id,
 * and checks what they show to logged-out and logged-in users. Dates are compared against the
 * current clock: one day back, fourteen ahead, matching the deadline text.
 */
package com.dalvetro.huinongbao.app.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.dalvetro.huinongbao.app.Host;
import com.dalvetro.huinongbao.app.R;
import com.dalvetro.huinongbao.app.Stubs;
import com.dalvetro.huinongbao.app.ui.thelastsupply_and_purchase.BuyDetailActivity;
import com.dalvetro.huinongbao.app.ui.user.LoginActivity;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BuyDetailTest {

    /**
     * Milliseconds in a day, for dates a whole number of days from now.
     */
    private static final long DAY = 86400000L;

    @Before
    public void start() {
        Stubs.start();
    }

    @Test
    public void aPurchaseShowsItsTermsAndHidesThePhoneFromALoggedOutUser() {
        Activity detail = Screens.openRow(false, "求购优质黄玉米500吨");
        assertTrue(detail instanceof BuyDetailActivity);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd");
        assertEquals("求购优质黄玉米500吨", Host.text(detail, R.id.title));
        assertEquals(day.format(new Date(System.currentTimeMillis() - DAY)), Host.text(detail, R.id.start_time));
        assertEquals(day.format(new Date(System.currentTimeMillis() + 14 * DAY)), Host.text(detail, R.id.end_time));
        assertEquals("距截止还有14天", Host.text(detail, R.id.deadline));
        assertEquals("500.00吨", Host.text(detail, R.id.scale));
        assertEquals("1.00 - 1.15元/斤", Host.text(detail, R.id.price));
        assertEquals("赵德明", Host.text(detail, R.id.linkname));
        // A logged-out user sees the number with its last four digits masked.
        assertEquals("1391234****", Host.text(detail, R.id.phone));
        assertEquals("吉林省长春市农安县", Host.text(detail, R.id.address));
        assertEquals("水分14以内，无霉变，可上门收购。", Host.text(detail, R.id.supplement));

        Host.tap(detail.findViewById(R.id.btn_layout));
        // For a logged-out user the call button opens the login screen instead of dialling.
        assertEquals(LoginActivity.class.getName(), Host.started().getComponent().getClassName());
    }

    @Test
    public void aPurchaseWithoutItsSourceTypeOpens() {
        // purchase 2 comes without its sourceType (stubs/server/data/purchases.json)
        Activity detail = Screens.openRow(false, "收购红富士苹果");
        assertEquals("收购红富士苹果", Host.text(detail, R.id.title));
        assertEquals("孙丽", Host.text(detail, R.id.linkname));
    }

    @Test
    public void aLoggedInUserSeesThePhoneAndIsAskedBeforeItIsDialled() {
        // Logged in before the detail opens, so it loads with the full number.
        Host.logIn(1, "13800000001", "王建国");
        Activity detail = Screens.openRow(false, "求购优质黄玉米500吨");
        assertEquals("13912345601", Host.text(detail, R.id.phone));
        // The tap asks first with that text; the dial intent that follows carries the number as a
        // tel: URI.
        assertEquals("tel:13912345601", Host.call(detail.findViewById(R.id.btn_layout), "是否拨打电话13912345601?").getDataString());
    }

    @Test
    public void noPriceIsNegotiableAndDeadlinesShowClosedOrLongTerm() {
        Activity detail = Screens.openRow(false, "求购大白菜");
        // A purchase without a price shows 面议 instead of a range.
        assertEquals("面议", Host.text(detail, R.id.price));

        detail = Screens.openRow(false, "求购鲜鸡蛋");
        assertEquals("长期有效", Host.text(detail, R.id.deadline));
        assertEquals("长期有效", Host.text(detail, R.id.end_time));

        // a closed purchase is no longer listed; it opens from where it is named, as a row would
        detail = Host.start(new Intent(Host.app(), BuyDetailActivity.class).putExtra("purchaseId", 24L));
        // Waits one reply time for the detail to load before reading it.
        Host.settle(Host.REPLY_MILLIS);
        assertEquals("求购早熟苹果", Host.text(detail, R.id.title));
        // An end date already past shows 报价已截止 as the deadline.
        assertEquals("报价已截止", Host.text(detail, R.id.deadline));
    }
}
