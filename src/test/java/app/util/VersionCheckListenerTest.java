/*
 * Robolectric tests of how VersionCheckListener turns a version reply into toasts or an update
 * dialog. A reply is JSON with result, message, versionName, versionCode and fileSize, and the
 * constructor flag decides whether the outcome is toasted. A listener built with true records
 * check_time in the prefs on success. Silent listeners stop offering updates after three prompts,
 * a count kept under app_upgrade_ck.
 */
package app.util;

import static com.renravik.facesearch.TestSupport.toastText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.allenliu.versionchecklib.v2.builder.UIData;
import com.midnight.facesearch.R;
import com.renravik.facesearch.App;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VersionCheckListenerTest {
    /**
     * A null result leaves the key out entirely; the message "Server busy" is what the toasts for
     * result 2 and for a missing result show.
     */
    private static String reply(String result, int versionCode) {
        return "{" + (result == null ? "" : "\"result\":\"" + result + "\",") + "\"message\":\"Server busy\","
                + "\"versionName\":\"1.6.0\",\"versionCode\":" + versionCode + ",\"fileSize\":2048}";
    }

    @Test
    public void resultCodesShowTheirToastsOnlyWhenChecking() {
        // Built with false, the listener shows no toast and stores no check_time, even for
        // unparseable text such as "<html>" or a request failure.
        VersionCheckListener silent = new VersionCheckListener(false);
        assertNull(silent.onRequestVersionSuccess(null, reply("1", 60)));
        assertNull(silent.onRequestVersionSuccess(null, reply("2", 60)));
        assertNull(silent.onRequestVersionSuccess(null, reply(null, 60)));
        assertNull(silent.onRequestVersionSuccess(null, "<html>"));
        silent.onRequestVersionFailure("HTTP 500");
        assertNull(toastText());
        assertFalse(AppUtils.getPrefs(App.instance).contains("check_time"));

        VersionCheckListener help = new VersionCheckListener(true);
        // Result "1" toasts no-update, while "2" and a missing result toast the server's message;
        // all three return null.
        assertNull(help.onRequestVersionSuccess(null, reply("1", 60)));
        assertEquals(App.instance.getString(R.string.upgrade_noUpdate), toastText());
        assertNull(help.onRequestVersionSuccess(null, reply("2", 60)));
        assertEquals("Server busy", toastText());
        // Clears the toasts so the next assertion sees a new one rather than the leftover "Server
        // busy".
        ShadowToast.reset();
        assertNull(help.onRequestVersionSuccess(null, reply(null, 60)));
        assertEquals("Server busy", toastText());
        help.onRequestVersionFailure("HTTP 500");
        // The failure toast is the error string, a full-width colon and then the failure reason.
        assertEquals(App.instance.getString(R.string.upgrade_error) + "：HTTP 500", toastText());
    }

    @Test
    public void onlyVersionsAbove48PromptAndSilentChecksStopAfterThreePrompts() {
        VersionCheckListener help = new VersionCheckListener(true);
        // With result "0", versionCode 48 still counts as no update, while 49 yields dialog data.
        // The title is app_new plus versionName, and the content is the message, a newline and the
        // file_size string with 2048 formatted.
        assertNull(help.onRequestVersionSuccess(null, reply("0", 48)));
        assertEquals(App.instance.getString(R.string.upgrade_noUpdate), toastText());
        assertTrue(AppUtils.getPrefs(App.instance).contains("check_time"));
        UIData update = help.onRequestVersionSuccess(null, reply("0", 49));
        assertEquals(App.instance.getString(R.string.app_new) + "1.6.0", update.getTitle());
        assertEquals("Server busy\n" + App.instance.getString(R.string.file_size, FileUtils.formatFileSize(2048)), update.getContent());

        // Clearing app_upgrade_ck resets the prompt count: the silent listener gets three dialogs
        // and then null, while the listener built with true still gets one.
        AppUtils.getPrefs(App.instance).edit().remove("app_upgrade_ck").apply();
        VersionCheckListener silent = new VersionCheckListener(false);
        assertNotNull(silent.onRequestVersionSuccess(null, reply("0", 60)));
        assertNotNull(silent.onRequestVersionSuccess(null, reply("0", 60)));
        assertNotNull(silent.onRequestVersionSuccess(null, reply("0", 60)));
        assertNull(silent.onRequestVersionSuccess(null, reply("0", 60)));
        assertNotNull(help.onRequestVersionSuccess(null, reply("0", 60)));
    }
}
