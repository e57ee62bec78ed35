/*
 * Keeps Closeables on a stack so that close releases them in reverse order of registration.
 */
package app.ble.gatt;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Closes every resource registered with it, the last registered first.
 */
public final class ResourceScope implements Closeable {
    private final Deque<Closeable> resources = new ArrayDeque<>();

    /**
     * Returns its argument, so a resource can be registered where it is created.
     */
    public <T extends Closeable> T register(T resource) {
        resources.push(resource);
        return resource;
    }

    @Override
    public void close() throws IOException {
        while (!resources.isEmpty()) {
            // If one close throws, the loop stops and the remaining resources stay registered
            // until close is called again.
            resources.pop().close();
        }
    }
}
