package com.assaabloy.mobilekeys.api.network;

import android.net.Uri;

/**
 * Opens network readers, in the background or synchronously.
 */
public interface NetworkReaderController {
    NetworkParameters networkConfiguration();

    void openNetworkReader(Uri uri);

    boolean openNetworkReaderSynchronous(Uri uri);
}
