/*
 * A process-wide publish/subscribe bus that delivers events to receivers on the main thread.
 * Receivers register for an exact event class in a static map. When that class has receivers, post
 * queues a message to a Handler on the main looper, and handleEvent later looks the set up again
 * and calls each receiver. Map access is synchronized on the map itself, and the single instance
 * is created under a separate lock.
 */
package app.ble.gatt;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.assaabloy.mobilekeys.api.EventReceiver;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class EventBus {
    private static final Logger log = LoggerFactory.getLogger(EventBus.class);
    /**
     * Created once by getInstance and then returned to every caller.
     */
    private static EventBus instance;

    private static final Object lock = new Object();
    /**
     * Keyed by the event's runtime class, so a receiver registered for a superclass or interface
     * gets no events of subclasses.
     */
    private static final Map<Class<?>, Set<EventReceiver>> receiversByType = new HashMap<Class<?>, Set<EventReceiver>>();

    private final Handler handler;

    private EventBus(Context context) {
        // Bound to the main looper, so handleMessage and every onEvent run on the main thread,
        // whichever thread called post.
        handler = new Handler(context.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                EventHolder event = (EventHolder) msg.obj;

                // Falls back to the default Handler behaviour when no receiver took the event, for
                // example when every receiver was unregistered between post and delivery.
                if (!handleEvent(event)) {
                    super.handleMessage(msg);
                }
            }
        };
    }

    private boolean handleEvent(EventHolder event) {
        synchronized (receiversByType) {
            Set<EventReceiver> receivers = receiversByType.get(event.event.getClass());

            boolean handled = false;

            if (receivers != null && !receivers.isEmpty()) {
                // Iterates a copy, so a receiver that registers or unregisters on this thread
                // during onEvent does not change the set while it is being iterated.
                List<EventReceiver> receiversSnapshot = new ArrayList<EventReceiver>(receivers);
                event.event.getClass().getSimpleName();
                receiversByType.size();

                for (EventReceiver receiver : receiversSnapshot) {
                    receiver.onEvent(event.event);
                    handled = true;
                }
            }

            return handled;
        }
    }

    public static EventBus getInstance(Context context) {
        synchronized (lock) {
            // Stores the application context, so the bus does not keep hold of an activity or
            // service context that was passed in.
            if (instance == null) instance = new EventBus(context.getApplicationContext());

            return instance;
        }
    }

    public void unregister(EventReceiver receiver, Class<?> eventType) {
        synchronized (receiversByType) {
            Set<EventReceiver> receivers = receiversByType.get(eventType);

            if (receivers != null) {
                receivers.remove(receiver);

                // Empty sets are removed so that post finds null for that type and queues nothing.
                if (receivers.isEmpty()) {
                    receiversByType.remove(eventType);
                }
            }
        }
    }

    public void register(EventReceiver receiver, Class<?> eventType) {
        synchronized (receiversByType) {
            Set<EventReceiver> receivers = receiversByType.get(eventType);

            if (receivers == null) {
                receivers = new HashSet<EventReceiver>();
                receiversByType.put(eventType, receivers);
            }

            receivers.add(receiver);
        }
    }

    public void post(Object event) {
        synchronized (receiversByType) {
            Set<EventReceiver> receivers = receiversByType.get(event.getClass());

            // Receivers are looked up again at delivery, so the receivers that get the event are
            // those registered when the message is handled, not when it was posted.
            if (receivers != null) {
                EventHolder holder = new EventHolder();
                holder.event = event;
                Message msg = handler.obtainMessage(0, holder);
                handler.sendMessage(msg);
            }
        }
    }

    private static class EventHolder {
        public Object event;
    }
}
