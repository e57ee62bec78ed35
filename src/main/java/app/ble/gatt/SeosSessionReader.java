/*
 * Bridges raw command APDUs to a Mobile Keys reader session, so one object can serve both as an
 * NFC-style reader and as a SEOS reader. connect or openSession opens a single ReaderSession
 * through MobileKeys and keeps it. transmit and transmitApdu then run each command through that
 * session, and SELECT AID commands go through the SEOS applet first. close or closeSession
 * releases the session and schedules a readback. The session field and the sessionOpened flag are
 * shared state, so a session must be opened before transmitting, or transmitApdu throws with
 * FILE_NOT_FOUND.
 */
package app.ble.gatt;

import com.assaabloy.mobilekeys.api.MobileKeys;
import com.assaabloy.mobilekeys.api.MobileKeysException;
import com.assaabloy.mobilekeys.api.session.ReaderSession;
import com.assaabloy.mobilekeys.common.tools.HexUtils;
import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;
import com.assaabloy.seos.access.apdu.SeosApduFactory;
import com.assaabloy.seos.access.apdu.StatusWord;
import com.assaabloy.seos.access.util.SeosConstants;

import kotlin.TypeCastException;
import kotlin.jvm.internal.Intrinsics;

import java.io.Closeable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class SeosSessionReader implements NfcReader, SeosReader, Closeable {
    private final MobileKeys mobileKeys;
    private final ReaderContext readerContext;
    private final Logger logger;

    /**
     * Null before openSession succeeds and after closeSession; transmitApdu and isOpen branch on
     * this null.
     */
    private ReaderSession session;
    /**
     * Set only after openReaderSession returns, so a failed open leaves it false and a later
     * openSession tries again.
     */
    private boolean sessionOpened;

    /**
     * Both collaborators are checked non-null on entry, and the SLF4J logger is checked as well
     * before it is stored.
     */
    public SeosSessionReader(MobileKeys mobileKeys, ReaderContext readerContext) {
        Intrinsics.checkParameterIsNotNull(mobileKeys,
                StringDecoder.decode("",
                (char) (KeyTable.value() ^ 0xaa995516),
                (char) (MaskTable.value() ^ 0x4cdef9a4)));
        Intrinsics.checkParameterIsNotNull(readerContext,
                StringDecoder.decode("",
                (char) (KeyTable.value() ^ 0xaa995551),
                (char) (SeedTable.value() ^ 0x980404c8)));

        this.mobileKeys = mobileKeys;
        this.readerContext = readerContext;

        Logger logger = LoggerFactory.getLogger(SeosSessionReader.class);
        if (logger == null) {
            Intrinsics.throwNpe();
        }
        this.logger = logger;
    }

    /**
     * Returns at once if a session is already open, so repeated calls never open a second one. Any
     * MobileKeysException or RuntimeException from opening is wrapped into a StatusWordException
     * carrying StatusWord.UNKNOWN.
     */
    public final void openSession() throws StatusWordException {
        if (sessionOpened) {
            return;
        }
        try {
            session = mobileKeys.openReaderSession();
            sessionOpened = true;
        } catch (MobileKeysException e) {
            StatusWord sw = StatusWord.UNKNOWN;
            String exceptionMessage = StringDecoder.decodeTriple("",
                    (char) (SeedTable.value() ^ 0x980404e9),
                    (char) (KeyTable.value() ^ 0xaa99558b),
                    (char) (OffsetTable.value() ^ 0xba093eb9));
            throw new StatusWordException(exceptionMessage, e, sw);
        } catch (RuntimeException e) {
            StatusWord sw = StatusWord.UNKNOWN;
            String exceptionMessage = StringDecoder.decode("",
                    (char) (SeedTable.value() ^ 0x9804043f),
                    (char) (OffsetTable.value() ^ 0xba093ebc));
            throw new StatusWordException(exceptionMessage, e, sw);
        }
    }

    public final void scheduleReadback() {
        mobileKeys.scheduleReadback();
    }

    /**
     * Works even when nothing is open: close is skipped for a null session, but the state is still
     * reset and a readback is still scheduled.
     */
    public final void closeSession() {
        if (session != null) {
            session.close();
        }
        session = null;
        sessionOpened = false;
        scheduleReadback();
    }

    /**
     * Pairs the bytes handed back to the caller with their status word; in the error and
     * unsupported-AID cases the data is just the status word's own bytes.
     */
    public static final class Response {
        private final byte[] data;
        private final StatusWord status;

        public Response(byte[] data, StatusWord status) {
            Intrinsics.checkParameterIsNotNull(data,
                    StringDecoder.decodeTriple("",
                    (char) (OffsetTable.value() ^ 0xba093e9b),
                    (char) (SeedTable.value() ^ 0x98040413),
                    (char) (KeyTable.value() ^ 0xaa995510)));
            Intrinsics.checkParameterIsNotNull(status,
                    StringDecoder.decodeTriple("",
                    (char) (KeyTable.value() ^ 0xaa9955ea),
                    (char) (OffsetTable.value() ^ 0xba093e21),
                    (char) (MaskTable.value() ^ 0x4cdef9a3)));

            this.data = data;
            this.status = status;
        }

        public final StatusWord getStatus() {
            return status;
        }

        public final byte[] getData() {
            return data;
        }
    }

    /**
     * Returns a Response for normal results, for unsupported AIDs and for runtime failures while
     * processing, and throws only when no session exists.
     */
    public final Response transmitApdu(byte[] commandApdu)
            throws StatusWordException {
        Intrinsics.checkParameterIsNotNull(commandApdu,
                StringDecoder.decode("",
                (char) (MaskTable.value() ^ 0x4cdef926),
                (char) (SeedTable.value() ^ 0x980404cd)));

        String commandText = StringDecoder.decode("",
                (char) (MaskTable.value() ^ 0x4cdef9d0),
                (char) (MaskTable.value() ^ 0x4cdef9a7)) + HexUtils.toHex(commandApdu);

        // check session
        if (session == null) {
            // Fails before parsing, so a command sent without a session never reaches MobileKeys.
            StatusWord sw = StatusWord.FILE_NOT_FOUND;
            String message = StringDecoder.decodeTriple("",
                    (char) (SeedTable.value() ^ 0x98040492),
                    (char) (OffsetTable.value() ^ 0xba093e2e),
                    (char) (MaskTable.value() ^ 0x4cdef9a6));
            throw new StatusWordException(message, sw);
        }

        // process command APDU
        try {
            ApduCommand apduCommand = ApduCommand.parse(commandApdu);
            Intrinsics.checkExpressionValueIsNotNull(apduCommand,
                    StringDecoder.decodeTriple("",
                    (char) (KeyTable.value() ^ 0xaa9955ff),
                    (char) (SeedTable.value() ^ 0x98040417),
                    (char) (OffsetTable.value() ^ 0xba093ebe)));

            ApduResult apduResult;

            // SELECT AID commands are not passed straight to the session; they are first checked
            // against AidSelector.
            if (apduCommand.isSelectAid()) {
                final byte[] aid = apduCommand.getData();
                // Only AIDs that AidSelector.isSeosAid accepts are routed; any other AID gets a
                // FILE_NOT_FOUND response without touching the session.
                if (AidSelector.isSeosAid(aid)) {
                    // select SEOS applet
                    apduResult = session.process(
                            SeosApduFactory.selectAidCommand(SeosConstants.getSeosAppletAid())
                    );

                    // The requested AID is selected only when selecting the SEOS applet returned
                    // NO_ERROR; otherwise the failed applet-select result becomes the response.
                    if (Intrinsics.areEqual(apduResult.status(), StatusWord.NO_ERROR)) {
                        // select the requested AID
                        apduResult = AidSelector.selectAid(aid);
                    }
                } else {
                    // aid not supported
                    HexUtils.toHex(aid);
                    StatusWord sw = StatusWord.FILE_NOT_FOUND;
                    byte[] responseBytes = sw.toBytes();
                    Intrinsics.checkExpressionValueIsNotNull(responseBytes,
                            StringDecoder.decode("",
                            (char) (OffsetTable.value() ^ 0xba093ec1),
                            (char) (KeyTable.value() ^ 0xaa99551d)));
                    return new Response(responseBytes, sw);
                }
            } else {
                // process normal command
                apduResult = session.process(apduCommand);
            }

            String resultText = StringDecoder.decodeTriple("",
                    (char) (SeedTable.value() ^ 0x9804042c),
                    (char) (MaskTable.value() ^ 0x4cdef998),
                    (char) (SeedTable.value() ^ 0x980404cb)) + apduResult.toHexString();

            byte[] responseBytes = apduResult.toBytes();
            Intrinsics.checkExpressionValueIsNotNull(responseBytes,
                    StringDecoder.decodeTriple("",
                    (char) (MaskTable.value() ^ 0x4cdef911),
                    (char) (MaskTable.value() ^ 0x4cdef934),
                    (char) (OffsetTable.value() ^ 0xba093ebb)));

            // The status is taken from the same result as the bytes, so the Response fields always
            // describe one result.
            StatusWord sw = apduResult.status();
            Intrinsics.checkExpressionValueIsNotNull(sw,
                    StringDecoder.decode("",
                    (char) (SeedTable.value() ^ 0x98040407),
                    (char) (SeedTable.value() ^ 0x980404c8)));

            return new Response(responseBytes, sw);
        } catch (RuntimeException e) {
            HexUtils.toHex(commandApdu);
            // The field is cast to MobileKeysImpl to reach its reader event bus, where the failure
            // is posted as a ReaderErrorEvent tied to this reader's context.
            MobileKeys mobileKeys = this.mobileKeys;
            if (mobileKeys == null) {
                throw new TypeCastException(StringDecoder.decodeTriple("",
                        (char) (MaskTable.value() ^ 0x4cdef943),
                        (char) (SeedTable.value() ^ 0x98040427),
                        (char) (0xba093eba ^ OffsetTable.value())));
            }
            ((MobileKeysImpl) mobileKeys).getReaderEvents().post(new ReaderErrorEvent(readerContext, e));

            // After a runtime failure the caller gets a WRONG_LENGTH status-only response instead
            // of an exception, so the exchange can go on.
            StatusWord sw = StatusWord.WRONG_LENGTH;
            byte[] responseBytes = sw.toBytes();

            Intrinsics.checkExpressionValueIsNotNull(responseBytes,
                    StringDecoder.decode("",
                    (char) (SeedTable.value() ^ 0x9804044e),
                    (char) (KeyTable.value() ^ 0xaa995513)));

            return new Response(responseBytes, sw);
        }
    }

    /**
     * Lets try-with-resources release the session and trigger the readback through closeSession.
     */
    @Override
    public void close() {
        closeSession();
    }

    @Override
    public boolean isOpen() {
        // Relies on the session's own state rather than the flag, and is false when no session
        // exists.
        return session != null ? session.isSessionOpen() : false;
    }

    @Override
    public int getMaxLength() {
        return 0;
    }

    /**
     * Keeps only the response bytes and drops the separate status. The checked
     * StatusWordException, raised when no session is open, is rethrown as an unchecked
     * ReaderRuntimeException, and only its message is carried over.
     */
    @Override
    public byte[] transmit(byte[] commandData) {
        Intrinsics.checkParameterIsNotNull(commandData,
                StringDecoder.decode("",
                (char) (MaskTable.value() ^ 0x4cdef9a7),
                (char) (MaskTable.value() ^ 0x4cdef9aa)));

        try {
            Response response = transmitApdu(commandData);
            return response.getData();
        } catch (StatusWordException e) {
            throw new ReaderRuntimeException(e.getMessage());
        }
    }

    @Override
    public boolean isReady() {
        // Requires both that the session reports itself open and that openSession set the flag on
        // this instance.
        return isOpen() && sessionOpened;
    }

    /**
     * The new reader shares the MobileKeys instance and context but has no session of its own, so
     * it must be connected before use.
     */
    @Override
    public NfcReader createReader() {
        return new SeosSessionReader(mobileKeys, readerContext);
    }

    @Override
    public String getName() {
        return null;
    }

    /**
     * Opens the session, or does nothing if one is already open, and returns null rather than any
     * answer bytes; a failure to open becomes a ReaderRuntimeException.
     */
    @Override
    public byte[] connect() {
        try {
            openSession();
            return null;
        } catch (StatusWordException e) {
            throw new ReaderRuntimeException(e.getMessage());
        }
    }
}
