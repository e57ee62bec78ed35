package app.ble.gatt;

import android.net.Uri;
import com.assaabloy.mobilekeys.api.MobileKeysApi;
import com.assaabloy.mobilekeys.api.R;
import com.assaabloy.mobilekeys.api.ReaderConnectionController;
import com.assaabloy.mobilekeys.api.ble.BleScanner;
import com.assaabloy.mobilekeys.api.ble.NetworkTriggerHelper;
import com.assaabloy.mobilekeys.api.ble.OpeningResult;
import com.assaabloy.mobilekeys.api.ble.OpeningStatus;
import com.assaabloy.mobilekeys.api.ble.OpeningType;
import com.assaabloy.mobilekeys.api.ble.Reader;
import com.assaabloy.mobilekeys.api.ble.ReaderConnectionListener;
import com.assaabloy.mobilekeys.api.ble.ScanConfiguration;
import com.assaabloy.mobilekeys.api.network.NetworkReaderController;

import kotlin.TypeCastException;
import kotlin.jvm.internal.Intrinsics;
import java.util.List;

/*
 * Lists and opens readers and forwards reader connection callbacks as events.
 */
public final class BleReaderManager implements
        ReaderProvider,
        BleScanner,
        ScanConfigurable,
        NetworkOpener,
        ModeChangeListener,
        ConnectionCallbacks,
        ReaderConnectionListener {
    public ScanParams scanParams;
    private final KeyParams dispatcher;

    // Opens the reader over the network when it supports it and a network is available.
    private final boolean openNetworkReaderIfAvailable(Reader reader) {
        if ((reader.isNetworkSupported())) {
            ScanParams params = scanParams;
            if ((params == null)) {
                Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeA("", (char)(CharCodesAlpha.mask() ^ 0xba093e67), (char)(CharCodesDelta.mask() ^ 0xaa9955b1), (char)(CharCodesBeta.mask() ^ 0x4cdef9a2)));
                throw null;
            }
            if ((NetworkTriggerHelper.isNetworkAvailable(params.getContext()))) {
                MobileKeysApi api = MobileKeysApi.getInstance();
                Intrinsics.checkExpressionValueIsNotNull(api, StringDecoder.decodeA("", (char)(CharCodesDelta.mask() ^ 0xaa99550c), (char)(CharCodesGamma.mask() ^ 0x98040489), (char)(CharCodesDelta.mask() ^ 0xaa995512)));
                ReaderConnectionController controller = api.getReaderConnectionController();
                if ((controller == null)) {
                    throw new TypeCastException(StringDecoder.decodeA("", (char)(CharCodesBeta.mask() ^ 0x4cdef9e5), (char)(CharCodesGamma.mask() ^ 0x98040459), (char)(CharCodesDelta.mask() ^ 0xaa995511)));
                }
                NetworkReaderController nrd = ((ReaderConnectionImpl)controller).getNetworkReaderController();
                StringBuilder builder = new StringBuilder();
                ScanParams current = scanParams;
                if ((current == null)) {
                    Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeA("", (char)(CharCodesBeta.mask() ^ 0x4cdef959), (char)(CharCodesDelta.mask() ^ 0xaa995517), (char)(CharCodesBeta.mask() ^ 0x4cdef9a6)));
                    throw null;
                }
                return nrd.openNetworkReaderSynchronous(Uri.parse(builder.append(current.getContext().getString(R.string.networkreaderscheme)).append(StringDecoder.decodeA("", (char)(CharCodesGamma.mask() ^ 0x98040429), (char)(CharCodesAlpha.mask() ^ 0xba093e42), (char)(CharCodesDelta.mask() ^ 0xaa995516))).append(reader.networkAddress()).toString()));
            }
        }
        return false;
    }

    @Override
    public ScanConfiguration getScanConfiguration() {
        ScanParams params = scanParams;
        if ((params == null)) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeB("", (char)(CharCodesDelta.mask() ^ 0xaa995535), (char)(CharCodesAlpha.mask() ^ 0xba093ebc)));
            throw null;
        }
        return params.scanConfiguration();
    }

    @Override
    public List<Reader> listReaders() {
        ScanParams params = scanParams;
        if ((params == null)) {
            Intrinsics.throwUninitializedPropertyAccessException(StringDecoder.decodeA("", (char)(CharCodesDelta.mask() ^ 0xaa99555a), (char)(CharCodesGamma.mask() ^ 0x98040470), (char)(CharCodesAlpha.mask() ^ 0xba093ebc)));
            throw null;
        }
        return params.getScanListener().readers();
    }

    @Override
    public void onReaderConnectionClosed(Reader reader, OpeningResult result) {
        Intrinsics.checkParameterIsNotNull(result, StringDecoder.decodeB("", (char)(CharCodesGamma.mask() ^ 0x9804044c), (char)(CharCodesAlpha.mask() ^ 0xba093ebd)));
        ReaderConnectionEvent event = ReaderConnectionEvent.fromClosed(reader, result);
        Intrinsics.checkExpressionValueIsNotNull(event, StringDecoder.decodeA("", (char)(CharCodesDelta.mask() ^ 0xaa995548), (char)(CharCodesDelta.mask() ^ 0xaa9955f5), (char)(CharCodesBeta.mask() ^ 0x4cdef9a5)));
        dispatch(event);
    }

    @Override
    public void onReaderConnectionFailed(Reader reader, OpeningType type, OpeningStatus status) {
        Intrinsics.checkParameterIsNotNull(status, StringDecoder.decodeB("", (char)(CharCodesDelta.mask() ^ 0xaa9955c0), (char)(CharCodesAlpha.mask() ^ 0xba093ebd)));
        ReaderConnectionEvent event = ReaderConnectionEvent.fromFailed(reader, type, status);
        Intrinsics.checkExpressionValueIsNotNull(event, StringDecoder.decodeA("", (char)(CharCodesBeta.mask() ^ 0x4cdef92d), (char)(CharCodesAlpha.mask() ^ 0xba093eae), (char)(CharCodesAlpha.mask() ^ 0xba093ebe)));
        dispatch(event);
    }

    @Override
    public void onReaderConnectionOpened(Reader reader, OpeningType type) {
        Intrinsics.checkParameterIsNotNull(type, StringDecoder.decodeB("", (char)(CharCodesBeta.mask() ^ 0x4cdef9bf), (char)(CharCodesBeta.mask() ^ 0x4cdef9a5)));
        ReaderConnectionEvent event = ReaderConnectionEvent.fromOpened(reader, type);
        Intrinsics.checkExpressionValueIsNotNull(event, StringDecoder.decodeB("", (char)(CharCodesGamma.mask() ^ 0x980404fa), (char)(CharCodesGamma.mask() ^ 0x980404ca)));
        dispatch(event);
    }

    @Override
    public void open(Reader reader, OpeningType openingType) {
        Intrinsics.checkParameterIsNotNull(reader, StringDecoder.decodeA("", (char)(CharCodesAlpha.mask() ^ 0xba093ee7), (char)(CharCodesDelta.mask() ^ 0xaa995557), (char)(CharCodesAlpha.mask() ^ 0xba093eb8)));
        Intrinsics.checkParameterIsNotNull(openingType, StringDecoder.decodeA("", (char)(CharCodesBeta.mask() ^ 0x4cdef9fd), (char)(CharCodesBeta.mask() ^ 0x4cdef9ef), (char)(CharCodesAlpha.mask() ^ 0xba093eb9)));
        if ((shouldUseNetwork(reader))) {
            dispatcher.submit(new OpenTask(this, reader, openingType));
        }
    }

    @Override
    public void openNetwork(Reader reader, OpeningType openingType, boolean flag) {
        Intrinsics.checkParameterIsNotNull(reader, StringDecoder.decodeB("", (char)(CharCodesDelta.mask() ^ 0xaa995530), (char)(CharCodesDelta.mask() ^ 0xaa995510)));
        Intrinsics.checkParameterIsNotNull(openingType, StringDecoder.decodeB("", (char)(CharCodesGamma.mask() ^ 0x9804044e), (char)(CharCodesBeta.mask() ^ 0x4cdef9a4)));
        dispatcher.submit(new OpenNetworkTask(this, flag, reader, openingType));
    }
}
