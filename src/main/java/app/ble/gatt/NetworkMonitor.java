package app.ble.gatt;

// Follows whether the phone is on a network, telling its listener when one becomes available.
public interface NetworkMonitor {
    void startListening(ConnectivityListener listener);

    void stopListening();

    boolean isConnected();
}
