package app.ble.gatt;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.os.AsyncTask;

import com.assaabloy.mobilekeys.api.ApiConfiguration;
import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.mobilekeys.api.internal.statistics.ValidEventFilter;

import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Statistics records pass the allowed set on their way to the analytics client. */
@RunWith(RobolectricTestRunner.class)
public class StatisticsTest {
    @Test
    public void onlyRecordsOfAnAllowedKindAreTracked() {
        Application context = RuntimeEnvironment.getApplication();
        ApiConfiguration configuration = new ApiConfiguration.Builder().setApplicationId("app").build();
        StatisticsEventFilter filter = new StatisticsEventFilter(context, "app", PreferenceHelper.getHelper(context), null, null,
                AsyncTask.THREAD_POOL_EXECUTOR);
        StatisticsEventFilter.setEventFilter(filter, new ValidEventFilter(Collections.singleton(Records.Kind.CODED.getName())));
        Command command = new Command(context, new DataStorage(context, configuration).getDeviceIdentity(), new KeyManager(),
                "app", configuration, Arrays.asList(filter, new LoggedTransformer()));
        int before = Command.getMixpanel(command).getTrackedEvents().size();

        command.handleMessage(new CodedRecord(1, InternalErrorCode.ENDPOINT_ERROR, 2));
        command.handleMessage(new ErrorCodeRecord(3));

        assertEquals(Collections.singletonList("CODED"),
                Command.getMixpanel(command).getTrackedEvents().subList(before, before + 1));
        assertEquals(before + 1, Command.getMixpanel(command).getTrackedEvents().size());
    }
}
