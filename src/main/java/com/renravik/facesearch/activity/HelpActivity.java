package com.renravik.facesearch.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.midnight.facesearch.R;
import com.renravik.facesearch.App;
import com.tencent.bugly.crashreport.CrashReport;

import app.util.AppUtils;
import app.util.FileUtils;
import app.util.ToastUtils;
import app.util.VersionCheckListener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class HelpActivity extends BaseActivity implements View.OnClickListener {
    @Override
    public int getLayoutRes() {
        return R.layout.activity_help;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        ((AppCompatTextView)findViewById(R.id.tv_title))
                .setText(R.string.help);
        // onClick below switches on exactly these four ids.
        AppUtils.setClickListeners(this, findViewById(R.id.iv_left),
                findViewById(R.id.tv_title),findViewById(R.id.btn_jz),
                findViewById(R.id.btn_update));
        findViewById(R.id.tv_help).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // Returning true consumes the long press, so the framework runs no default
                // long-click handling on the help text.
                return true;
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebuilt on each resume so permission statuses reflect changes the user made in system
        // settings while away.
        refreshHelpText();
    }

    /**
     * setText on the first line discards earlier content; every later step appends, so a refresh
     * never duplicates sections.
     */
    private final void refreshHelpText() {
        ((TextView) findViewById(R.id.tv_help)).setText(R.string.help_detail);
        TextView tv = findViewById(R.id.tv_help);
        // Without a LinkMovementMethod the ClickableSpans appended below would not receive taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
        ((TextView) findViewById(R.id.tv_help)).append("\n\n");
        ((TextView) findViewById(R.id.tv_help)).append(
                Html.fromHtml(getString(R.string.help_your_version) + "<b>Android"
                + Build.VERSION.RELEASE + "</b>"));
        this.appendShopAuthor();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy", Locale.getDefault());
        ((TextView) findViewById(R.id.tv_help)).append(Html.fromHtml(new StringBuilder("<br/><br/><b>@")
                .append(sdf.format(new Date())).append(" Sampledev~ ")
                .append(getString(R.string.copyright)).append("v1.5.8</b>").toString()));
        this.appendPermission();
        ((TextView) findViewById(R.id.tv_help)).append("\n\n");
    }

    /**
     * Formats shop_privacy with the author name and makes only the name clickable; this relies on
     * the formatted text containing shopAuthor, and the span covers its first occurrence, e.g. a
     * name of length 4 found at index 10 spans 10 to 14.
     */
    private final void appendShopAuthor() {
        final String shopAuthor = getString(R.string.shop_author);
        SpannableString tip = new SpannableString(getString(R.string.shop_privacy, shopAuthor));
        ClickableSpan clickShopAuthor = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    // Tip and target come from preferences, falling back to built-in defaults when
                    // no value is stored.
                    ToastUtils.show(App.instance, ToastUtils.TOAST_NORMAL,
                        AppUtils.getPrefString(App.instance, "shop_contact_tip", App.instance.getString(R.string.contact_tip)), Toast.LENGTH_LONG);
                    Intent intent = Intent.parseUri(AppUtils.getPrefString(App.instance, "shop_contact",
                        "mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26jump_from%3Dwebapi%26k%3DEXAMPLE_GROUP_KEY"),
                            Intent.URI_INTENT_SCHEME);
                    // Clearing the component makes the system resolve the parsed intent by its
                    // action and data, not by any class named in the URI.
                    intent.setComponent(null);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                    // Reached when parsing fails or no app can handle the intent.
                    ToastUtils.showError(R.string.qq_not_install);
                }
            }
        };
        int first = tip.toString().indexOf(shopAuthor);
        tip.setSpan(clickShopAuthor, first, first + shopAuthor.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.tv_help)).append("\n\n");
        ((TextView) findViewById(R.id.tv_help)).append(tip);
    }

    private final void appendPermission() {
        // Captured as a final local so the click span created below can read it.
        final int version = Build.VERSION.SDK_INT;
        ((TextView) findViewById(R.id.tv_help)).append("\n\n");
        ((TextView) findViewById(R.id.tv_help)).append(getText(R.string.permission));
        ((TextView) findViewById(R.id.tv_help)).append("\n\n");
        String s;
        // The status word is fixed when the text is built; tapping refresh or resuming recomputes
        // it.
        if (hasWritePermission()) {
            s = getString(R.string.got);
        } else {
            s = getString(R.string.notget);
        }
        SpannableString writeInfo = new SpannableString(getString(R.string.write_permission) + s);
        ClickableSpan click = new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                try {
                    // Android 11+ opens the per-package all-files-access screen; older versions go
                    // to the app's settings page through jumpToAppSet.
                    if (version >= Build.VERSION_CODES.R) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:com.midnight.facesearch"));
                        startActivity(intent);
                    } else jumpToAppSet("com.midnight.facesearch");
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showError(R.string.jump_fail);
                }
            }
        };
        // The span covers the label and the status word together, so the whole line is tappable.
        writeInfo.setSpan(click, 0, writeInfo.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.tv_help)).append(writeInfo);
        ((TextView) findViewById(R.id.tv_help)).append("     ");
        SpannableString refreshSS = new SpannableString(getString(R.string.refresh));
        refreshSS.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                // Rebuilds the entire text, re-reading both permission statuses.
                refreshHelpText();
                ToastUtils.showNormal(R.string.refreshed);
            }
        }, 0, refreshSS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) findViewById(R.id.tv_help)).append(refreshSS);
        ((TextView) findViewById(R.id.tv_help)).append(" ");
        // The data-folder permission line exists only on Android 11+, matching the branch in the
        // write-permission span.
        if (version >= Build.VERSION_CODES.R) {
            ((TextView) findViewById(R.id.tv_help)).append("\n\n");
            String dataPermission;
            if (FileUtils.hasDataTreePermission(this)) {
                dataPermission = getString(R.string.got);
            } else {
                dataPermission = getString(R.string.notget);
            }
            SpannableString dataPermissionSS = new SpannableString(getString(R.string.data_permission) + dataPermission);
            dataPermissionSS.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    ToastUtils.showNormalWithDuration(R.string.click_below_btn, Toast.LENGTH_LONG);
                    try {
                        // Launches the document-tree picker through the activity's launcher; a
                        // failure is shown with its message and also reported to Bugly as a caught
                        // exception.
                        getRequestDataPermission().launch(FileUtils.createOpenDocumentTreeIntent(HelpActivity.this), null);
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showError(getString(R.string.request_fail, e.getMessage()));
                        CrashReport.postCatchedException(e);
                    }
                }
            }, 0, dataPermissionSS.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            ((TextView) findViewById(R.id.tv_help)).append(dataPermissionSS);
            ((TextView) findViewById(R.id.tv_help)).append(" ");
        }
    }

    @Override
    public void onClick(View v) {
        // A null view maps to 0, which matches no case, so nothing happens.
        switch (v != null ? v.getId() : 0) {
        case R.id.btn_update:
            ToastUtils.showNormal(R.string.upgrade_checking);
            // Forced redownload makes the checker fetch the package again even when a download
            // already exists.
            AllenVersionChecker.getInstance()
                    .requestVersion()
                    .setRequestUrl("https://updates.example/update.json")
                    .request(new VersionCheckListener(true))
                    .setForceRedownload(true)
                    .executeMission(App.instance);
            break;
        case R.id.btn_jz:
            final String urlKey = "examplepaycode000";
            String url = "intent://platformapi/startapp?saId=10000007&clientVersion=3.7.0.0718&qrcode=https%3A%2F%2Fqr.alipay.com%2F{urlCode}%3F_s%3Dweb-other&_t=1472443966571#Intent;" +
                    "scheme=alipayqr;package=com.eg.android.AlipayGphone;end";
            // The {urlCode} placeholder in the template is replaced with urlKey before the intent
            // URI is parsed.
            url = url.replace("{urlCode}", urlKey);
            try {
                // If the URI cannot be parsed or no app handles it, the error is only logged.
                startActivity(Intent.parseUri(url, Intent.URI_INTENT_SCHEME));
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        case R.id.iv_left:
            onBackPressed();
            break;
        case R.id.tv_title:
            // Tapping the title on Android 11+ opens the all-files-access settings through the
            // activity's launcher; older versions do nothing.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                try {
                    Intent intent = new Intent(Settings.ACTION_MANAGE_ALL_FILES_ACCESS_PERMISSION);
                    getRequestRPermission().launch(intent, null);
                } catch (Exception e) {
                    // failures are ignored silently
                }
            }
            break;
        }
    }
}
