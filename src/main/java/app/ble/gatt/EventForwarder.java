package app.ble.gatt;

import android.content.Context;

import com.assaabloy.mobilekeys.api.EventReceiver;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps the {@link EventBus} mechanism.
 *
 * @param <ListenerType> The type of the listener to dispatch to.
 */
public class EventForwarder<ListenerType> implements EventReceiver {

    /**
     * @param <ListenerType> The type used when dispatching to listeners.
     */
    public interface Dispatcher<ListenerType> {
        /**
         * Called when dispatching an event.
         *
         * @param listener The listener to dispatch to.
         * @param event    The event object.
         */
        void dispatch(ListenerType listener, Object event);
    }

    private final EventBus registry;
    private final Class<?> eventClass;
    private final Dispatcher<ListenerType> dispatcher;
    private ListenerType listener;

    /**
     * @param context       Used to obtain the application context.
     * @param eventClass    The type of event this forwarder should dispatch on.
     * @param dispatcher    The {@link Dispatcher} to use when dispatching events.
     */
    public EventForwarder(Context context, 
                          Class<?> eventClass,
                          Dispatcher<ListenerType> dispatcher) 
    {
        Intrinsics.checkParameterIsNotNull(context, StringCipher.decodeWithThreeKeys("",
                (char) (SeedGamma.seed() ^ 0xaa9955dd),
                (char) (SeedGamma.seed() ^ 0xaa995513),
                (char) (SeedGamma.seed() ^ 0xaa995516)));
        Intrinsics.checkParameterIsNotNull(eventClass, StringCipher.decodeWithTwoKeys("",
                (char) (SeedGamma.seed() ^ 0xaa995548),
                (char) (SeedBeta.seed() ^ 0x4cdef9a0)));
        Intrinsics.checkParameterIsNotNull(dispatcher, StringCipher.decodeWithThreeKeys("",
                (char) (SeedAlpha.seed() ^ 0xba093ee3),
                (char) (SeedBeta.seed() ^ 0x4cdef9bb),
                (char) (SeedAlpha.seed() ^ 0xba093ebc)));
        this.eventClass = eventClass;
        this.dispatcher = dispatcher;
        EventBus eventBus = EventBus.getInstance(context.getApplicationContext());
        Intrinsics.checkExpressionValueIsNotNull(eventBus, StringCipher.decodeWithTwoKeys("",
                (char) (SeedDelta.seed() ^ 0x980404d9),
                (char) (SeedDelta.seed() ^ 0x980404ce)));
        this.registry = eventBus;
    }

    @Override
    public void onEvent(Object event) {
        Intrinsics.checkParameterIsNotNull(event, StringCipher.decodeWithTwoKeys("",
                (char) (SeedAlpha.seed() ^ 0xba093ee8),
                (char) (SeedDelta.seed() ^ 0x980404cf)));
        ListenerType current = listener;
        // This `if` is needed in case this method is invoked after `unregisterReceiver` is called.
        if (current != null) {
            dispatcher.dispatch(current, event);
        }
    }

    public void registerReceiver(ListenerType listener) {
        this.listener = listener;
        this.registry.register(this, this.eventClass);
    }

    public void unregisterReceiver() {
        this.listener = null;
        this.registry.unregister(this, this.eventClass);
    }
}
