/*
 * Robolectric tests that drive the help screen through its linked text and its update and donate
 * buttons, checking the intents, toasts and dialogs each produces. Before every test, setUp starts
 * the local HTTP server and prepares test storage. tearDown clears the "facesearch.data" property,
 * which serveResult points at a temporary copy of the update document. open builds the activity
 * through its whole lifecycle before any view is read. Access flags set through TestSupport decide
 * which permission lines the text shows, and preferences written before open decide where the
 * contact link goes.
 */
package com.renravik.facesearch.activity;

import static com.renravik.facesearch.activity.ScreenTestSupport.clickLink;
import static com.renravik.facesearch.TestSupport.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.widget.TextView;

import com.midnight.facesearch.R;
import com.renravik.facesearch.App;
import com.renravik.facesearch.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Calendar;

import app.util.AppUtils;
import standin.LocalServer;

@RunWith(RobolectricTestRunner.class)
public class HelpActivityTest {
    @Before
    public void setUp() {
        // The update checks made by the update button expect replies from this server, so it must
        // run before any activity is built.
        LocalServer.start();
        TestSupport.INSTANCE.storage();
    }

    @After
    public void tearDown() {
        // The update test ends with this property naming a missing folder, and a system property
        // would otherwise stay set for the next test in the same JVM.
        System.clearProperty("facesearch.data");
    }

    private static HelpActivity open() {
        // setup() runs create, start and resume, so the help text is already built when tests read
        // tv_help.
        return Robolectric.buildActivity(HelpActivity.class).setup().get();
    }

    @Test
    public void helpTextShowsVersionsAndPermissionLinksAndRefreshes() {
        // Access is withheld before open so the first text lists both permissions as not granted;
        // the later grantAccess(true) only shows up after the Refresh link rebuilds the text.
        TestSupport.INSTANCE.grantAccess(false);
        HelpActivity activity = open();
        TextView help = activity.findViewById(R.id.tv_help);
        String text = help.getText().toString();
        assertTrue(text.startsWith(activity.getString(R.string.help_detail)));
        assertTrue(text.contains("Android" + Build.VERSION.RELEASE));
        // The year is read from the calendar at run time, so this check holds in any year, while
        // "v1.5.8" is fixed text that has to follow the app's version.
        assertTrue(text.contains("@" + Calendar.getInstance().get(Calendar.YEAR) + " ") && text.contains("v1.5.8"));
        assertTrue(text.contains("All files: not granted") && text.contains("Android/data folder: not granted"));

        clickLink(help, "All files");
        // The All files link opens the system page for that permission, addressed to this app
        // through a package: URI.
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        assertEquals(Uri.parse("package:com.midnight.facesearch"), settings.getData());
        clickLink(help, "Android/data folder");
        // The Android/data link first shows a toast naming the button to press, then starts the
        // document-tree picker for a result.
        assertEquals(activity.getString(R.string.click_below_btn), toastText());
        assertEquals(Intent.ACTION_OPEN_DOCUMENT_TREE, shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

        TestSupport.INSTANCE.grantAccess(true);
        clickLink(help, "Refresh");
        // Refresh re-reads the access state, so the line flips to granted without reopening the
        // screen.
        assertEquals(activity.getString(R.string.refreshed), toastText());
        assertTrue(help.getText().toString().contains("All files: granted"));
    }

    @Test
    public void contactAndDonateLinksStartTheirIntents() {
        // The contact link reads both preferences: it shows the tip as a toast and starts an
        // intent on the stored mailto URI.
        AppUtils.putPrefString(App.instance, "shop_contact", "mailto:support@shop.example");
        AppUtils.putPrefString(App.instance, "shop_contact_tip", "Write to the shop");
        HelpActivity activity = open();
        TextView help = activity.findViewById(R.id.tv_help);
        clickLink(help, activity.getString(R.string.shop_author));
        assertEquals("Write to the shop", toastText());
        assertEquals(Uri.parse("mailto:support@shop.example"), shadowOf(activity).getNextStartedActivity().getData());
        activity.findViewById(R.id.btn_jz).performClick();
        Intent donate = shadowOf(activity).getNextStartedActivity();
        // The donate button targets one payment app by package and carries its pay code in the
        // data URI.
        assertEquals("com.eg.android.AlipayGphone", donate.getPackage());
        assertTrue(donate.getData().toString().contains("examplepaycode000"));

        // checkActivities(true) makes Robolectric throw when no installed activity resolves the
        // intent, which is what drives the contact link into its not-installed toast.
        shadowOf(App.instance).checkActivities(true);
        clickLink(help, activity.getString(R.string.shop_author));
        assertEquals(activity.getString(R.string.qq_not_install), toastText());
    }

    /** Serves the update document with its result code changed (the stand-in reads stubs/data). */
    private static void serveResult(String result) throws Exception {
        // Both replace calls match exact text, including one space after each colon, so a
        // differently formatted stub leaves the document unchanged; for example serveResult("2")
        // turns "result": "0" into "result": "2" and the message into "Server busy".
        Path folder = Files.createTempDirectory("update");
        String document = new String(Files.readAllBytes(Paths.get("stubs/data/update.json")), StandardCharsets.UTF_8);
        Files.write(folder.resolve("update.json"), document.replace("\"result\": \"0\"", "\"result\": \"" + result + "\"")
                .replace("\"message\": \"Faster search, new shop pages.\"", "\"message\": \"Server busy\"").getBytes(StandardCharsets.UTF_8));
        // Each call makes a new folder, and pointing the property at it is what makes the next
        // check read the edited document.
        System.setProperty("facesearch.data", folder.toString());
    }

    @Test
    public void updateButtonShowsTheUpdateOrItsToasts() throws Exception {
        HelpActivity activity = open();
        activity.findViewById(R.id.btn_update).performClick();
        assertEquals(activity.getString(R.string.upgrade_checking), toastText());
        // The unedited stub has result 0, which leads to the update dialog titled with app_new
        // followed by the offered version 1.6.0.
        assertEquals(activity.getString(R.string.app_new) + "1.6.0", shadowOf(TestSupport.INSTANCE.updateDialog(10000)).getTitle().toString());
        // The same reply also stores the shop's main address in preferences.
        assertEquals("https://shop.example/", AppUtils.getPrefString(activity, "shop_main_url", null));

        serveResult("1");
        activity.findViewById(R.id.btn_update).performClick();
        // With result 1 the check ends in the no-update toast instead of a dialog; the reply comes
        // later, so the toast is polled.
        TestSupport.INSTANCE.waitFor(10000, () -> activity.getString(R.string.upgrade_noUpdate).equals(toastText()));
        serveResult("2");
        activity.findViewById(R.id.btn_update).performClick();
        // With result 2 the toast shows the server's message, which serveResult replaced with
        // "Server busy".
        TestSupport.INSTANCE.waitFor(10000, () -> "Server busy".equals(toastText()));
        System.setProperty("facesearch.data", "no-such-folder");
        activity.findViewById(R.id.btn_update).performClick();
        // The expected failure text uses a full-width colon and must match character for
        // character.
        TestSupport.INSTANCE.waitFor(10000, () -> "Update check failed：HTTP 500".equals(toastText()));
    }
}
