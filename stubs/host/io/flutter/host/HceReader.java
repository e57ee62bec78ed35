/*
 * Stand-in for an NFC reader that the phone is held to, as Android's NFC stack drives a card-emulation service: the
 * service is started, each command APDU goes to processCommandApdu and its answer comes back, and the reader leaving
 * is onDeactivated with a reason.
 */
package io.flutter.host;

import com.assaabloy.mobilekeys.api.hce.HceService;
import org.robolectric.Robolectric;

public final class HceReader {
    private final HceService service = Robolectric.buildService(HceService.class).create().get();

    /** The service's answer to the command, or null where it gives none. */
    public byte[] send(byte[] command) {
        return service.processCommandApdu(command, null);
    }

    public void leave(int reason) {
        service.onDeactivated(reason);
    }
}
