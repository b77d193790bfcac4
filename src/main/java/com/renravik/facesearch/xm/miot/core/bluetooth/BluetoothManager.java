/*
 * Acts as the single entry point between app code and BLE devices. It keeps one BaseBleManager per
 * MAC address, which connectBle or connectMiBle creates and later operations reuse. Most
 * operations report -1 when no manager exists for the MAC. Bond and connection events come back
 * from the managers through mDeviceStateCallback and go to the listeners registered for that MAC,
 * while adapter on/off broadcasts go to the global state listeners. Only one scan runs at a time:
 * each scan result is matched against recognizers on a background executor, matches are posted to
 * the main thread, and the scan stops itself after 30 seconds.
 */
package com.renravik.facesearch.xm.miot.core.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;

import com.renravik.facesearch.xm.miot.ble.BleLog;
import com.renravik.facesearch.xm.miot.ble.BluetoothConstants;
import com.renravik.facesearch.xm.miot.core.bluetooth.ble.BleDevice;
import com.renravik.facesearch.xm.miot.core.bluetooth.ble.callback.SearchCallback;
import com.renravik.facesearch.xm.miot.core.bluetooth.ble.manager.BaseBleManager;
import com.renravik.facesearch.xm.miot.core.bluetooth.ble.manager.BleDeviceStateCallback;
import com.renravik.facesearch.xm.miot.core.bluetooth.ble.manager.MiBleManager;
import com.renravik.facesearch.xm.miot.core.bluetooth.ble.manager.SimpleBleManager;
import com.renravik.facesearch.xm.miot.core.bluetooth.ble.recognize.MacRecognizer;
import com.renravik.facesearch.xm.miot.core.bluetooth.ble.recognize.NameRecognizer;
import com.renravik.facesearch.xm.miot.core.bluetooth.ble.recognize.Recognizer;
import com.renravik.facesearch.xm.miot.core.bluetooth.ble.response.BleResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import no.nordicsemi.android.support.v18.scanner.BluetoothLeScannerCompat;
import no.nordicsemi.android.support.v18.scanner.ScanCallback;
import no.nordicsemi.android.support.v18.scanner.ScanResult;
import no.nordicsemi.android.support.v18.scanner.ScanSettings;

/**
 * 蓝牙管理器的代理类，负责与 APP 层的蓝牙业务进行交互。使用前需先调用 {@link #init(Context, BleLog.Logger)} 进行初始化
 */
public class BluetoothManager {

    /**
     * Set once by init; get throws until then, and init throws if called again.
     */
    private static BluetoothManager sInstance;
    /**
     * Kept to register the state receiver and handed to every BaseBleManager created by connectBle
     * or connectMiBle.
     */
    private final Context mContext;
    /**
     * A single worker thread, so scan results are recognized off the scan callback thread, one at
     * a time, in the order they arrive.
     */
    private final ExecutorService mExecutor;

