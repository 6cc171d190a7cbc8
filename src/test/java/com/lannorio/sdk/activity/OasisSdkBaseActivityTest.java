package com.lannorio.sdk.activity;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class OasisSdkBaseActivityTest {

    @Test
    public void toolbarBackUsesItsListenerElseClosesTheScreen() {
        OasisSdkBaseActivity screen = Robolectric.buildActivity(OasisSdkBaseActivity.class).setup().get();
        screen.initializeToolbar(R.drawable.oasisgames_sdk_common_head_sysback, 0, null);
        assertTrue(screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home)));
        assertTrue(screen.isFinishing());

        screen = Robolectric.buildActivity(OasisSdkBaseActivity.class).setup().get();
        final List<String> clicks = new ArrayList<String>();
        screen.initializeToolbar(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clicks.add("back");
            }
        }, R.drawable.oasisgames_sdk_common_head_sysback, 0, null);
        screen.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertEquals(1, clicks.size());
        assertFalse(screen.isFinishing());
    }
}
