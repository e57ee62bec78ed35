/*
 * Orders beacons by their last scan RSSI, strongest first, so -40 sorts ahead of -70.
 */
package app.ble.gatt;

import kotlin.comparisons.ComparisonsKt;

import java.util.Comparator;

public final class RssiComparator<T>
        implements Comparator<T> {
    @Override
    public final int compare(T o1, T o2) {
        return ComparisonsKt.compareValues(((Beacon) o2).getScanResult().getRssi(), ((Beacon) o1).getScanResult().getRssi());
    }

}
