/*
 * Validates a SetupAkeKey and then passes it to AkeKeyConfigurator. Validation runs first, so if
 * validate throws, configuration never happens.
 */
package app.ble.gatt;

import com.assaabloy.mobilekeys.api.tsm.SetupAkeKey;

import kotlin.jvm.internal.Intrinsics;

public final class SetupAkeKeys {
    public static final void setup(SetupAkeKey setupAkeKey) {
        Intrinsics.checkParameterIsNotNull(setupAkeKey, StringDecoder.decodeB("", (char) (CharCodesGamma.CharCodesGamma() ^ 0x9804049b), (char) (CharCodesDelta.CharCodesDelta() ^ 0xaa995514)));
        setupAkeKey.validate();
        AkeKeyConfigurator.configure(setupAkeKey);
    }
}
