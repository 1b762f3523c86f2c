/*
 * Tracks whether the device has a usable network in one process-wide instance and tells weakly
 * held listeners when it gains or loses connectivity. init registers a ConnectivityManager
 * callback whose events all go through scheduleNetworkCheck, which debounces them on the main
 * looper. The delayed task reads the active network with detectNetworkType and passes the type to
 * updateNetworkType, which stores it and notifies listeners only on a connected/disconnected flip,
 * so listener callbacks run on the main thread. release unregisters the callback and drops
 * listeners, after which init can register again.
 */
package ttl.android.utility;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.os.Handler;
import android.os.Looper;

import com.welnerix.log.Logr;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class NetworkManager {
    private static NetworkManager instance;
    /**
     * Listeners are held by WeakReference, so a caller must keep its own strong reference, or the
     * listener stops being called once it is collected.
     */
    private final List<WeakReference<OnNetworkChangeListener>> listeners = new ArrayList<>();
    private ConnectivityManager connectivityManager;
    private ConnectivityManager.NetworkCallback networkCallback;
    // 当前网络类型
    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_WIFI = 1;
    public static final int NETWORK_MOBILE = 2;
    // 当前网络状态
    private int networkType = NETWORK_NONE;
    // 防抖 Handler
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Runnable pendingCheck;
    private final long debounceMillis = 500; // 防抖 500ms

    // 私有构造，防止外部直接 new
    private NetworkManager() {}

    /**
     * 获取单例
     */
    public static NetworkManager getInstance() {
        // Double-checked creation under the class lock; later calls return the same instance.
        if (instance == null) {
            synchronized (NetworkManager.class) {
                if (instance == null) {
                    instance = new NetworkManager();
                }
            }
        }
        return instance;
    }

    /**
     * 调度性的网络检测，可防抖，避免频繁回调
     */
    private void scheduleNetworkCheck() {
        // The type is read when the delayed task runs, not when the callback fires.
        if (pendingCheck != null) {
            handler.removeCallbacks(pendingCheck);
        }
        pendingCheck = () -> updateNetworkType(detectNetworkType());
        // Each callback cancels the pending task, so a burst of callbacks yields one update 500 ms
        // after the last, reading the type at that time.
        handler.postDelayed(pendingCheck, debounceMillis);
    }

    /**
     * 检测当前网络类型
     */
    private int detectNetworkType() {
        try {
            // Looks at the system's active network, not the network named in the callback. A
            // network with neither Wi-Fi nor cellular transport, or any exception, counts as
            // NETWORK_NONE, and Wi-Fi wins when both transports are present.
            Network network = connectivityManager.getActiveNetwork();
            if (network == null) return NETWORK_NONE;
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            if (capabilities == null) return NETWORK_NONE;

            if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) {
                return NETWORK_WIFI;
            } else if (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                return NETWORK_MOBILE;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logr.d("### get network ex:" + e.getMessage());
        }
        return NETWORK_NONE;
    }

    /**
     * 更新网络状态，并通知监听器
     *
     * @param newType 新的网络类型（NETWORK_NONE / NETWORK_WIFI / NETWORK_MOBILE）
     */
    private void updateNetworkType(int newType) {
        // Only connected state matters here. Going from NETWORK_WIFI to NETWORK_MOBILE updates
        // networkType but notifies no one, while NETWORK_MOBILE to NETWORK_NONE does notify.
        boolean oldConnected = networkType != NETWORK_NONE;
        boolean newConnected = newType != NETWORK_NONE;

        // 判断是否真正发生了“有网 <-> 无网”的切换
        boolean connectivityChanged = (!oldConnected && newConnected) || (oldConnected && !newConnected);

        // 更新当前网络类型
        networkType = newType;

        if (connectivityChanged) {
            notifyListeners(newType);
        }
    }

    /**
     * 通知所有注册的监听器网络状态变化
     *
     * @param type 当前网络类型
     */
    private void notifyListeners(int type) {
        // Entries whose listener has been collected are pruned before each round. Each live
        // listener then gets onNetworkChanged followed by the one type-specific callback, and a
        // listener registered twice is called twice.
        listeners.removeIf(ref -> ref.get() == null);
        for (WeakReference<OnNetworkChangeListener> ref : listeners) {
            OnNetworkChangeListener l = ref.get();
            if (l == null) continue;

            l.onNetworkChanged(type);

            switch (type) {
                case NETWORK_WIFI:
                    l.onWifiConnected();
                    break;
                case NETWORK_MOBILE:
                    l.onMobileConnected();
                    break;
                case NETWORK_NONE:
                    l.onNetworkDisconnected();
                    break;
            }
        }
    }

    /**
     * 初始化，注册网络状态回调
     */
    public void init(Context context) {
        // Only the first call registers. Later calls are ignored, even with another context.
        // release nulls connectivityManager, so init after release registers again.
        if (connectivityManager != null) return;
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

        // Only networks with the internet capability produce callbacks.
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .build();

        networkCallback = new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                super.onAvailable(network);
                // 可能网络可用，仍需确认真实网络是否存在
                scheduleNetworkCheck();
            }

            @Override
            public void onCapabilitiesChanged(Network network,
                                              NetworkCapabilities capabilities) {
                super.onCapabilitiesChanged(network, capabilities);
                // 状态变化时重新检测
                scheduleNetworkCheck();
            }

            @Override
            public void onLost(Network network) {
                super.onLost(network);
                scheduleNetworkCheck();
            }
        };

        connectivityManager.registerNetworkCallback(request, networkCallback);
    }

    /**
     * 释放资源
     */
    public void release() {
        // The pending debounced task is dropped so that no update runs after release.
        handler.removeCallbacks(pendingCheck);
        if (connectivityManager != null && networkCallback != null) {
            connectivityManager.unregisterNetworkCallback(networkCallback);
        }
        networkCallback = null;
        connectivityManager = null;
        listeners.clear();
    }

    /**
     * 判断是否有可用网络
     * @return true：网络可用，false：无网络连接
     */
    public boolean isNetworkAvailable() {
        // Reflects the last debounced check, so it reads false until the first check after init
        // has run, 500 ms after the last callback in the first burst.
        return networkType != NETWORK_NONE;
    }

    /**
     * 注册监听
     */
    public void register(OnNetworkChangeListener listener) {
        if (listener != null) {
            // No duplicate check is made; each call adds a new entry.
            listeners.add(new WeakReference<>(listener));
        }
    }

    /**
     * 取消监听
     */
    public void unregister(OnNetworkChangeListener listener) {
        // Matches by equals against the live referent, so every entry for that listener is
        // removed.
        listeners.removeIf(ref -> listener.equals(ref.get()));
    }

    /**
     * 网络变化监听接口
     */
    public interface OnNetworkChangeListener {
        void onWifiConnected();
        void onMobileConnected();
        void onNetworkDisconnected();
        void onNetworkChanged(int networkType);
    }
}
