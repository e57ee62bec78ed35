package app.ble.gatt;

import com.assaabloy.mobilekeys.api.ApplicationProperty;
import com.assaabloy.mobilekeys.api.MobileKeysCallback;

import java.util.List;
import java.util.Queue;

/**
 * Builds the components that run at start-up and before each session with the credential server.
 */
public interface SdkComponent {
    MigrationRunner createComponents();

    MigrationRunner createSession(MobileKeysCallback callback, SessionToken sessionToken, EndpointSource endpointSource,
                                  EndpointState endpointState, Queue<QueuedRequest> connectionQueue,
                                  List<? extends ApplicationProperty> applicationProperties);
}
