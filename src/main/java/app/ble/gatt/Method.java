package app.ble.gatt;

/**
 * The HTTP method of an endpoint request; NONE sends no body.
 */
public enum Method {
    GET,
    POST,
    PUT,
    DELETE,
    NONE
}
