package app.ble.gatt;

import android.net.Uri;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

// Opens a network reader in the background.
public final class OpenReaderTask extends Lambda<Boolean> implements Function0<Boolean> {
    private final MobileKeysNetworkReader reader;
    private final Uri uri;

    public OpenReaderTask(MobileKeysNetworkReader reader, Uri uri) {
        super(0);
        this.reader = reader;
        this.uri = uri;
    }

    @Override
    public Boolean invoke() {
        return reader.openNetworkReaderSynchronous(uri);
    }
}
