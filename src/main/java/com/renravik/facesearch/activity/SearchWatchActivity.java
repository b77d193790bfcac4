/*
 * Lets the user pick a Bluetooth watch, by scanning, from the bonded-device list or by typing a
 * MAC address, then hands that address to PushWatchFaceActivity. On start, autoSearch asks for
 * Bluetooth to be turned on and either starts a name-prefix BLE scan or asks for permissions
 * first. Permissions, GPS and Bluetooth are checked again in onActivityResult, so a scan can start
 * after a settings screen returns. The bonded devices whose names start with bleName fill bondMac,
 * which also feeds the list dialog. Every path to a device ends in connect, which stores nothing
 * itself and finishes this screen.
 */
package com.renravik.facesearch.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.documentfile.provider.DocumentFile;
import androidx.lifecycle.LifecycleOwnerKt;

import com.midnight.facesearch.R;
import com.renravik.facesearch.App;
import com.renravik.facesearch.xm.miot.core.bluetooth.BluetoothManager;
import com.renravik.facesearch.xm.miot.core.bluetooth.ble.BleDevice;
import com.renravik.facesearch.xm.miot.core.bluetooth.ble.callback.SearchCallback;

import app.adapter.DeviceListAdapter;
import app.util.AppUtils;
import app.util.FileUtils;
import app.util.PermissionHelper;
import app.util.PermissionRequest;
import app.util.ToastUtils;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class SearchWatchActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Built on first getAdapter call; it is given the bondMac list instance, which showPairDevice
     * clears and refills in place rather than replacing.
     */
    private final Lazy<DeviceListAdapter> adapterDelegate;
    /**
     * The bonded-device list dialog, kept so a new one can dismiss the previous one and onDestroy
     * can close it.
     */
    private AlertDialog dialog;
    /**
     * Built once and reshown afterwards, so the EditText keeps whatever the user last typed.
     */
    private AlertDialog inputDialog;
    /**
     * gpsDialog and locDialog are built lazily and reused; sureDialog is rebuilt on each tap of
     * tv_has_bond2 after the old one is dismissed.
     */
    private AlertDialog gpsDialog, locDialog, sureDialog;
    /**
     * Address passed to PushWatchFaceActivity; set from a scan hit, a bonded device or the typed
     * input just before connect.
     */
    private String mac = "";
    /**
     * Bonded devices whose name starts with bleName, in reverse of the order getBondedDevices
     * returned.
     */
    private final ArrayList<BluetoothDevice> bondMac;
    /**
     * Last list row tapped in the bonded dialog; starts at 0, so pressing OK without tapping picks
     * the first entry.
     */
    private int selectIndex;
    /**
     * Name prefix used both to filter bonded devices and as the only prefix for the BLE scan.
     */
    private final String bleName;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_search_watch;
    }

    public SearchWatchActivity() {
        // Lazy creation lets the lambda refer to bondMac even though bondMac is assigned after
        // this statement.
        this.adapterDelegate = LazyKt.lazy(new Function0<DeviceListAdapter>() {
            @Override
            public final DeviceListAdapter invoke() {
                return new DeviceListAdapter(SearchWatchActivity.this, SearchWatchActivity.this.bondMac, 0);
            }
        });
        this.mac = "";
        this.bondMac = new ArrayList<>();
        this.bleName = "Mi Color";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 307 comes back from the Bluetooth-enable request and 308 from the location settings
        // screen; either can be the last missing condition, so enableSearch is checked again
        // before listing bonded devices and scanning.
        if ((requestCode == 307 || requestCode == 308) && enableSearch()) {
            showPairDevice();
            autoSearch();
        }
    }

    @Override
    public void initView(@Nullable Bundle savedInstanceState) {
        ((AppCompatTextView) findViewById(R.id.tv_title)).setText(R.string.search_watch);
        // One listener, this activity's onClick, serves all seven views and dispatches on the view
        // id.
        AppUtils.setClickListeners(this, findViewById(R.id.iv_left), findViewById(R.id.start_search), findViewById(R.id.tv_has_bond), findViewById(R.id.tv_has_bond2), findViewById(R.id.xmwear), findViewById(R.id.xmwear2), findViewById(R.id.tv_input));

        autoSearch();
        showXmWearIfInstalled();

        // On API 31 and above, reading bonded devices needs the Bluetooth runtime permissions, so
        // the list is only built here when hasLocPermission passes; otherwise requestLoc builds it
        // after the grant.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || hasLocPermission()) {
            showPairDevice();
        }
        // An intent extra "type" of 2 selects the flow that also changes how the bonded-device
        // hint is handled in showPairDevice.
        if (getIntent().getIntExtra("type", -1) == 2) {
            ToastUtils.showNormal(R.string.push_firmware_tip);
        }
        // Creates and registers the lifecycle-bound coroutine scope
        LifecycleOwnerKt.getLifecycleScope(this);
    }

    //有无权限
    private boolean hasLocPermission() {
        // On API 31 and above, BLUETOOTH_SCAN and BLUETOOTH_CONNECT must both be granted first; on
        // every version, both location permissions are required as well.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S && !(getRxPermission().isGranted(Manifest.permission.BLUETOOTH_SCAN) && getRxPermission().isGranted(Manifest.permission.BLUETOOTH_CONNECT))) {
            return false;
        } else {
            return getRxPermission().isGranted(Manifest.permission.ACCESS_FINE_LOCATION) && getRxPermission().isGranted(Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    //申请权限
    @SuppressLint("CheckResult")
    private void requestLoc() {
        Observable<Object> trigger;
        PermissionRequest transformer;
        // The two branches differ only in the permission array: API 31 and above adds the two
        // Bluetooth permissions to the location pair.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            PermissionHelper rxPermission = getRxPermission();
            String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                    Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT};
            trigger = Observable.just(PermissionHelper.TRIGGER);
            transformer = new PermissionRequest(rxPermission, permissions);
        } else {
            PermissionHelper rxPermission = getRxPermission();
            String[] permissions = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
            trigger = Observable.just(PermissionHelper.TRIGGER);
            transformer = new PermissionRequest(rxPermission, permissions);
        }
        // The single trigger item passes through PermissionRequest, which emits one Boolean for
        // the whole permission set; the subscription is not stored.
        Observable<Boolean> activated = trigger.compose(transformer);
        activated.subscribe(new Consumer<Boolean>() {
            @Override
            public final void accept(Boolean granted) {
                if (!granted) {
                    showNoPermissionDialog();
                } else {
                    // On API 31 and above the bonded list waited in initView for these permissions.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                        showPairDevice();
                    }
                    // Called before the search check because enableSearch also needs GPS; when GPS
                    // is off, the dialog appears and no scan starts until the settings screen
                    // returns via 308.
                    showOpenGpsDialog();
                    if (enableSearch()) {
                        searchDevice(true);
                    }
                }
            }
        });
    }

    //显示无法申请权限
    private void showNoPermissionDialog() {
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.tip);
        dialog.setMessage(R.string.permission_noLocBle);
        dialog.setPositiveButton(R.string.ok, null);
        dialog.show();
    }

    private void autoSearch() {
        // Asked every time, even if permissions are missing; the result code 307 routes the user's
        // answer back to onActivityResult.
        AppUtils.requestBluetoothEnable(this, 307);
        if (hasLocPermission()) {
            if (enableSearch()) {
                searchDevice(true);
            }
            // Runs even after a scan has started, but only shows anything when GPS is off.
            showOpenGpsDialog();
        } else {
            showRequestLocDialog();
        }
    }

    /**
     * Below API 23 only the Bluetooth switch matters; from API 23 on, runtime permissions and GPS
     * are required too, because BLE scans need location there.
     */
    private boolean enableSearch() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return AppUtils.isBluetoothEnabled();
        }
        return hasLocPermission() && AppUtils.isBluetoothEnabled() && FileUtils.isGpsEnabled(this);
    }

    //是否打开GPS
    private void showOpenGpsDialog() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        if (!FileUtils.isGpsEnabled(this)) {
            // The dialog is built once and cached; later calls only reshow it if it is not already
            // on screen, so repeated checks never stack copies.
            if (gpsDialog == null) {
                AlertDialog.Builder gpsDialog = new AlertDialog.Builder(this);
                gpsDialog.setTitle(R.string.tip);
                gpsDialog.setMessage(R.string.permission_searchBleOpenGps);
                gpsDialog.setPositiveButton(R.string.toOpen, new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialogInterface, int which) {
                        Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                        // Starting for result with 308 makes onActivityResult re-check all
                        // conditions once the user leaves location settings.
                        startActivityForResult(intent, 308);
                    }
                });
                gpsDialog.setNegativeButton(R.string.cancel, null);
                // Not cancellable by back or outside taps, so the user must choose a button.
                gpsDialog.setCancelable(false);
                this.gpsDialog = gpsDialog.create();
            }
            if (this.gpsDialog != null && !this.gpsDialog.isShowing()) {
                this.gpsDialog.show();
            }
        }
    }

    private void showInputMacDialog() {
        if (inputDialog == null) {
            @SuppressLint("InflateParams") final View view = View.inflate(this, R.layout.dialog_input_mac, null);
            // Prefilled with the last accepted address, stored only after a successful match
            // below.
            String lastMac = AppUtils.getPrefString(App.instance, "last_mac", "");
            ((EditText) view.findViewById(R.id.et_name)).setText(lastMac);
            AlertDialog.Builder input = new AlertDialog.Builder(this);
            input.setTitle(R.string.input_sd);
            input.setView(view);
            input.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialog, int which) {
                    EditText editText = view.findViewById(R.id.et_name);
                    // A missing view or null text becomes an empty string, which then fails the
                    // length check.
                    String str = (editText != null && editText.getText() != null ? editText.getText().toString() : "");
                    str = str.replace(":", "");
                    // Both the ASCII colon and the full-width colon are stripped, so input typed
                    // with either separator reaches the 12-character check.
                    str = str.replace("：", "");
                    if (str.length() != 12) {
                        ToastUtils.showError(R.string.mac_error);
                        return;
                    }
                    str = str.toUpperCase();
                    StringBuilder stringBuilder = new StringBuilder(str);
                    // Each insert shifts later positions by one, so the targets are 2, 5, 8, 11,
                    // 14; for "aabbccddeeff" uppercased to "AABBCCDDEEFF" the result is
                    // "AA:BB:CC:DD:EE:FF".
                    for (int countString = 0; countString < 5; countString++) {
                        stringBuilder.insert(countString * 2 + countString + 2, ":");
                    }
                    str = stringBuilder.toString();
                    BluetoothDevice bluetoothDevice = null;
                    BluetoothAdapter adapter = AppUtils.getBluetoothAdapter();
                    // checkBluetoothAddress requires the uppercase colon form built above; a
                    // missing adapter or an invalid form leaves bluetoothDevice null and shows
                    // mac_error.
                    if (adapter != null && BluetoothAdapter.checkBluetoothAddress(str)) {
                        bluetoothDevice = adapter.getRemoteDevice(str);
                    }
                    if (bluetoothDevice == null) {
                        ToastUtils.showError(R.string.mac_error);
                        return;
                    }
                    // getName can return null for a device the system has no cached name for; that
                    // case, like a name without the bleName prefix, falls through to
                    // device_not_support.
                    String deviceName = bluetoothDevice.getName();
                    if (deviceName != null) {
                        if (deviceName.startsWith(bleName)) {
                            mac = bluetoothDevice.getAddress();
                            AppUtils.putPrefString(App.instance, "last_mac", mac);
                            connect();
                            return;
                        }
                    }
                    ToastUtils.showError(R.string.device_not_support);
                }
            });
            input.setNegativeButton(R.string.cancel, null);
            inputDialog = input.show();
        } else {
            inputDialog.show();
        }
    }

    //申请定位权限
    private void showRequestLocDialog() {
        // Created once and then reused; the positive button runs requestLoc, whose result drives
        // showPairDevice, the GPS check and the scan.
        if (locDialog == null) {
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setTitle(R.string.tip);
            dialog.setMessage(R.string.permission_noLocBle);
            dialog.setPositiveButton(R.string.request_permission, new DialogInterface.OnClickListener() {
                @Override
                public final void onClick(DialogInterface dialogInterface, int which) {
                    requestLoc();
                }
            });
            dialog.setNegativeButton(R.string.cancel, null);
            dialog.setCancelable(false);
            locDialog = dialog.create();
        }
        if (this.locDialog != null && !this.locDialog.isShowing()) {
            this.locDialog.show();
        }
    }

    private void hasBond() {
        // With exactly one matching bonded device there is nothing to choose, so it connects
        // directly; zero or several open the selection list.
        if (bondMac.size() == 1) {
            mac = bondMac.get(0).getAddress();
            connect();
        } else {
            showHasBondAlert();
        }
    }

    @SuppressLint("MissingPermission")
    private void showPairDevice() {
        List<BluetoothDevice> bd = null;
        BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
        // getBondedDevices returns a set, so the order here is whatever the system gives; it is
        // reversed before filtering.
        Set<BluetoothDevice> bondDevice = btAdapter.getBondedDevices();
        if (bondDevice != null) {
            List<BluetoothDevice> list2 = new ArrayList<>(bondDevice);
            Collections.reverse(list2);
            bd = list2;
        }
        int bondSize = bd != null ? bd.size() : 0;
        // Cleared before refilling so repeated calls from initView, onActivityResult and
        // requestLoc never duplicate entries.
        this.bondMac.clear();
        if (bondSize > 0) {
            for (BluetoothDevice device : bd) {
                // Devices with no name are skipped, since the prefix test needs a name.
                if (device.getName() != null) {
                    String name = device.getName();
                    if (name.startsWith(bleName)) {
                        this.bondMac.add(device);
                    }
                }
            }
        }
        if (!this.bondMac.isEmpty()) {
            // Outside flow type 2, a non-empty list hides tv_has_bond and opens the selection
            // dialog at once; in flow 2, tv_has_bond2 stays visible for 3000 ms and is then
            // hidden, with no dialog.
            if (getIntent().getIntExtra("type", -1) != 2) {
                AppUtils.hide(findViewById(R.id.tv_has_bond));
                showHasBondAlert();
            } else {
                findViewById(R.id.tv_has_bond2).postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        AppUtils.hide(SearchWatchActivity.this.findViewById(R.id.tv_has_bond2));
                    }
                }, 3000);
            }
        }
    }

    private void connect() {
        Intent intent = new Intent(this, PushWatchFaceActivity.class);
        // The type and file extras received by this screen are passed on unchanged alongside the
        // chosen mac.
        intent.putExtra("type", getIntent().getIntExtra("type", -1));
        intent.putExtra("mac", mac);
        intent.putExtra("file", getIntent().getStringExtra("file"));
        startActivity(intent);
        // Finishing removes this screen from the back stack, so back from the push screen does not
        // return here.
        finish();
    }

    private void searchDevice(final boolean auto) {
        // If Bluetooth went off since the check, the scan is abandoned and Bluetooth is requested
        // again with 307, which restarts the flow in onActivityResult.
        if (!AppUtils.isBluetoothEnabled()) {
            ToastUtils.showError(R.string.ble_unopen);
            AppUtils.requestBluetoothEnable(this, 307);
            return;
        }
        ProgressBar progressBar = findViewById(R.id.mm_pgb);
        progressBar.setVisibility(View.VISIBLE);

        Button button = findViewById(R.id.start_search);
        // Disabled while scanning; each of onStop, onFound with a hit and onFailed re-enables it
        // and hides the progress bar.
        button.setEnabled(false);

        BluetoothManager client = BluetoothManager.get();
        ArrayList<String> namePrefixs = new ArrayList<>(Collections.singletonList(bleName));
        client.searchBleByNamePrefix(namePrefixs, new SearchCallback() {
            @Override
            public void onStop() {
                ToastUtils.showNormal(R.string.searchStopped);
                ProgressBar progressBar = findViewById(R.id.mm_pgb);
                progressBar.setVisibility(View.INVISIBLE);

                Button button = findViewById(R.id.start_search);
                button.setEnabled(true);
            }

            @Override
            public void onFound(BleDevice bleDevice) {
                // The first device matching the prefix wins when auto is true; the scan is stopped
                // before connect so it does not keep running after this screen finishes.
                if (bleDevice != null && auto) {
                    ProgressBar progressBar = findViewById(R.id.mm_pgb);
                    progressBar.setVisibility(View.INVISIBLE);

                    Button button = findViewById(R.id.start_search);
                    button.setEnabled(true);

                    mac = bleDevice.getAddress();
                    client.stopSearch();

                    connect();
                }
            }

            @Override
            public void onFailed(int code) {
                // The numeric failure code from the scan is placed into the searchFailed string as
                // text.
                ToastUtils.showError(getString(R.string.searchFailed, String.valueOf(code)));

                ProgressBar progressBar = findViewById(R.id.mm_pgb);
                progressBar.setVisibility(View.INVISIBLE);

                Button button = findViewById(R.id.start_search);
                button.setEnabled(true);
            }
        });
    }

    private DocumentFile getDocument(String path) {
        // From API 30 on, folders under Android/data are checked through a document tree URI built
        // by FileUtils.getDataDocumentUri rather than through File.
        return DocumentFile.fromTreeUri(this, Uri.parse(FileUtils.getDataDocumentUri(path)));
    }

    private void showXmWearIfInstalled() {
        String xmWearPath = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.xiaomi.wearable/";
        String xmWear2Path = Environment.getExternalStorageDirectory().getPath() + "/Android/data/com.xiaomi.wearablf/";
        boolean xmWearExists;
        boolean xmWear2Exists;
        // Below API 30 a plain File.exists check on the two paths is used; fromTreeUri may return
        // null, which is treated as absent.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            xmWearExists = new File(xmWearPath).exists();
            xmWear2Exists = new File(xmWear2Path).exists();
        } else {
            DocumentFile document = this.getDocument(xmWearPath);
            xmWearExists = document != null && document.exists();
            document = this.getDocument(xmWear2Path);
            xmWear2Exists = document != null && document.exists();
        }
        // Neither folder present hides the whole group; otherwise each row is made visible only if
        // its own folder exists.
        if (!xmWearExists && !xmWear2Exists) {
            //全部都不存在，小米穿戴全部隐藏
            ConstraintLayout xmwearGroup = findViewById(R.id.xmwearGroup);
            xmwearGroup.setVisibility(View.GONE);
        } else {
            if (xmWearExists) {
                LinearLayout xmwear = findViewById(R.id.xmwear);
                xmwear.setVisibility(View.VISIBLE);
            }
            if (xmWear2Exists) {
                LinearLayout xmwear2 = findViewById(R.id.xmwear2);
                xmwear2.setVisibility(View.VISIBLE);
            }
        }

    }

    private DeviceListAdapter getAdapter() {
        return adapterDelegate.getValue();
    }

    private void showHasBondAlert() {
        // Any earlier list dialog is dismissed first, since showPairDevice and hasBond can both
        // open this dialog.
        if (dialog != null) {
            dialog.dismiss();
        }
        // Skipped while finishing, for example after connect has called finish, so no dialog is
        // attached to a closing window.
        if (isFinishing()) {
            return;
        }
        AlertDialog.Builder dialog = new AlertDialog.Builder(this);
        dialog.setTitle(R.string.has_bond_device_alert);

        DeviceListAdapter adapter = getAdapter();
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int index) {
                // Tapping a row stores the index and connects at once; the catch turns an index no
                // longer in bondMac into a select_device_error toast.
                selectIndex = index;
                try {
                    mac = bondMac.get(selectIndex).getAddress();
                    connect();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showError(R.string.select_device_error);
                }
            }
        };
        dialog.setAdapter(adapter, listener);

        // OK uses the stored selectIndex, which is the last tapped row or 0 if none was tapped.
        dialog.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
            @Override
            public final void onClick(DialogInterface dialogInterface, int which) {
                try {
                    mac = bondMac.get(selectIndex).getAddress();
                    connect();
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showError(R.string.select_device_error);
                }
            }
        });
        dialog.setNegativeButton(R.string.cancel, null);
        this.dialog = dialog.show();
    }

    @Override
    public void onClick(@Nullable View view) {
        if (view != null) {
            switch (view.getId()) {
                case R.id.iv_left:
                    onBackPressed();
                    break;
                case R.id.xmwear:
                    jumpToAppSet("com.xiaomi.wearable");
                    break;
                case R.id.xmwear2:
                    jumpToAppSet("com.xiaomi.wearablf");
                    break;
                case R.id.start_search:
                    autoSearch();
                    break;
                case R.id.tv_has_bond:
                    hasBond();
                    break;
                case R.id.tv_has_bond2:
                    // The earlier confirmation dialog, if any, is dismissed before a new one is
                    // built, so only one is ever shown.
                    if (sureDialog != null) {
                        sureDialog.dismiss();
                    }
                    AlertDialog.Builder dialog = new AlertDialog.Builder(this);
                    dialog.setTitle(R.string.tip);
                    dialog.setMessage(R.string.sure_stopped_xmw);
                    dialog.setPositiveButton(R.string.imsure, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int which) {
                            // Confirming continues exactly like tv_has_bond: connect directly for
                            // one device, otherwise open the list.
                            hasBond();
                        }
                    });
                    dialog.setNegativeButton(R.string.imnot, new DialogInterface.OnClickListener() {
                        @Override
                        public final void onClick(DialogInterface dialogInterface, int which) {
                            ToastUtils.showNormal(R.string.clicktostop);
                        }
                    });
                    this.sureDialog = dialog.show();
                    break;
                case R.id.tv_input:
                    // Manual entry needs the same permissions as scanning, so without them the
                    // permission dialog is shown instead.
                    if (!hasLocPermission()) {
                        showRequestLocDialog();
                    } else {
                        showInputMacDialog();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops any scan still running so its callbacks do not touch views of a destroyed
        // activity.
        BluetoothManager.get().stopSearch();
        // Every cached dialog is dismissed so none stays attached to this activity's window after
        // destruction.
        if (dialog != null) {
            dialog.dismiss();
        }
        if (gpsDialog != null) {
            gpsDialog.dismiss();
        }
        if (locDialog != null) {
            locDialog.dismiss();
        }
        if (inputDialog != null) {
            inputDialog.dismiss();
        }
        if (sureDialog != null) {
            sureDialog.dismiss();
        }
    }
}
