/*
 * Robolectric tests for MainActivity's update check at start-up and for its shop row. setUp starts
 * the local server, prepares storage and grants both file access and the legacy write permission,
 * so the screen opens straight into its list. The "check_time" preference written before open
 * decides whether the start-up check runs. The shop fields that check stores from the reply are
 * what the shop and contact links later use.
 */
package com.renravik.facesearch.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.midnight.facesearch.R;
import com.renravik.facesearch.App;
import com.renravik.facesearch.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import app.util.AppUtils;
import standin.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class MainActivityShopAndUpdateTest {
    @Before
    public void setUp() {
        LocalServer.start();
        TestSupport.INSTANCE.storage();
        TestSupport.INSTANCE.grantAccess(true);
        shadowOf(App.instance).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    private static MainActivity open() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void updateCheckAtStartRunsEveryThirtyMinutesAndStoresTheShopFields() throws Exception {
        SharedPreferences prefs = AppUtils.getPrefs(App.instance);
        // 29 minutes ago is inside the thirty-minute window, so no check runs; moving it back one
        // more minute, to 30, makes the next open check again.
        long recent = System.currentTimeMillis() - 29 * 60 * 1000;
        prefs.edit().putLong("check_time", recent).apply();
        open();
        // The sleep and the idle give a check time to show itself before the test asserts that
        // none ran.
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(TestSupport.INSTANCE.updateScreenStarted());
        assertFalse(prefs.contains("shop_domain"));

        prefs.edit().putLong("check_time", recent - 60 * 1000).apply();
        open();
        android.app.AlertDialog update = TestSupport.INSTANCE.updateDialog(10000);
        // A completed check writes a newer check_time.
        assertTrue(prefs.getLong("check_time", 0) > recent);
        assertEquals("shop.example", prefs.getString("shop_domain", null));
        assertEquals("https://shop.example/", prefs.getString("shop_main_url", null));
        assertEquals("mailto:support@shop.example", prefs.getString("shop_contact", null));
        assertEquals("Write to the shop for after-sale help", prefs.getString("shop_contact_tip", null));
        // The device list is stored as JSON text, and only one entry's name is checked.
        assertTrue(prefs.getString("devices", "").contains("\"n\":\"Watch S1\""));
        assertTrue(shadowOf(update).getMessage().toString().startsWith("Faster search, new shop pages."));
    }

    @Test
    public void shopRowAsksForConsentOnceThenOpensTheShop() {
        // A check_time of now keeps the start-up check from running, so no update dialog is shown
        // next to the consent dialog.
        AppUtils.getPrefs(App.instance).edit().putLong("check_time", System.currentTimeMillis()).apply();
        MainActivity activity = open();
        RecyclerView list = activity.findViewById(R.id.recycler);
        // Position 0 of the list is the shop row.
        TextView shop = list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tv_name);
        shop.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog consent = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) consent.findViewById(android.R.id.message)).getText().toString().contains("http://shop.example/"));
        // Nothing is started until the consent dialog is accepted.
        assertNull(shadowOf(activity).getNextStartedActivity());
        consent.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Accepting stores shop_grant, which is why the second click opens the shop with no new
        // dialog.
        assertTrue(AppUtils.getPrefs(activity).getBoolean("shop_grant", false));
        Intent shopPage = shadowOf(activity).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), shopPage.getComponent().getClassName());
        assertEquals("http://shop.example/", shopPage.getStringExtra("url"));
        assertEquals(activity.getString(R.string.shop), shopPage.getStringExtra("title"));

        shop.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The latest dialog is still the first consent dialog, so none was shown the second time.
        assertEquals(consent, ShadowDialog.getLatestDialog());
        assertEquals(WebActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
