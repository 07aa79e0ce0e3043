/*
 * Tests the green-food search screen, the paged result list it opens and a product's detail, all
 * against the servers that Stubs starts. Before each test the search form opens anew. The search
 * helper taps the search button, follows to the list screen and settles until either rows or the
 * empty-result toast appear. Tests read rows as lists of their texts and pick spinner-like fields
 * by position.
 */
package com.dalvetro.huinongbao.app;

import static com.dalvetro.huinongbao.app.Host.pick;
import static com.dalvetro.huinongbao.app.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;

import com.dalvetro.huinongbao.app.net.ProductListTask;
import com.dalvetro.huinongbao.app.ui.agricultural_tool.GreenFoodActivity;
import com.dalvetro.huinongbao.app.ui.agricultural_tool.GreenFoodItemDetailActivity;
import com.dalvetro.huinongbao.app.ui.agricultural_tool.GreenFoodListActivity;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The green-food search, its paged list and a product's detail. */
@RunWith(RobolectricTestRunner.class)
public class GreenFoodTest {

    /**
     * The same toast is expected both for a reply that is not a list and for one that never
     * arrives.
     */
    static final String UNREACHABLE = "无法访问服务器，请检查网络连接或稍后再试";

    private Activity form;

    @Before
    public void setUp() {
        Stubs.start();
        form = Host.start(GreenFoodActivity.class);
    }

    /** Searches and waits for the first page or the toast that none was found. */
    private Activity search() {
        Host.tap(form.findViewById(R.id.green_food_search_btn));
        Activity list = Host.follow();
        // Both outcomes end the wait, so one helper serves searches that find products and
        // searches that find none.
        Host.settleUntil(() -> !Host.rows(rows(list)).isEmpty() || "无相关数据".equals(Host.toast()));
        return list;
    }

    private static View rows(Activity list) {
        return list.findViewById(R.id.green_food_lv);
    }

    @Test
    public void aSearchListsTheFoundProductsAndARowOpensItsDetailWithTheTypesPicture() {
        // Fields are picked by list position: 17 gives the province 湖南 and 2 the type 大米, as the
        // next two lines check.
        pick(form.findViewById(R.id.green_food_area_layout), 17);
        pick(form.findViewById(R.id.green_food_type_layout), 2);
        assertEquals("湖南", text(form, R.id.green_food_province_tv));
        assertEquals("大米", text(form, R.id.green_food_type_tv));
        Activity list = search();
        assertTrue(list instanceof GreenFoodListActivity);
        assertEquals(Arrays.asList(Arrays.asList("洞庭晚籼大米", "湖南稻香源米业有限公司", "LB-18-1306120101A"),
                Arrays.asList("湘中香米", "湘潭禾丰粮油有限公司", "LB-18-1309120102A")), Host.rows(rows(list)));

        // Row 1 is the second product, 湘中香米, whose fields the detail screen must show.
        Host.tapRow(rows(list), 1);
        Activity detail = Host.follow();
        assertTrue(detail instanceof GreenFoodItemDetailActivity);
        assertEquals(Arrays.asList("湘中香米", "大米", "湘潭禾丰粮油有限公司", "3200吨", "LB-18-1309120102A", "2013-09-05至2016-09-04"),
                Arrays.asList(text(detail, R.id.green_food_product_name), text(detail, R.id.green_food_product_type),
                        text(detail, R.id.green_food_product_company), text(detail, R.id.green_food_product_count),
                        text(detail, R.id.green_food_product_code), text(detail, R.id.green_food_product_time)));
        // The detail picture depends on the product type: for 大米 the drawable must be created from
        // image_rice.
        assertEquals(R.drawable.image_rice,
                shadowOf(((ImageView) detail.findViewById(R.id.green_food_item_iv)).getDrawable()).getCreatedFromResId());
    }

    @Test
    public void aSearchNeedsOneFieldAndNothingFoundShowsItsToast() {
        // The clean button empties every field, so the search has nothing to go on: it shows a
        // toast and opens no screen.
        Host.tap(form.findViewById(R.id.green_food_clean_btn));
        Host.tap(form.findViewById(R.id.green_food_search_btn));
        assertEquals("请至少选填一个!!!", Host.toast());
        assertNull(Host.follow());

        // Only a product name is given, one that matches nothing, so the list opens with zero
        // rows.
        Host.type(form, R.id.green_food_product_et, "火龙果");
        Activity list = search();
        assertEquals(0, Host.rows(rows(list)).size());
        assertEquals("无相关数据", Host.toast());
    }

    @Test
    public void pullingUpLoadsTheNextPageAfterADetailWasSeen() {
        Host.tap(form.findViewById(R.id.green_food_clean_btn));
        pick(form.findViewById(R.id.green_food_area_layout), 17);
        Activity list = search();
        // Only the area is set here, which gives a first page of 10 rows. There are 13 in all, so
        // the next page brings 3.
        assertEquals(10, Host.rows(rows(list)).size());
        // the detail screen opened since must not take the next page's reply
        Host.tapRow(rows(list), 0);
        // The detail is finished and the queue run, so the list is in front again before it is
        // pulled.
        Host.follow().finish();
        Host.idle(0);

        Host.pullUp(rows(list));
        Host.settleUntil(() -> Host.rows(rows(list)).size() > 10);
        List<List<String>> all = Host.rows(rows(list));
        assertEquals(13, all.size());
        assertEquals("湘莲子", all.get(12).get(0));
    }

    @Test
    public void aReplyThatIsNoListOrThatNeverComesShowsTheServerCannotBeReached() throws Exception {
        pick(form.findViewById(R.id.green_food_area_layout), 17);
        Activity list = search();
        // The task is run on the list screen with a URL that replies with an HTML page, which
        // cannot be read as a list.
        new ProductListTask(list).execute("http://allowance.example/admin/dxpt/zccarryout.html"); // an HTML page
        Host.settleUntil(() -> UNREACHABLE.equals(Host.toast()));
        // The count is kept so that the second toast is detected even though its text equals the
        // first.
        int toasts = ShadowToast.shownToastCount();
        // The socket accepts connections but never answers, so the request waits until its read
        // times out.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new ProductListTask(list).execute("http://127.0.0.1:" + silent.getLocalPort() + "/");
            Host.settle(20000); // the read's timeout
            Host.settleUntil(() -> ShadowToast.shownToastCount() > toasts);
        }
        assertEquals(UNREACHABLE, Host.toast());
    }
}
