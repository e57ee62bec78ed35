package com.assaabloy.mobilekeys.api.ble;

/**
 * Follows the connections to readers: opened, failed, closed with the opening's result.
 */
public interface ReaderConnectionListener {
    void onReaderConnectionOpened(Reader reader, OpeningType openingType);

    void onReaderConnectionFailed(Reader reader, OpeningType openingType, OpeningStatus openingStatus);

    void onReaderConnectionClosed(Reader reader, OpeningResult openingResult);
}
