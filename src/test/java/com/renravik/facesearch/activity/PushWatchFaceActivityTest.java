/*
 * Drives PushWatchFaceActivity under Robolectric against a FakeWatch registered for one address.
 * Each test then checks the status text, the progress bar and what the watch received. A test
 * writes seeded random bytes into the app's files directory and starts the activity through push
 * with type, mac and file extras. It then reads the tv_status text the activity settled on. setUp
 * resets the watch-layer singletons and turns on Bluetooth, location and permissions before each
 * test, and tearDown clears the singletons again so no watch state carries into the next test.
 */
package com.renravik.facesearch.activity;

import static com.renravik.facesearch.activity.WatchTestSupport.phone;
import static com.renravik.facesearch.activity.WatchTestSupport.runUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;
import android.net.Uri;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.midnight.facesearch.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Random;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import app.util.AppUtils;
import no.nordicsemi.android.ble.callback.FailCallback;
import standin.FakeWatch;

@RunWith(RobolectricTestRunner.class)
public class PushWatchFaceActivityTest {
    /**
     * Every test creates its FakeWatch under this address and passes the same address as the mac
     * extra.
     */
    private static final String WATCH_MAC = "C8:0F:10:00:00:01";

    @Before
    public void setUp() {
        // Runs before the test body builds its FakeWatch, so BluetoothManager is initialised
        // afresh for this test's application first.
        WatchTestSupport.resetWatchLayer(true);
        // Bluetooth on, location on and permissions granted: every push test starts from a phone
        // that needs no prompts.
        phone(true, true, true);
    }

    @After
    public void tearDown() {
        // With false the singletons are cleared without being initialised again, so nothing keeps
        // the finished test's application alive.
        WatchTestSupport.resetWatchLayer(false);
    }

    /**
     * Seeding Random with size makes the bytes the same for a given size, and the returned array
     * is what the watch's receivedFile is compared against.
     */
    private static byte[] writeFile(String name, int size) throws IOException {
        byte[] bytes = new byte[size];
        new Random(size).nextBytes(bytes);
        try (FileOutputStream output = new FileOutputStream(new File(RuntimeEnvironment.getApplication().getFilesDir(), name))) {
            output.write(bytes);
        }
        return bytes;
    }

    /**
     * Same directory and name that writeFile uses, so the file extra points at the bytes just
     * written.
     */
    private static String path(String name) {
        return new File(RuntimeEnvironment.getApplication().getFilesDir(), name).getPath();
    }

    /** Starts the push and runs it until the screen shows a result (or 3 minutes of looper time pass). */
    private static PushWatchFaceActivity push(int type, String mac, String file) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PushWatchFaceActivity.class)
                .putExtra("type", type).putExtra("mac", mac).putExtra("file", file);
        // setup() takes the activity through create, start and resume before any looper time is
        // run by the wait below.
        ActivityController<PushWatchFaceActivity> controller = Robolectric.buildActivity(PushWatchFaceActivity.class, intent).setup();
        PushWatchFaceActivity activity = controller.get();
        String success = activity.getString(R.string.push_success);
        // Either the success string or any status containing "(code" ends the wait; if neither
        // appears, runUntil gives up after 180_000 ms of looper time and the caller's assertion
        // reports whatever status is shown.
        runUntil(() -> status(activity).equals(success) || status(activity).contains("(code"), 180_000);
        return activity;
    }

    private static String status(PushWatchFaceActivity activity) {
        // tv_status is the only view push polls to decide that a result is on screen.
        return ((TextView) activity.findViewById(R.id.tv_status)).getText().toString();
    }

    @Test
    public void pushesAWatchFace() throws IOException {
        FakeWatch watch = new FakeWatch(WATCH_MAC);
        byte[] face = writeFile("a.face", 10_000);
        PushWatchFaceActivity activity = push(1, WATCH_MAC, path("a.face"));
        assertEquals(activity.getString(R.string.push_success), status(activity));
        ProgressBar progress = activity.findViewById(R.id.pgb_push);
        // The bar must end with progress equal to its max of 3, so a partly filled bar fails here
        // even when the status says success.
        assertEquals(3, progress.getMax());
        assertEquals(3, progress.getProgress());
        // The watch recorded no error, and the type and bytes it received match the extra and the
        // file written above.
        assertNull(watch.massError);
        assertEquals(1, watch.receivedType);
        assertArrayEquals(face, watch.receivedFile);
    }

    @Test
    public void pushesFirmwareGivenAsAFileUri() throws IOException {
        // Unlike the face test the watch is bonded, and the file extra is a file: URI string
        // rather than a plain path.
        FakeWatch watch = new FakeWatch(WATCH_MAC).bond();
        byte[] firmware = writeFile("fw.bin", 5_000);
        PushWatchFaceActivity activity = push(2, WATCH_MAC, Uri.fromFile(new File(path("fw.bin"))).toString());
        assertEquals(activity.getString(R.string.push_success), status(activity));
        assertEquals(2, watch.receivedType);
        assertArrayEquals(firmware, watch.receivedFile);
    }

    @Test
    public void wrongTokenIsRefused() throws IOException {
        new FakeWatch(WATCH_MAC);
        writeFile("a.face", 100);
        // Stored under PREF_WATCH_TOKEN before push, so it is already in the prefs when the
        // activity starts; the expected status is push_login_failed formatted with -24.
        AppUtils.putPrefString(RuntimeEnvironment.getApplication(), PushWatchFaceActivity.PREF_WATCH_TOKEN, "ffeeddccbbaa998877665544");
        PushWatchFaceActivity activity = push(1, WATCH_MAC, path("a.face"));
        assertEquals(activity.getString(R.string.push_login_failed, -24), status(activity));
    }

    @Test
    public void watchLeavingDuringThePushFails() throws IOException {
        // The watch leaves after 300 mass writes while a 10_000-byte file is sent; the status must
        // be push_failed formatted with 3 and the watch must hold no received file.
        FakeWatch watch = new FakeWatch(WATCH_MAC).leaveAfterMassWrites(300);
        writeFile("a.face", 10_000);
        PushWatchFaceActivity activity = push(1, WATCH_MAC, path("a.face"));
        assertEquals(activity.getString(R.string.push_failed, 3), status(activity));
        assertNull(watch.receivedFile);
    }

    @Test
    public void watchOutOfRangeCannotBeConnected() throws IOException {
        // Bonded but set out of range, so connecting ends with the BLE library's
        // FailCallback.REASON_TIMEOUT in the push_connect_failed status.
        new FakeWatch(WATCH_MAC).bond().setInRange(false);
        writeFile("a.face", 100);
        PushWatchFaceActivity activity = push(1, WATCH_MAC, path("a.face"));
        assertEquals(activity.getString(R.string.push_connect_failed, FailCallback.REASON_TIMEOUT), status(activity));
    }
}
