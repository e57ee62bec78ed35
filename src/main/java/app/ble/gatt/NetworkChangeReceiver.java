/*
 * Watches connectivity broadcasts and tells one ConnectivityListener when an active network is
 * usable. startListening registers this receiver on the stored context and keeps the listener,
 * while stopListening unregisters it and clears the listener; stopListening must follow a
 * startListening, since Android throws when unregistering a receiver that is not registered.
 * onReceive rechecks isConnected on each broadcast, so the listener only hears about networks that
 * are up, never about losses.
 */
package app.ble.gatt;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class NetworkChangeReceiver extends BroadcastReceiver implements NetworkMonitor {
    private static final Logger LOG = LoggerFactory.getLogger(NetworkChangeReceiver.class);

    private final Context context;
    private ConnectivityListener listener;

    public NetworkChangeReceiver(Context context) {
        this.context = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Broadcasts that arrive after stopListening, or while no usable network is active, are
        // dropped silently.
        if (listener != null && isConnected()) {
            listener.onNetworkAvailable();
        }
    }

    @Override
    public void startListening(ConnectivityListener listener) {
        String simpleName = listener.getClass().getSimpleName();
        IntentFilter filter = new IntentFilter();
        filter.addAction(StringDecoder.decryptWithTwoKeys("",
                (char) (FourthStringSeed.get() ^ 0x98040487),
                (char) (SecondStringSeed.get() ^ 0xaa995512)));
        context.registerReceiver(this, filter);

        // A second startListening replaces the stored listener, so only the latest listener is
        // notified.
        this.listener = listener;
    }

    @Override
    public void stopListening() {
        context.unregisterReceiver(this);

        listener = null;
    }

    @Override
    public boolean isConnected() {
        ConnectivityManager cm =
                (ConnectivityManager) context.getSystemService(StringDecoder.decryptWithTwoKeys("",
                        (char) (FirstStringSeed.get() ^ 0xba093e4f),
                        (char) (FirstStringSeed.get() ^ 0xba093ebf)));

        // getActiveNetworkInfo returns null when no network is active, which the check below
        // treats as disconnected; a network must be both available and connected to count.
        NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

        if (activeNetwork != null
            && activeNetwork.isAvailable() && activeNetwork.isConnected()) {
            return true;
        } else {
            return false;
        }
    }
}
