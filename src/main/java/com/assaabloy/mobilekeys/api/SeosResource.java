package com.assaabloy.mobilekeys.api;

import com.assaabloy.seos.access.apdu.ApduCommand;
import com.assaabloy.seos.access.apdu.ApduResult;

import java.io.Closeable;

/**
 * A reader reached over some resource: opened, read command by command (null once it has no more), answered, closed.
 */
public interface SeosResource extends Closeable {
    void open();

    ApduCommand read();

    void write(ApduResult result);
}
