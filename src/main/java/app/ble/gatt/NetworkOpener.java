package app.ble.gatt;

// What opens readers, over Bluetooth or the network: the central scanner and the peripheral controller.
public interface NetworkOpener {
}