    /**
     * 蓝牙系统广播监听
     */
    private final BroadcastReceiver mBluetoothStateReceiver = new BroadcastReceiver() {
        // Only the final STATE_ON and STATE_OFF values are forwarded; the TURNING_ON and
        // TURNING_OFF steps are dropped. A broadcast without the extra is read as STATE_OFF.
        @Override
        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, BluetoothAdapter.STATE_OFF);
            if (state == BluetoothAdapter.STATE_ON || state == BluetoothAdapter.STATE_OFF) {
                if (!mStateListeners.isEmpty()) {
                    // The listeners are iterated over a copy, so a listener can add or remove
                    // listeners from inside onStateChanged without a
                    // ConcurrentModificationException.
                    List<BluetoothStateListener> copyListeners = new ArrayList<>(mStateListeners);
                    for (BluetoothStateListener listener : copyListeners) {
                        listener.onStateChanged(state);
                    }
                }
            }
        }
    };
    /**
     * 蓝牙扫描回调，内涵识别器，用于识别扫描到的数据，获取设备类
     */
    private ScanCallback mScanCallback;

    /**
     * 扫描超时任务
     */
    public Runnable mScanTimeoutRunnable;

    /**
     * 蓝牙管理器的内部管理器容器，用于缓存所有的蓝牙实例，以备调用
     */
    private Map<String, BaseBleManager> mBleManagers;

    /**
     * 蓝牙总体状态监听器
     */
    public List<BluetoothStateListener> mStateListeners;

    /**
     * 蓝牙配对结果监听器容器，按设备 mac 地址存储
     */
    public Map<String, List<BluetoothBondStateListener>> mBondStateListeners;

    /**
     * 蓝牙的连接状态监听器容器，按 mac 地址存储
     */
    public Map<String, List<BluetoothConnectStateListener>> mConnectStateListeners;

    /**
     * 蓝牙设备的状态回调，用于监听配对结果，连接状态结果等
     */
    private final BleDeviceStateCallback mDeviceStateCallback = new BleDeviceStateCallback() {

        // Each manager event is translated into an Android constant: bonded becomes BOND_BONDED,
        // bonding failed becomes BOND_NONE and bonding required becomes BOND_BONDING.
        @Override
        public void onBonded(String mac) {
            onBondStateChanged(mac, BluetoothDevice.BOND_BONDED);
        }

        @Override
        public void onBondingFailed(String mac) {
            onBondStateChanged(mac, BluetoothDevice.BOND_NONE);
        }

        @Override
        public void onBondingRequired(String mac) {
            onBondStateChanged(mac, BluetoothDevice.BOND_BONDING);
        }

        @Override
        public void onDeviceConnected(String mac) {
            onConnectStateChanged(mac, BluetoothProfile.STATE_CONNECTED);
        }

        @Override
        public void onDeviceDisconnected(String mac) {
            onConnectStateChanged(mac, BluetoothProfile.STATE_DISCONNECTED);
        }

        // Notifies only the listeners registered for this MAC; with none registered, nothing
        // happens. Dispatch runs over a copy so listeners may unregister themselves.
        private void onBondStateChanged(String mac, int state) {
            List<BluetoothBondStateListener> listeners = mBondStateListeners.get(mac);
            if (listeners != null) {
                List<BluetoothBondStateListener> copyListeners = new ArrayList<>(listeners);
                for (BluetoothBondStateListener listener : copyListeners) {
                    listener.onBondStateChanged(mac, state);
                }
            }
        }

        // Same lookup-copy-dispatch pattern as the bond path, using BluetoothProfile connection
        // states keyed by MAC.
        private void onConnectStateChanged(String mac, int state) {
            List<BluetoothConnectStateListener> listeners = mConnectStateListeners.get(mac);
            if (listeners != null) {
                List<BluetoothConnectStateListener> copyListeners = new ArrayList<>(listeners);
                for (BluetoothConnectStateListener listener : copyListeners) {
                    listener.onConnectStateChanged(mac, state);
                }
            }
        }
    };

    /**
     * The Handler is bound to the main looper, so scan timeouts and onFound callbacks run on the
     * main thread. The state receiver is registered as soon as the singleton is built.
     */
    private BluetoothManager(Context context) {
        this.mBleManagers = new HashMap<>();
        this.mExecutor = Executors.newSingleThreadExecutor();
        this.mStateListeners = new ArrayList<>();
        this.mBondStateListeners = new HashMap<>();
        this.mConnectStateListeners = new HashMap<>();
        this.mContext = context;
        this.mHandler = new Handler(Looper.getMainLooper());
        IntentFilter filter = new IntentFilter(BluetoothAdapter.ACTION_STATE_CHANGED);
        context.registerReceiver(mBluetoothStateReceiver, filter);
    }

    /**
     * Throws IllegalStateException when init has not run yet.
     */
    public static BluetoothManager get() {
        synchronized (BluetoothManager.class) {
            if (sInstance == null) {
                throw new IllegalStateException("bridge has not initialized");
            }
            return sInstance;
        }
    }

    /**
     * 从内部管理器容器中取出蓝牙管理器进行蓝牙操作
     */
    private BaseBleManager getBleManager(String mac, BleResponse response) {
        // When no manager exists for the MAC, this reports -1 through the response and also
        // returns null, so every caller must still check for null.
        BaseBleManager manager = mBleManagers.get(mac);
        if (manager == null) {
            response.onFailed(-1);
        }
        return manager;
    }

    /**
     * 在应用启动的时候进行调用，初始化蓝牙代理类的单例，并且初始化 log
     */
    public static void init(Context context, BleLog.Logger logger) {
        // A second init throws instead of replacing the instance, so the context and receiver from
        // the first call stay in use.
        synchronized (BluetoothManager.class) {
            if (sInstance != null) {
                throw new IllegalStateException("bridge singleton instance already exists");
            }
            sInstance = new BluetoothManager(context);
            BleLog.setLogger(logger);
        }

    }

    /**
     * Public main-thread handler, shared by the scan timeout and the delivery of found devices.
     */
    public final Handler mHandler;

    /**
     * Wraps a single recognizer into a one-element list for the general path.
     */
    private void searchBleByRecognizer(Recognizer recognizer, SearchCallback callback) {
        searchBleByRecognizers(Collections.singletonList(recognizer), callback);
    }

    /**
     * 传递识别器，通过识别器区分扫描到的数据
     */
    private void searchBleByRecognizers(List<Recognizer> recognizers, SearchCallback callback) {
        // The previous scan and its pending timeout are cancelled first, so a new search replaces
        // the old one. When Bluetooth is off, onFailed(-1) is called at once and no scan starts.
        stopSearch();
        if (!BluetoothUtil.isBluetoothEnabled()) {
            callback.onFailed(-1);
            return;
        }
        mScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                // Non-connectable advertisements are ignored before any recognizer sees them.
                if (result.isConnectable()) {
                    recognizeSearchResult(recognizers, result, callback);
                }
            }

            @Override
            public void onScanFailed(int errorCode) {
                // On scan failure the callback gets the error code and the scan is stopped; onStop
                // is not called on this path.
                callback.onFailed(errorCode);
                stopSearch();
            }
        };
        //搜索超时任务
        mScanTimeoutRunnable = new Runnable() {
            @Override
            public void run() {
                // The field is cleared before stopSearch runs, so stopSearch only releases the
                // scanner and does not try to remove the runnable that is currently executing.
                mScanTimeoutRunnable = null;
                callback.onStop();
                stopSearch();
            }
        };
        //建立scanner
        ScanSettings scanSettings = new ScanSettings.Builder()
                .setLegacy(false)
                .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
                .build();
        //开始搜索 传入扫描结果回调scanCallback，和扫描设置scanSetting，扫描filter过滤器为空则不过滤，返回全部设备
        BluetoothLeScannerCompat.getScanner().startScan(null, scanSettings, mScanCallback);
        //扫描超时任务
        mHandler.postDelayed(mScanTimeoutRunnable, 30000);
    }

    /**
     * 添加设备的配对状态监听器
     */
    public void addBluetoothBondListener(String mac, BluetoothBondStateListener listener) {
        // The per-MAC list is created on first use. A listener already present (by equals) is not
        // added twice, so it is notified once per event.
        List<BluetoothBondStateListener> listeners = mBondStateListeners.get(mac);
        if (listeners == null) {
            listeners = new ArrayList<>();
            mBondStateListeners.put(mac, listeners);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Duplicate registrations are ignored, so each listener gets one callback per state broadcast.
     */
    public void addBluetoothStateListener(BluetoothStateListener listener) {
        if (!mStateListeners.contains(listener)) {
            mStateListeners.add(listener);
        }
    }

    public void addConnectStatusListener(String mac, BluetoothConnectStateListener listener) {
        List<BluetoothConnectStateListener> listeners = mConnectStateListeners.get(mac);
        if (listeners == null) {
            listeners = new ArrayList<>();
            mConnectStateListeners.put(mac, listeners);
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    /**
     * Uses the one-argument lookup, so a missing manager gives no failure callback, only a false
     * return.
     */
    public boolean addNotificationResponse(String mac, UUID service, UUID character, BleResponse<byte[]> response) {
        final BaseBleManager manager = getBleManager(mac);
        if (manager == null) {
            return false;
        }
        //添加监听器
        manager.addNotificationResponse(service, character, response);
        return true;
    }

    public void connectBle(String mac, boolean autoConnect, List<Pair<UUID, UUID>> uuidList, BleResponse<BluetoothGatt> response) {
        // supportLargerMtu defaults to true.
        connectBle(mac, autoConnect, true, uuidList, response);
    }

    /**
     * 建立一个蓝牙连接
     */
    public void connectBle(String mac, boolean autoConnect, boolean supportLargerMtu, List<Pair<UUID, UUID>> uuidList, BleResponse<BluetoothGatt> response) {
        // An existing manager for this mac is reused as is, even one made by connectMiBle.
        // supportLargerMtu and uuidList only take effect when a new manager is created here.
        BaseBleManager manager = mBleManagers.get(mac);
        // The new manager is stored before connect, so later calls for this MAC find it even while
        // the connection is still pending.
        if (manager == null) {
            //新建Manager
            manager = new SimpleBleManager(mContext, mDeviceStateCallback, supportLargerMtu, uuidList);
            mBleManagers.put(mac, manager);
        }
        //连接蓝牙，返回结果
        manager.connect(mac, autoConnect, response);
    }

    /**
     * 建立一个自定义连接
     */
    public void connectMiBle(String mac, BleResponse<BluetoothGatt> response) {
        // Always connects with autoConnect false. As with connectBle, an existing manager of any
        // type is reused, and a MiBleManager is created only when the MAC has no manager yet.
        BaseBleManager manager = mBleManagers.get(mac);
        if (manager == null) {
            manager = new MiBleManager(mContext, mDeviceStateCallback);
            mBleManagers.put(mac, manager);
        }
        manager.connect(mac, false, response);
    }

    /**
     * createBond, disableNotification, disconnect, enableNotification, read, removeBond and write
     * all follow this pattern: the lookup reports -1 on a missing manager, otherwise the call is
     * forwarded with the same response.
     */
    public void createBond(String mac, BleResponse<Void> response) {
        final BaseBleManager manager = getBleManager(mac, response);
        if (manager != null) {
            manager.createBond(response);
        }
    }

    public void disableNotification(String mac, UUID service, UUID character, BleResponse<Void> response) {
        final BaseBleManager manager = getBleManager(mac, response);
        if (manager != null) {
            manager.disableNotifications(service, character, response);
        }
    }


    /**
     * The manager is not removed from mBleManagers here, so later operations on this MAC still
     * reach it.
     */
    public void disconnect(String mac, BleResponse<Void> response) {
        final BaseBleManager manager = getBleManager(mac, response);
        if (manager != null) {
            manager.disconnect(response);
        }
    }

    public void enableNotification(String mac, UUID service, UUID character, BleResponse<Void> response) {
        final BaseBleManager manager = getBleManager(mac, response);
        if (manager != null) {
            manager.enableNotifications(service, character, response);
        }
    }

    /**
     * Plain lookup with no failure callback; it returns null for a MAC that has never been
     * connected.
     */
    public BaseBleManager getBleManager(String mac) {
        return mBleManagers.get(mac);
    }

    /**
     * Returns null, not an empty set, when the device has no Bluetooth adapter.
     */
    public Set<BluetoothDevice> getBoundedDevices() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (adapter != null) {
            return adapter.getBondedDevices();
        }
        return null;
    }

    /**
     * Reports the MTU the manager requested, not a negotiated one; for a MAC with no manager it
     * falls back to DEFAULT_MTU.
     */
    public int getMtu(String mac) {
        BaseBleManager manager = mBleManagers.get(mac);
        if (manager != null) {
            return manager.getRequestedMtu();
        }
        //默认 MTU
        return BluetoothConstants.DEFAULT_MTU;
    }

    /**
     * 读取蓝牙设备的数据
     */
    public void read(String mac, UUID serviceUuid, UUID characteristicUuid, BleResponse<byte[]> response) {
        final BaseBleManager manager = getBleManager(mac, response);
        if (manager != null) {
            manager.readCharacteristic(serviceUuid, characteristicUuid, response);
        }
    }

    /**
     * Recognizers are tried in list order, and the first one to return a non-null device wins.
     * There is no de-duplication here, so repeated advertisements from one device each lead to
     * another onFound.
     */
    public void recognizeSearchResult(List<Recognizer> recognizers, ScanResult scanResult, SearchCallback callback) {
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                for (Recognizer recognizer : recognizers) {
                    BleDevice device = recognizer.recognize(scanResult);
                    if (device != null) {
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onFound(device);
                            }
                        });
                        break;
                    }
                }

            }
        });
    }

    /**
     * Returns the manager's own result, or false when the MAC has no manager; no response is
     * involved.
     */
    public boolean registerNotificationCallback(String mac, UUID service, UUID character) {
        final BaseBleManager manager = getBleManager(mac);
        if (manager != null) {
            return manager.registerNotificationCallback(service, character);
        }
        return false;
    }

    /**
     * Removes only the listener; the list for the MAC stays in the map, even when it becomes
     * empty.
     */
    public void removeBluetoothBondListener(String mac, BluetoothBondStateListener listener) {
        List<BluetoothBondStateListener> listeners = mBondStateListeners.get(mac);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public void removeBluetoothStateListener(BluetoothStateListener listener) {
        mStateListeners.remove(listener);
    }

    public void removeBond(String mac, BleResponse<Void> response) {
        final BaseBleManager manager = getBleManager(mac, response);
        if (manager != null) {
            manager.removeBond(response);
        }
    }

    public void removeConnectStatusListener(String mac, BluetoothConnectStateListener listener) {
        List<BluetoothConnectStateListener> listeners = mConnectStateListeners.get(mac);
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public boolean removeNotificationResponse(String mac, UUID service, UUID character, BleResponse<byte[]> response) {
        final BaseBleManager manager = getBleManager(mac);
        if (manager == null) {
            return false;
        }
        manager.removeNotificationResponse(service, character, response);
        return true;
    }

    public void searchBleByMac(String mac, SearchCallback callback) {
        final Recognizer recognizer = new MacRecognizer(mac);
        searchBleByRecognizer(recognizer, callback);
    }

    /**
     * All prefixes go into a single NameRecognizer, so one scan checks every prefix.
     */
    public void searchBleByNamePrefix(List<String> prefixes, SearchCallback callback) {
        List<Recognizer> recognizers = new ArrayList<>();
        recognizers.add(new NameRecognizer(prefixes));
        searchBleByRecognizers(recognizers, callback);
    }

    /**
     * 停止蓝牙的扫描服务
     */
    public void stopSearch() {
        // stopScan is called only while Bluetooth is on, but the callback reference is cleared
        // either way. Calling this with no scan running does nothing.
        if (mScanCallback != null) {
            if (BluetoothUtil.isBluetoothEnabled()) {
                //如果开启了蓝牙，释放蓝牙扫描
                BluetoothLeScannerCompat.getScanner().stopScan(mScanCallback);
            }
            mScanCallback = null;
        }
        if (mScanTimeoutRunnable != null) {
            // Removing the pending timeout means an explicit stop never produces a later onStop.
            mHandler.removeCallbacks(mScanTimeoutRunnable);
            mScanTimeoutRunnable = null;
        }
    }

    /**
     * 向蓝牙设备写入数据
     */
    public void write(String mac, UUID serviceUuid, UUID characterUuid, byte[] value, BleResponse<Void> response) {
        final BaseBleManager manager = getBleManager(mac, response);
        if (manager != null) {
            manager.writeCharacteristic(serviceUuid, characterUuid, value, response);
        }
    }
}
