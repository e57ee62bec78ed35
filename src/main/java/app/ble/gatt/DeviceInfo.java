package app.ble.gatt;

// A reader connected to the phone's GATT server: its address, its name, and whether it subscribed to notifications.
public final class DeviceInfo extends ReaderDevice {
    private boolean notify;

    public DeviceInfo(String address, String name) {
        super(address, name);
    }

    public boolean isNotify() {
        return notify;
    }

    public void setNotify(boolean notify) {
        this.notify = notify;
    }
}
