/*
 * Robolectric tests of the tools screen, the subsidy calculator, its area picker and the policy
 * pages. They drive the screens through Host taps, typing and waits, against the responses
 * Stubs.start sets up before each test. openCalculator starts the calculator and waits until its
 * first reply has filled in the crop. calculate types an area, taps search and waits for the
 * total, so every reading follows the applied replies. Each expected amount is a per-mu rate times
 * the area, shown to one decimal, and the total adds the shown amounts.
 */
package com.dalvetro.huinongbao.app;

import static com.dalvetro.huinongbao.app.Host.pick;
import static com.dalvetro.huinongbao.app.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.webkit.WebView;

import com.dalvetro.huinongbao.app.net.CategoryTask;
import com.dalvetro.huinongbao.app.ui.BaseFragment;
import com.dalvetro.huinongbao.app.ui.agricultural_tool.AgriculturalActivity;
import com.dalvetro.huinongbao.app.ui.agricultural_tool.AllowanceActivity;
import com.dalvetro.huinongbao.app.ui.agricultural_tool.AllowanceWebViewActivity;
import com.dalvetro.huinongbao.app.ui.agricultural_tool.GreenFoodActivity;
import com.dalvetro.huinongbao.app.ui.area.AreaActivity;
import com.dalvetro.huinongbao.app.widget.WheelView;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The tools screen, the subsidy calculator, its area picker and the policy pages. */
@RunWith(RobolectricTestRunner.class)
public class AllowanceTest {

    /**
     * The current test's calculator screen, set by openCalculator; calculate reads from it.
     */
    private Activity allowance;

    @Before
    public void setUp() {
        Stubs.start();
    }

    private void openCalculator() {
        allowance = Host.start(AllowanceActivity.class);
        // The crop label is filled only after the crop list reply arrives, so tests wait for it
        // before they read or tap.
        Host.settleUntil(() -> !text(allowance, R.id.allowance_butie_food_type_tv).isEmpty());
    }

    /** Types the area, taps the search and reads the amounts, their sum and the place. */
    private List<String> calculate(String area) {
        Host.type(allowance, R.id.allowance_butie_mianji_et, area);
        Host.tap(allowance.findViewById(R.id.allowance_butie_search_btn));
        // Waits for the total, which stays empty until a search succeeds.
        Host.settleUntil(() -> !text(allowance, R.id.allowance_butie_zongji_tv).isEmpty());
        // Order: general, direct, seed amount, total, place.
        return Arrays.asList(text(allowance, R.id.allowance_butie_zonghe_tv), text(allowance, R.id.allowance_butie_zhibu_tv),
                text(allowance, R.id.allowance_butie_liangzuowu_tv), text(allowance, R.id.allowance_butie_zongji_tv),
                text(allowance, R.id.allowance_butie_cur_area_tv));
    }

    @Test
    public void theHomeToolsTileOpensTheSubsidyAndGreenFoodScreens() {
        // The main screen's tile with id layout2 opens the tools screen.
        Activity tools = Host.fromMain(R.id.layout2);
        assertTrue(tools instanceof AgriculturalActivity);
        Host.tap(tools.findViewById(R.id.agricultural_allowance_btn));
        assertTrue(Host.follow() instanceof AllowanceActivity);
        // Taps again on the same tools screen; each of its buttons starts one screen.
        Host.tap(tools.findViewById(R.id.agricultural_green_food_btn));
        assertTrue(Host.follow() instanceof GreenFoodActivity);
        Host.settle(300);
    }

    @Test
    public void aCropRequestThatNeverGetsAReplyEndsShowingTheServerCannotBeReached() throws Exception {
        openCalculator();
        // The calculator fragment sits in the tab container; CategoryTask takes it as a
        // BaseFragment.
        Fragment calculator = ((FragmentActivity) allowance).getSupportFragmentManager().findFragmentById(R.id.allowance_tab_linearLayoutContent);
        // A loopback socket on a free port that never accepts or answers, so the request waits out
        // its read timeout; the try closes it after the toast.
        try (ServerSocket silent = new ServerSocket(0, 1, InetAddress.getLoopbackAddress())) {
            new CategoryTask((BaseFragment) calculator).execute("http://127.0.0.1:" + silent.getLocalPort() + "/admin/foodcategory.jsp");
            Host.settle(20000); // the read's timeout
            // The failure ends in the same toast the green food tests expect for an unreachable
            // server.
            Host.settleUntil(() -> GreenFoodTest.UNREACHABLE.equals(Host.toast()));
        }
    }

    @Test
    public void theCalculatorShowsEachAmountTimesTheAreaAndTheirSum() {
        openCalculator();
        assertEquals("2015", text(allowance, R.id.allowance_butie_year_tv));
        assertEquals("水稻", text(allowance, R.id.allowance_butie_food_type_tv));
        assertEquals("早稻", text(allowance, R.id.allowance_butie_food_daogu_type_tv));
        // the crop dialog closed without a choice keeps the crop and its sub-type
        Host.tap(allowance.findViewById(R.id.allowance_butie_food_type_layout));
        // The search below at 2.5 mu gives 81.5 × 2.5 = 203.75, shown as 203.8; 16 × 2.5 = 40.0;
        // 10 × 2.5 = 25.0; total 268.8.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        // 长沙市 2015 早稻: 81.5 general, 16 direct (the city's own rate), 10 seed a mu; parts round up
        assertEquals(Arrays.asList("203.8元", "40.0元", "25.0元", "268.8元", "湖南省长沙市"), calculate("2.5"));
    }

