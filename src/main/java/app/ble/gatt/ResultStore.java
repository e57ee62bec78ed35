package app.ble.gatt;

import java.util.Map;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

// The readers seen, by address, and what drops the stale ones at a given time.
public final class ResultStore<T> {
    private final Map<String, T> devices;
    private final Function1<Long, Unit> staleRemover;

    public ResultStore(Map<String, T> devices, Function1<Long, Unit> staleRemover) {
        this.devices = devices;
        this.staleRemover = staleRemover;
    }

    public void removeStale(long now) {
        staleRemover.invoke(now);
    }
}
