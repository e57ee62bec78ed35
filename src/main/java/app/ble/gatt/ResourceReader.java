package app.ble.gatt;

import com.assaabloy.mobilekeys.api.SeosResource;

import i.b0.c.a;
import i.b0.d.m_2;

public final class ResourceReader extends m_2 implements a {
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
