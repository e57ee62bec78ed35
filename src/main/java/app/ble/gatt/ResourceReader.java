/*
 * Wraps a SeosResource as a zero-argument Kotlin function, so each invoke call reads the resource
 * again.
 */
package app.ble.gatt;

import com.assaabloy.mobilekeys.api.SeosResource;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResourceReader extends Lambda implements Function0 {
    public final SeosResource resource;

    public ResourceReader(SeosResource seosResource) {
        super(0);
        this.resource = seosResource;
    }

    @Override
    public final Object invoke() {
        return this.resource.read();
    }
}
