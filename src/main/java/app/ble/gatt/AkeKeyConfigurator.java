package app.ble.gatt;

import com.assaabloy.mobilekeys.api.tsm.SetupAkeKey;

public final class AkeKeyConfigurator {
    private AkeKeyConfigurator() {
    }

    public static void configure(SetupAkeKey key) {
        AkeKeyRegistry.Holder.INSTANCE.setKey(key);
    }
}
