package app.ble.gatt;

import com.assaabloy.mobilekeys.api.tsm.SetupAkeKey;

/**
 * Holds the key for the authenticated key exchange that endpoint setup last handed over.
 */
public final class AkeKeyRegistry {
    private AkeKeyRegistry() {
    }

    public static final class Holder {
        public static final Holder INSTANCE = new Holder();
        private SetupAkeKey key;

        private Holder() {
        }

        public synchronized void setKey(SetupAkeKey key) {
            this.key = key;
        }
    }
}
