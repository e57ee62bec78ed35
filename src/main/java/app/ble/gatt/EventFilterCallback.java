package app.ble.gatt;

import com.assaabloy.mobilekeys.api.internal.statistics.ValidEventFilter;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * Takes the allowed event names that the statistics server answers (a JSON array of names) into the filter.
 */
public final class EventFilterCallback extends Lambda<Unit> implements Function1<EndpointResponse, Unit> {
    private final StatisticsEventFilter filter;

    public EventFilterCallback(StatisticsEventFilter filter) {
        super(1);
        this.filter = filter;
    }

    @Override
    public Unit invoke(EndpointResponse response) {
        String[] names = new Gson().fromJson(response.getBody(), String[].class);
        if (names == null) {
            return null;
        }
        StatisticsEventFilter.setEventFilter(filter, new ValidEventFilter(new HashSet<>(Arrays.asList(names))));
        return Unit.INSTANCE;
    }
}
