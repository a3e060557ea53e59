/*
 * Each check asks for the capabilities of the currently active network on every call, so results
 * reflect the moment of the call. When no ConnectivityManager was obtained or no network is
 * active, getCapabilities yields null and every check answers false.
 */
package mic.app.gastosdiarios.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;

/**
 * Tells whether the device is connected, and through which kind of network.
 */
public class NetworkState {

    /**
     * May be null if the system returns no connectivity service; getCapabilities guards against
     * that.
     */
    private final ConnectivityManager connectivityManager;

    public NetworkState(Context context) {
        connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * True when the active network reaches the internet, whatever its kind.
     */
    public boolean isOnline() {
        NetworkCapabilities capabilities = getCapabilities();
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    /**
     * True when the active network is a mobile data network.
     */
    public boolean isNetworkAvailable() {
        NetworkCapabilities capabilities = getCapabilities();
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR);
    }

    /**
     * Ethernet counts here as well as Wi-Fi, so a wired connection also answers true.
     */
    public boolean isWiFiAvailable() {
        NetworkCapabilities capabilities = getCapabilities();
        return capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
                || capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET));
    }

    private NetworkCapabilities getCapabilities() {
        if (connectivityManager == null) {
            return null;
        }
        Network network = connectivityManager.getActiveNetwork();
        if (network == null) {
            return null;
        }
        // This can still be null when the system no longer knows the network, so callers test for
        // null before reading it.
        return connectivityManager.getNetworkCapabilities(network);
    }
}
