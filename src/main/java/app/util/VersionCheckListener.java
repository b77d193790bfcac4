/*
 * Handles the outcome of a version-check request. It parses the JSON response into UpdateBean and
 * stores the shop settings and device list in preferences. It then returns UIData to offer an
 * update, or null when there is nothing to show. showMessages decides whether failures and "no
 * update" are reported by toast. When it is false, an extra preference gate, app_upgrade_ck,
 * limits update offers. The server version code is compared against the constant 48.
 */
package app.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.allenliu.versionchecklib.v2.builder.DownloadBuilder;
import com.google.gson.Gson;
import com.google.gson.JsonIOException;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.RequestVersionListener;
import com.midnight.facesearch.R;
import com.renravik.facesearch.App;
import com.renravik.facesearch.bean.DevicesBean;
import com.renravik.facesearch.bean.UpdateBean;

import java.io.IOException;
import java.io.StringWriter;
import java.util.List;

public final class VersionCheckListener implements RequestVersionListener{
    /**
     * When true, errors and "no update" are shown as toasts. When false, nothing is shown and the
     * app_upgrade_ck gate applies.
     */
    public final boolean showMessages;

    public VersionCheckListener(boolean showMessages) {
        this.showMessages = showMessages;
    }


    @Override
    public void onRequestVersionFailure(String message) {
        if(showMessages) {
            ToastUtils.showError(App.instance.getString(R.string.upgrade_error) + "：" + message);
        }
    }

    @Override
    public UIData onRequestVersionSuccess(DownloadBuilder downloadBuilder, String result) {
        // A parse failure is printed and treated like an empty body: null is returned and nothing
        // is stored.
        UpdateBean updateBean = null;
        try {
            updateBean = new Gson().fromJson(result, UpdateBean.class);
        } catch (Exception e){
            e.printStackTrace();
        }
        if(null == updateBean){
            return null;
        }

        // Each shop value is stored only when it is non-empty, so a blank field keeps the
        // previously stored value.
        if(!TextUtils.isEmpty(updateBean.getShopDomain())){
            AppUtils.putPrefString(App.instance, "shop_domain", updateBean.getShopDomain());
        }
        if(!TextUtils.isEmpty(updateBean.getShopMainUrl())){
            AppUtils.putPrefString(App.instance, "shop_main_url", updateBean.getShopMainUrl());
        }
        if(!TextUtils.isEmpty(updateBean.getContact())){
            AppUtils.putPrefString(App.instance, "shop_contact", updateBean.getContact());
        }
        if(!TextUtils.isEmpty(updateBean.getContactTip())){
            AppUtils.putPrefString(App.instance, "shop_contact_tip", updateBean.getContactTip());
        }
        // The list is wrapped in DevicesBean and written as JSON under "devices"; an empty list
        // still replaces the old value.
        if(updateBean.getDevices() != null) {
            App app = App.instance;
            List<UpdateBean.DevicesDTO> devices = updateBean.getDevices();
            SharedPreferences.Editor editor = AppUtils.getPrefs(app).edit();
            DevicesBean devicesBean = new DevicesBean();
            devicesBean.setData(devices);
            Gson gson = new Gson();
            StringWriter writer = new StringWriter();
            try {
                gson.toJson(devicesBean, DevicesBean.class, gson.newJsonWriter(writer));
            } catch (IOException e) {
                throw new JsonIOException(e);
            }
            editor.putString("devices", writer.toString());
            editor.apply();
        }

        // The values stored above are saved before the result code is checked, so they are kept
        // even for error responses.
        String resultCode = updateBean.getResult();
        if(null == resultCode){
            if(showMessages) {
                ToastUtils.showError(updateBean.getMessage());
            }
            return null;
        }
        // "0" may offer an update, "1" means no update, and any other code is an error carrying
        // the server message.
        switch (resultCode){
            case "0":
                SharedPreferences.Editor editor = AppUtils.getPrefs(App.instance).edit();
                // check_time records, in milliseconds, the last check that returned "0".
                editor.putLong("check_time", System.currentTimeMillis());
                editor.apply();
                if(!showMessages){
                    // A missing value reads as 0 here. A silent check goes on only while the
                    // stored value is below 48.2.
                    float allowedAutoUpdateVersion = AppUtils.getPrefs(App.instance).getFloat("app_upgrade_ck", 0.f);
                    if(!(allowedAutoUpdateVersion < 48.2f)){
                        return null;
                    }
                }

                // A server code of 48 or lower offers nothing.
                if(updateBean.getVersionCode() <= 48){
                    if(showMessages) {
                        ToastUtils.showNormal(R.string.upgrade_noUpdate);
                    }
                    return null;
                }

                App app = App.instance;
                // The value is read with a default of 48, raised by 0.1 and kept at least 48.1.
                // For example, a missing value stores 48.1, which still passes the 48.2 silent
                // gate; each further offer adds 0.1.
                float newUpdate = AppUtils.getPrefs(app).getFloat("app_upgrade_ck", 48.f) + 0.1f;
                if(newUpdate < 48.1f){
                    newUpdate = 48.1f;
                }
                AppUtils.getPrefs(app).edit().putFloat("app_upgrade_ck", newUpdate).apply();

                // downloadBuilder may be null; the newest code and forced redownload are set only
                // when it is present.
                if(downloadBuilder != null) {
                    downloadBuilder.setNewestVersionCode(updateBean.getVersionCode());
                }
                if(downloadBuilder != null) {
                    downloadBuilder.setForceRedownload(true);
                }

                // The title appends versionName, and the content puts the message and the
                // formatted file size on separate lines; a null name or message becomes empty.
                return UIData.create().setDownloadUrl(updateBean.getUrl())
                        .setTitle(App.instance.getString(R.string.app_new) + ((updateBean.getVersionName() != null) ? updateBean.getVersionName() : ""))
                        .setContent(((updateBean.getMessage() != null) ? updateBean.getMessage() : "") + "\n" +
                                App.instance.getString(R.string.file_size, FileUtils.formatFileSize(updateBean.getFileSize())));
            case "1":
                if(showMessages) {
                    ToastUtils.showNormal(R.string.upgrade_noUpdate);
                }
                return null;
            default:
                if(showMessages) {
                    // An error code shows the server's message, and nothing is offered.
                    ToastUtils.showError(updateBean.getMessage());
                }
                return null;
        }
    }
}
