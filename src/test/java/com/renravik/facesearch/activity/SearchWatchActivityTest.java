/*
 * Tests SearchWatchActivity under Robolectric. The cases cover its reaction to Bluetooth off,
 * location off or missing permissions, and how it picks a watch and hands over to
 * PushWatchFaceActivity. Each test sets the phone state with phone, may register FakeWatch
 * devices, then starts the screen through launch with a type and a fixed file path. The handover
 * is checked by pushedMac. It skips started intents until one targets PushWatchFaceActivity,
 * checks its extras and returns its mac. setUp and tearDown reset the watch-layer singletons
 * around every test.
 */
package com.renravik.facesearch.activity;

import static com.renravik.facesearch.activity.WatchTestSupport.phone;
import static com.renravik.facesearch.activity.WatchTestSupport.runUntil;
import static com.renravik.facesearch.activity.WatchTestSupport.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.midnight.facesearch.R;
import com.renravik.facesearch.TestSupport;

import java.io.File;
import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import standin.ExternalStorageDocuments;
import standin.FakeWatch;

@RunWith(RobolectricTestRunner.class)
public class SearchWatchActivityTest {
    /**
     * Address of the FakeWatch in most tests and the mac pushedMac is expected to return.
     */
    private static final String WATCH_MAC = "C8:0F:10:00:00:01";

    @Before
    public void setUp() {
        // The phone state is left to each test, because each one starts from a different
        // combination of Bluetooth, location and permissions.
        WatchTestSupport.resetWatchLayer(true);
    }

    @After
    public void tearDown() {
        WatchTestSupport.resetWatchLayer(false);
    }

