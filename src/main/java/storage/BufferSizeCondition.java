package storage;

import android.os.Build;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Whether the cipher streams take the smaller buffer: on platforms before API 24.
 */
public final class BufferSizeCondition extends Lambda<Boolean> implements Function0<Boolean> {
    public static final BufferSizeCondition INSTANCE = new BufferSizeCondition();

    private BufferSizeCondition() {
        super(0);
    }

    @Override
    public Boolean invoke() {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.N;
    }
}
