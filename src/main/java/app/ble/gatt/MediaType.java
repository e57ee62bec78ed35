package app.ble.gatt;

/**
 * What a media record holds.
 */
public enum MediaType {
    IMAGE,
    VIDEO,
    AUDIO
}
