package com.lannorio.sdk.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.lannorio.sdk.base.entity.CountryInfo;
import com.lannorio.sdk.base.list.CountrySelectView;
import com.lannorio.sdk.base.list.SideBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static com.lannorio.sdk.SdkTestSupport.login;
import static com.lannorio.sdk.SdkTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OasisSdkCountryListActivityTest {

    @Before
    public void setUp() {
        com.lannorio.sdk.SdkTestSupport.setUp();
    }

    private static String letter(ListAdapter adapter, int position) {
        return ((CountryInfo) adapter.getItem(position)).sortLetters;
    }

    @Test
    public void sortedWithHeadersTheSideBarJumpsAndAPickReturnsTheNumber() {
        Activity screen = Robolectric.buildActivity(OasisSdkCountryListActivity.class).setup().get();
        ListView list = (ListView) screen.findViewById(R.id.oasisgames_sdk_country_list);
        ListAdapter adapter = list.getAdapter();
        assertEquals(211, adapter.getCount());
        int firstC = -1;
        for (int i = 0; i < adapter.getCount(); i++) {
            String name = ((CountryInfo) adapter.getItem(i)).country_name;
            assertEquals(name, name.substring(0, 1).toUpperCase(), letter(adapter, i));
            boolean first = i == 0 || !letter(adapter, i).equals(letter(adapter, i - 1));
            if (i > 0) {
                assertTrue(letter(adapter, i - 1).compareTo(letter(adapter, i)) <= 0);
            }
            TextView catalog = (TextView) adapter.getView(i, null, list).findViewById(R.id.oasisgames_sdk_country_catalog);
            assertEquals(first ? View.VISIBLE : View.GONE, catalog.getVisibility());
            if (first && letter(adapter, i).equals("C")) {
                firstC = i;
            }
        }
        assertEquals("Afghanistan", ((CountryInfo) adapter.getItem(0)).country_name);

        SideBar sideBar = (SideBar) screen.findViewById(R.id.oasisgames_sdk_country_sidebar);
        float y = sideBar.getHeight() * 2.5f / SideBar.LETTERS.length;
        sideBar.dispatchTouchEvent(MotionEvent.obtain(0, SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 5, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("C", text(screen, "oasisgames_sdk_country_dialog").getText().toString());
        assertEquals(firstC, list.getFirstVisiblePosition());

        list.performItemClick(null, firstC, firstC);
        assertTrue(screen.isFinishing());
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(((CountryInfo) adapter.getItem(firstC)).country_number, result.getStringExtra("country_number"));
    }

    @Test
    public void countrySelectViewShowsTheDeviceDefaultAndTakesThePick() {
        login();
        Activity host = Robolectric.buildActivity(OasisSdkPersonalInfoActivity.class).setup().get();
        CountrySelectView select = (CountrySelectView) host.findViewById(R.id.oasisgames_sdk_personal_info_country);
        assertEquals("+1", select.getText().toString());
        select.performClick();
        Intent pick = shadowOf(host).getNextStartedActivityForResult().intent;
        assertEquals(OasisSdkCountryListActivity.class.getName(), pick.getComponent().getClassName());
        shadowOf(host).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("country_number", "+84"));
        assertEquals("+84", select.getText().toString());
    }
}
