package app.ble.gatt;

import i.x.a;

import java.util.Comparator;

public final class RssiComparator<T>
        implements Comparator<T> {
    @Override
    public final int compare(T o1, T o2) {
        return a.a(((Beacon) o2).getScanResult().getRssi(), ((Beacon) o1).getScanResult().getRssi());
    }

}