    @Test
    public void anEmptyAreaIsRefusedAndTheChosenYearCropAndSubTypeCount() {
        openCalculator();
        Host.tap(allowance.findViewById(R.id.allowance_butie_search_btn));
        // Searching with no area only shows a toast, and the total stays empty.
        assertEquals("面积不能为空!!!", Host.toast());
        Host.settle(300);
        assertEquals("", text(allowance, R.id.allowance_butie_zongji_tv));

        // Choices are picked by index: year 0 is 2013, and crop 1 with sub-type 1 is 夏玉米, as
        // checked below.
        pick(allowance.findViewById(R.id.allowance_butie_year_layout), 0);
        pick(allowance.findViewById(R.id.allowance_butie_food_type_layout), 1);
        pick(allowance.findViewById(R.id.allowance_butie_daogu_type_layout), 1);
        assertEquals("夏玉米", text(allowance, R.id.allowance_butie_food_daogu_type_tv));
        // the policy tab's fragment comes after the calculator's; the reply must still reach the calculator
        Host.tap(allowance.findViewById(R.id.allowance_tab_zhence));
        // The search below at 2 mu gives 78.5 × 2 = 157.0, 13.5 × 2 = 27.0 and 10 × 2 = 20.0,
        // total 204.0.
        Host.tap(allowance.findViewById(R.id.allowance_tab_butie));
        // 2013 夏玉米 in 湖南省: 78.5, 13.5, 10 a mu
        assertEquals(Arrays.asList("157.0元", "27.0元", "20.0元", "204.0元", "湖南省长沙市"), calculate("2"));
    }

    @Test
    public void theAreaPickerOffersTheProvincesCitiesAndAllWhichComesBackAsNoCity() {
        openCalculator();
        Host.tap(allowance.findViewById(R.id.filter_text));
        Activity picker = Host.follow();
        assertTrue(picker instanceof AreaActivity);
        // The subsidy picker asks only for province and city; the district wheel is hidden.
        assertEquals(View.GONE, picker.findViewById(R.id.id_district).getVisibility());
        WheelView provinces = (WheelView) picker.findViewById(R.id.id_province);
        // ToolSteps.wheel lists the wheel's item texts in order.
        List<String> names = ToolSteps.wheel(provinces);
        assertEquals(31, names.size());
        WheelView cities = (WheelView) picker.findViewById(R.id.id_city);
        // Changing the province swaps the city wheel's items, whose first entry is 全部.
        provinces.setCurrentItem(names.indexOf("湖北省"));
        assertEquals(Arrays.asList("全部", "武汉市"), ToolSteps.wheel(cities).subList(0, 2));
        provinces.setCurrentItem(names.indexOf("湖南省"));
        assertEquals(Arrays.asList("全部", "长沙市"), ToolSteps.wheel(cities).subList(0, 2));
        // The city wheel is back at 全部 after the province changed.
        assertEquals(0, cities.getCurrentItem());
        Host.tap(picker.findViewById(R.id.btn_confirm));
        // Hands the picker's result back to the calculator, as returning from it would.
        Host.receiveResult(allowance, picker);
        // With 全部 chosen only the province shows, and the search uses the province rate. 13.5 ×
        // 2.5 = 33.75 shows as 33.8, and the total 203.8 + 33.8 + 25.0 = 262.6 adds the shown
        // amounts, where the exact sum would be 262.5.
        assertEquals("湖南省", text(allowance, R.id.filter_text));
        // 湖南省 as a whole: 81.5, 13.5 (not 长沙市's 16), 10 a mu
        assertEquals(Arrays.asList("203.8元", "33.8元", "25.0元", "262.6元", "湖南省"), calculate("2.5"));

        // a city whose name holds 州 but is no autonomous prefecture keeps its own name
        Host.tap(allowance.findViewById(R.id.filter_text));
        // Each picker start is a new screen, so its wheels are looked up again.
        picker = Host.follow();
        ((WheelView) picker.findViewById(R.id.id_province)).setCurrentItem(names.indexOf("湖南省"));
        cities = (WheelView) picker.findViewById(R.id.id_city);
        // Picks the city by the index of its name in the city wheel.
        cities.setCurrentItem(ToolSteps.wheel(cities).indexOf("郴州市"));
        Host.tap(picker.findViewById(R.id.btn_confirm));
        Host.receiveResult(allowance, picker);
        // The city is shown after the province, with its name unchanged.
        assertEquals("湖南省郴州市", text(allowance, R.id.filter_text));
    }

    @Test
    public void eachPolicyTitleOpensItsPageWhichTheStandInServes() {
        openCalculator();
        Host.tap(allowance.findViewById(R.id.allowance_tab_zhence));
        View list = allowance.findViewById(R.id.allowance_zhence_lv);
        List<List<String>> titles = Host.rows(list);
        // Page files, in the order the list shows the titles.
        String[] pages = { "zccarryout.html", "subsidynotice.html", "2014zzfg.html" };
        assertEquals(pages.length, titles.size());
        for (int i = 0; i < pages.length; i++) {
            // Each row opens its own page screen, while the tapped list stays on the calculator.
            Host.tapRow(list, i);
            Activity page = Host.follow();
            assertTrue(page instanceof AllowanceWebViewActivity);
            // The URL the WebView last loaded, read from Robolectric's shadow; nothing is
            // rendered.
            String url = shadowOf((WebView) page.findViewById(R.id.allowance_web)).getLastLoadedUrl();
            assertEquals("http://allowance.example/admin/dxpt/" + pages[i], url);
            // The page served for that URL carries the row's first text as its h3 heading.
            assertTrue(Stubs.fetch(url).contains("<h3>" + titles.get(i).get(0) + "</h3>"));
        }
    }
}
