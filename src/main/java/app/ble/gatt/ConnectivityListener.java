package app.ble.gatt;

// Told when a network becomes available.
public interface ConnectivityListener {
    void onNetworkAvailable();
}
