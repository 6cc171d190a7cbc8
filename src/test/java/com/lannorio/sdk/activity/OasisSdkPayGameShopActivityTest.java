package com.lannorio.sdk.activity;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.lannorio.sdk.SdkTestSupport;
import com.lannorio.sdk.base.entity.PayInfoDetail;
import com.lannorio.sdk.base.utils.SdkCache;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.Arrays;
import java.util.Collections;
import java.util.Locale;

import static com.lannorio.sdk.SdkTestSupport.click;
import static com.lannorio.sdk.SdkTestSupport.heard;
import static com.lannorio.sdk.SdkTestSupport.shownDialog;
import static com.lannorio.sdk.activity.PayTestSupport.shop;
import static com.lannorio.sdk.activity.PayTestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OasisSdkPayGameShopActivityTest {

    private final Locale locale = Locale.getDefault();
    private String serverUrl;

    @Before
    public void setUp() {
        PayTestSupport.setUp();
        // Read once the server runs: it names its port there when the usual one is taken.
        serverUrl = System.getProperty("sdk.server.url");
    }

    @After
    public void tearDown() {
        Locale.setDefault(locale);
        serverAt(serverUrl);
    }

    private static void serverAt(String url) {
        if (url == null) {
            System.clearProperty("sdk.server.url");
        } else {
            System.setProperty("sdk.server.url", url);
        }
    }

    static java.util.List<String> channelTexts(OasisSdkPayGameShopActivity shop) {
        return texts(shop.findViewById(R.id.oasisgames_sdk_pay_channellist_lv));
    }

    /** The rows of a list: the RecyclerView stand-in holds them in its one child. */
    static ViewGroup rows(View list) {
        return (ViewGroup) ((RecyclerView) list).getChildAt(0);
    }

    /** Job 2: pay info from the server, the device's country, its channels sorted, the country dialog, a click. */
    @Test
    public void showsTheCountrysChannelsSwitchesCountryAndOpensTheOrder() {
        OasisSdkPayGameShopActivity shop = shop("mloctr2.gem.60.us");
        assertEquals(2, SdkCache.payInfoLists.get("US").payWaysMap.size());
        assertEquals("US", shop.countryCode);
        assertEquals(Arrays.asList("60 Gems", "Google Play", "0.99 USD", "Card", "0.99 USD"),
                channelTexts(shop));
        click(shop.findViewById(R.id.oasisgames_sdk_common_head_function_icon2));
        Dialog dialog = shownDialog();
        ViewGroup countries = rows(dialog.findViewById(R.id.oasisgames_sdk_pay_chagelocale_list));
        assertEquals(Arrays.asList("United States", "Vi\u1ec7t Nam"), texts(countries));
        assertTrue(countries.getChildAt(0).isSelected());
        click(countries.getChildAt(1));
        assertFalse(dialog.isShowing());
        assertEquals("VN", shop.countryCode);
        assertEquals(Arrays.asList("60 Gems", "LanteRex", "22000 VND", "Card", "22000 VND"),
                channelTexts(shop));

        click(rows(shop.findViewById(R.id.oasisgames_sdk_pay_channel_list)).getChildAt(0));
        Intent next = shadowOf(shop).getNextStartedActivity();
        assertEquals(OasisSdkPayOrder.class.getName(), next.getComponent().getClassName());
        assertEquals("mob_lanterex", ((PayInfoDetail) next.getSerializableExtra("payInfo")).pay_way);
        assertTrue(shop.isFinishing());
        assertEquals(Collections.emptyList(), heard);
    }

    /** A failed load shows the reload notice; its button loads again. */
    @Test
    public void failedLoadShowsTheReloadNoticeWhoseButtonRetries() {
        serverAt("http://127.0.0.1:9/");
        OasisSdkPayGameShopActivity shop = shop("mloctr2.gem.60");
        View notice = shop.findViewById(R.id.oasisgames_sdk_pay_notice);
        assertEquals(View.VISIBLE, notice.getVisibility());
        assertEquals(View.GONE, shop.findViewById(R.id.oasisgames_sdk_pay_channellist_lv).getVisibility());
        serverAt(serverUrl);
        click(shop.findViewById(R.id.oasisgames_sdk_pay_reload));
        assertEquals(View.GONE, notice.getVisibility());
        assertEquals(Arrays.asList("60 Gems", "Google Play", "0.99 USD", "Card", "0.99 USD"), channelTexts(shop));
    }

    /** The country is the device's, else US, else the first left; the config filters Google and the other channels. */
    @Test
    public void countryFallbackAndConfigFilters() {
        Locale.setDefault(new Locale("vi", "VN"));
        assertEquals("VN", shop("mloctr2.gem.60").countryCode);
        Locale.setDefault(Locale.FRANCE);
        OasisSdkPayGameShopActivity shop = shop("mloctr2.gem.300.th");
        assertEquals("US", shop.countryCode);
        assertEquals(Arrays.asList("300 Gems", "Google Play", "4.99 USD"), channelTexts(shop));

        SdkCache.serverConfig.charge_game_google_control = false;
        shop = shop("mloctr2.gem.300");
        assertEquals("TH", shop.countryCode);
        assertEquals(View.GONE, shop.findViewById(R.id.oasisgames_sdk_common_head_function_icon2).getVisibility());
        SdkCache.serverConfig.charge_game_google_control = true;
        SdkCache.serverConfig.charge_game_third_control = false;
        assertEquals(Arrays.asList("60 Gems", "Google Play", "0.99 USD"), channelTexts(shop("mloctr2.gem.60")));
        assertEquals(Collections.emptyList(), heard);
    }

    /** A new intent for another product shows that product's channels and prices. */
    @Test
    public void aNewIntentShowsTheNewProduct() {
        OasisSdkPayGameShopActivity shop = shop("mloctr2.gem.60");
        shop.onNewIntent(new Intent().putExtra("inAppProductID", "mloctr2.gem.300"));
        SdkTestSupport.settle();
        assertEquals(Arrays.asList("300 Gems", "Google Play", "4.99 USD"), channelTexts(shop));
    }

    /** No product for the id reports 1; back and the toolbar's back report the cancel, 4. */
    @Test
    public void noProductReports1AndBothBacksReportCancel4() {
        assertTrue(shop("mloctr2.gem.999").isFinishing());
        OasisSdkPayGameShopActivity shop = shop("mloctr2.gem.60");
        shop.onBackPressed();
        assertTrue(shop.isFinishing());
        shop = shop("mloctr2.gem.60");
        shop.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(shop.isFinishing());
        assertEquals(Arrays.asList("pay 1", "pay 4", "pay 4"), heard);
    }
}