    private SearchWatchActivity launch(int type) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchWatchActivity.class)
                .putExtra("type", type).putExtra("file", "/sdcard/a.face");
        SearchWatchActivity activity = Robolectric.buildActivity(SearchWatchActivity.class, intent).setup().get();
        // The condition never holds, so this just runs start-up work: the loop steps at waited 0,
        // 100 and 200, which is 300 ms of looper time.
        runUntil(() -> false, 200);
        return activity;
    }

    private static String messageOf(Dialog dialog) {
        // An AlertDialog shows its message in the platform's android.R.id.message view.
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    /** The push screen the search screen handed over to, with the watch's address. */
    private static String pushedMac(SearchWatchActivity activity, int type) {
        Intent next = shadowOf(activity).getNextStartedActivity();
        // Started intents are taken in order; ones for other screens and ones without a component
        // are skipped. If none targets PushWatchFaceActivity, next ends null and the assertion
        // below fails.
        while (next != null && !PushWatchFaceActivity.class.getName().equals(next.getComponent() == null ? null : next.getComponent().getClassName())) {
            next = shadowOf(activity).getNextStartedActivity();
        }
        assertNotNull("push screen not started", next);
        assertEquals(type, next.getIntExtra("type", -1));
        assertEquals("/sdcard/a.face", next.getStringExtra("file"));
        // Handing over also finishes the search screen, so a screen that stays open fails here.
        assertTrue(activity.isFinishing());
        return next.getStringExtra("mac");
    }

    @Test
    public void bluetoothOffAsksToTurnItOn() {
        // Only Bluetooth is off, so the first thing started is the enable request, for result with
        // code 307.
        phone(false, true, true);
        SearchWatchActivity activity = launch(1);
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.intent.getAction());
        assertEquals(307, request.requestCode);
    }

    @Test
    public void locationOffShowsTheGpsDialog() {
        // Location is off while Bluetooth and permissions are fine, so the GPS dialog shows first
        // and its positive button opens the location settings for result with code 308.
        phone(true, false, true);
        SearchWatchActivity activity = launch(1);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.permission_searchBleOpenGps), messageOf(dialog));
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, request.intent.getAction());
        assertEquals(308, request.requestCode);
    }

    @Test
    public void missingPermissionIsRequestedAndGrantingListsBondedWatchesAndStartsTheScan() {
        phone(true, true, false);
        // Bonded before launch, so the bond hint can be checked while permission is still missing.
        new FakeWatch(WATCH_MAC).bond();
        SearchWatchActivity activity = launch(1);
        // The bonded-watch hint is already visible before any permission is granted.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.tv_has_bond).getVisibility());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.permission_noLocBle), messageOf(dialog));
        tap(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        // Runs 200 ms of looper time so the permission request from the dialog's button is
        // recorded.
        runUntil(() -> false, 100);
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertTrue(Arrays.asList(request.requestedPermissions).containsAll(Arrays.asList(WatchTestSupport.WATCH_PERMISSIONS)));
        // Robolectric does not answer a permission request by itself, so the grant is set on the
        // application and the result is delivered by hand.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(WatchTestSupport.WATCH_PERMISSIONS);
        // Every requested permission is reported granted, however many the activity asked for.
        int[] granted = new int[request.requestedPermissions.length];
        Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
        runUntil(() -> false, 100);
        // After the grant the bond hint is gone, the progress bar shows, the search button is
        // disabled and exactly one scan callback is registered.
        assertEquals(View.GONE, activity.findViewById(R.id.tv_has_bond).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.mm_pgb).getVisibility());
        assertFalse(activity.findViewById(R.id.start_search).isEnabled());
        assertEquals(1, shadowOf(BluetoothAdapter.getDefaultAdapter().getBluetoothLeScanner()).getScanCallbacks().size());
    }

    @Test
    public void bondedWatchesConnectAtOnceOrOfferAChoice() {
        phone(true, true, true);
        new FakeWatch(WATCH_MAC).bond();
        // Firmware: the single bonded watch is taken once the companion app is confirmed stopped.
        SearchWatchActivity firmware = launch(2);
        // With type 2 the hint view is tv_has_bond2, and the dialog's positive button confirms the
        // companion app is stopped.
        tap(firmware.findViewById(R.id.tv_has_bond2));
        tap(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(WATCH_MAC, pushedMac(firmware, 2));

        // A second bonded watch joins the first, so the face launch finds two and must show a
        // chooser instead of connecting at once.
        new FakeWatch("C8:0F:10:00:00:02").bond();
        SearchWatchActivity face = launch(1);
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView list = chooser.getListView();
        assertEquals(2, list.getAdapter().getCount());
        String second = ((BluetoothDevice) list.getAdapter().getItem(1)).getAddress();
        // Clicks position 1, the second device, and expects its address back as the mac extra.
        list.performItemClick(null, 1, 1);
        assertEquals(second, pushedMac(face, 1));
    }

    @Test
    public void scanFindsTheWatchAndOpensThePushScreen() {
        phone(true, true, true);
        // Advertising but not bonded, so only the scan can find this watch.
        new FakeWatch(WATCH_MAC).advertise();
        SearchWatchActivity activity = launch(1);
        // Waits up to 2000 ms of looper time for the screen to finish, which happens on handover.
        runUntil(activity::isFinishing, 2000);
        assertEquals(WATCH_MAC, pushedMac(activity, 1));
    }

    @Test
    public void typedMacIsCheckedAndAGoodOneConnects() {
        phone(true, true, true);
        new FakeWatch(WATCH_MAC);
        // A device at the 09 address is named Other Band, so typing that address reaches a device
        // the screen refuses as unsupported.
        shadowOf(BluetoothAdapter.getDefaultAdapter().getRemoteDevice("C8:0F:10:00:00:09")).setName("Other Band");
        SearchWatchActivity activity = launch(1);
        tap(activity.findViewById(R.id.tv_input));
        AlertDialog input = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText field = input.findViewById(R.id.et_name);

        // Only five groups: rejected with the mac_error toast before any device is looked at.
        field.setText("C8:0F:10:00:00");
        tap(input.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(activity.getString(R.string.mac_error), TestSupport.toastText());

        tap(activity.findViewById(R.id.tv_input));
        // Twelve lower-case hex digits without colons pass the format check, since the toast is
        // device_not_support and not mac_error.
        field.setText("c80f10000009");
        tap(input.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(activity.getString(R.string.device_not_support), TestSupport.toastText());

        tap(activity.findViewById(R.id.tv_input));
        // Lower case with colons must still resolve to WATCH_MAC, which is written in upper case.
        field.setText("c8:0f:10:00:00:01");
        tap(input.getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals(WATCH_MAC, pushedMac(activity, 1));
    }

    @Test
    public void companionAppButtonsShowWhenItsDataFolderExists() {
        phone(true, true, true);
        ExternalStorageDocuments.install();
        SearchWatchActivity without = launch(1);
        // The companion app's data folder does not exist yet, so the whole xmwearGroup is gone.
        assertEquals(View.GONE, without.findViewById(R.id.xmwearGroup).getVisibility());

        // mkdirs returns false if the folder already exists, so the test stops here unless this
        // call creates it.
        assertTrue(new File(Environment.getExternalStorageDirectory(), "Android/data/com.xiaomi.wearable").mkdirs());
        SearchWatchActivity with = launch(1);
        assertEquals(View.VISIBLE, with.findViewById(R.id.xmwear).getVisibility());
        assertEquals(View.GONE, with.findViewById(R.id.xmwear2).getVisibility());
        // Tapping xmwear opens the system app-details page for the package whose folder was
        // created.
        tap(with.findViewById(R.id.xmwear));
        Intent settings = shadowOf(with).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
        assertEquals("package:com.xiaomi.wearable", settings.getDataString());
    }
}
