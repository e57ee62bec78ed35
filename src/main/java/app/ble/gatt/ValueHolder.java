/*
 * Mutable box for one value, possibly null, with one shared empty instance. empty() reaches that
 * instance through Companion.requireEmpty, which returns it as the caller's type parameter.
 * Because that instance is shared and mutable, a value set on it shows up through every later
 * empty() call.
 */
package app.ble.gatt;

import kotlin.TypeCastException;
import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ValueHolder<T> {
    public static final Companion Companion = new Companion(null);
    /**
     * Created once when the class is initialised; getEmpty returns this same object every time.
     */
    private static final ValueHolder<Object> EMPTY = new ValueHolder<>();
    private T value;

    private ValueHolder() {
        this.value = null;
    }

    public ValueHolder(T value) {
        this.value = value;
    }

    public final void setValue(T t) {
        this.value = t;
    }

    public final T getValue() {
        return this.value;
    }

    public static final <T> ValueHolder<T> empty() {
        return Companion.requireEmpty();
    }

    public static final ValueHolder getEmpty() {
        return EMPTY;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        public final <T> ValueHolder<T> requireEmpty() {
            ValueHolder empty = ValueHolder.getEmpty();
            // EMPTY is assigned during class initialisation, so this branch is the normal path;
            // the throw below runs only if the field is null.
            if (empty != null) {
                return empty;
            }
            throw new TypeCastException(StringDecoder.decodeWithTwoKeys("",
                    (char) (SecondaryKeySource.getKey() ^ 0x4cdef9b5),
                    (char) (SecondaryKeySource.getKey() ^ 0x4cdef9a4)));
        }
    }
}
