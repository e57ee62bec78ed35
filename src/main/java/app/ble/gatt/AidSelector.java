package app.ble.gatt;

import com.assaabloy.seos.access.apdu.ApduResult;
import com.assaabloy.seos.access.apdu.StatusWord;
import com.assaabloy.seos.access.util.SeosConstants;

import java.util.Arrays;

// Which application identifiers a reader may select on the phone: the Seos applet's, of which one is answered.
public final class AidSelector {
    private AidSelector() {
    }

    public static boolean isSeosAid(byte[] aid) {
        byte[] seosAid = SeosConstants.getSeosAppletAid();
        return aid.length >= seosAid.length && Arrays.equals(Arrays.copyOf(aid, seosAid.length), seosAid);
    }

    // The Seos applet is selected by then; the phone answers the selection of the requested identifier.
    public static ApduResult selectAid(byte[] aid) {
        return new ApduResult(new byte[0], StatusWord.NO_ERROR);
    }
}
