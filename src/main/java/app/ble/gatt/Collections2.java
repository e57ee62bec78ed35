package app.ble.gatt;

import i.a0.b_2;
import i.b0.c.a;
import i.b0.c.l_2;
import i.b0.c.p;
import i.b0.d.k_2;
import i.b0.d.m_2;
import i.h0.i_2;
import i.n_2;
import i.v;
import i.w.d_2;
import i.w.j_2;

import java.util.Iterator;

import m.a.b.n0.x;

public final class Collections2 {
    public static final <T> T requireMatch(T value, l_2<? super T, Boolean> predicate, a onFailure) {
        i.b0.d.l_2.f(predicate,
                StringDecoder.decodePair("",
                (char) (KeyHolder.key() ^ 0xba093ee8),
                (char) (MaskHolder.mask() ^ 0xaa995513)));
        i.b0.d.l_2.f(onFailure,
                StringDecoder.decodeTriple("",
                (char) (KeyHolder.key() ^ 0xba093e92),
                (char) (SeedHolder.seed() ^ 0x980404f3),
                (char) (SeedHolder.seed() ^ 0x980404cf)));
        if (value == null || !predicate.invoke(value).booleanValue()) {
            // onFailure is expected to throw
            onFailure.invoke();
            throw null;
        }
        return value;
    }

    // Body is inlined at call sites; only the reified-type marker remains here.
    public static final <T> String simpleTypeName() {
        i.b0.d.l_2.i(4,
                StringDecoder.decodeTriple("",
                (char) (SaltHolder.salt() ^ 0x4cdef9a9),
                (char) (KeyHolder.key() ^ 0xba093e88),
                (char) (SeedHolder.seed() ^ 0x980404c9)));
        throw null;
    }

    public static final <T> T requireFalse(T value, a onFailure) {
        i.b0.d.l_2.f(onFailure,
                StringDecoder.decodeTriple("",
                (char) (KeyHolder.key() ^ 0xba093e4e),
                (char) (SaltHolder.salt() ^ 0x4cdef9d2),
                (char) (KeyHolder.key() ^ 0xba093ebc)));
        if (!(value instanceof Boolean)) {
            i.b0.d.l_2.i(3,
                    StringDecoder.decodeTriple("",
                    (char) (KeyHolder.key() ^ 0xba093e59),
                    (char) (MaskHolder.mask() ^ 0xaa9955bd),
                    (char) (SaltHolder.salt() ^ 0x4cdef9a1)));
            throw null;
        }
        if ((Boolean) value) {
            i.b0.d.l_2.i(1,
                    StringDecoder.decodeTriple("",
                    (char) (KeyHolder.key() ^ 0xba093e51),
                    (char) (MaskHolder.mask() ^ 0xaa99554d),
                    (char) (SaltHolder.salt() ^ 0x4cdef9a5)));
            throw null;
        }
        onFailure.invoke();
        throw null;
    }

    public static final <T> Iterable<T> iterableOf(T value) {
        return j_2.b(value);
    }

    public static final <T, U extends T> void whenNotEqual(T value, U other, l_2<? super T, v> action) {
        i.b0.d.l_2.f(action,
                StringDecoder.decodeTriple("",
                (char) (SaltHolder.salt() ^ 0x4cdef969),
                (char) (KeyHolder.key() ^ 0xba093e11),
                (char) (SeedHolder.seed() ^ 0x980404ce)));
        if (!i.b0.d.l_2.a(value, other)) {
            action.invoke(value);
        }
    }

    public static Object requireMatchDefault(Object value, l_2 predicate, a onFailure, int mask, Object marker) {
        final class AcceptAll extends m_2 implements l_2 {
            public static final AcceptAll INSTANCE = new AcceptAll();

            public AcceptAll() {
                super(1);
            }

            @Override
            public Object invoke(Object value) {
                return alwaysTrue(value);
            }

            public final boolean alwaysTrue(Object value) {
                return true;
            }
        }
        // Bit 2 set: the predicate was not supplied, so every value is accepted.
        if ((mask & 2) != 0) {
            predicate = AcceptAll.INSTANCE;
        }
        i.b0.d.l_2.f(predicate,
                StringDecoder.decodePair("",
                (char) (SeedHolder.seed() ^ 0x980404d2),
                (char) (SaltHolder.salt() ^ 0x4cdef9aa)));
        i.b0.d.l_2.f(onFailure,
                StringDecoder.decodeTriple("",
                (char) (KeyHolder.key() ^ 0xba093e1f),
                (char) (SeedHolder.seed() ^ 0x98040485),
                (char) (SeedHolder.seed() ^ 0x980404c9)));
        if (value == null || !(Boolean) predicate.invoke(value)) {
            onFailure.invoke();
            throw null;
        }
        return value;
    }

    public static final boolean isNull(Object value) {
        return value == null;
    }

    public static final <T> T requireMatchBoolean(T value, l_2<? super T, Boolean> predicate, a onFailure) {
        i.b0.d.l_2.f(predicate,
                StringDecoder.decodeTriple("",
                (char) (MaskHolder.mask() ^ 0xaa995518),
                (char) (KeyHolder.key() ^ 0xba093e3a),
                (char) (MaskHolder.mask() ^ 0xaa995511)));
        i.b0.d.l_2.f(onFailure,
                StringDecoder.decodeTriple("",
                (char) (KeyHolder.key() ^ 0xba093edc),
                (char) (KeyHolder.key() ^ 0xba093eb3),
                (char) (SeedHolder.seed() ^ 0x980404cc)));
        if (value == null || !predicate.invoke(value).booleanValue()) {
            onFailure.invoke();
            throw null;
        }
        return value;
    }

    public static final boolean requireTrue(boolean condition, a onFailure) {
        i.b0.d.l_2.f(onFailure,
                StringDecoder.decodeTriple("",
                (char) (MaskHolder.mask() ^ 0xaa99559a),
                (char) (KeyHolder.key() ^ 0xba093e3d),
                (char) (MaskHolder.mask() ^ 0xaa995511)));
        if (!condition) {
            onFailure.invoke();
            throw null;
        }
        return condition;
    }

    public static final String simpleClassName(Object value) {
        i.b0.d.l_2.f(value,
                StringDecoder.decodePair("",
                (char) (SeedHolder.seed() ^ 0x98040461),
                (char) (SeedHolder.seed() ^ 0x980404ce)));
        return value.getClass().getSimpleName();
    }

    public static final <T, U> n_2<T, U> pairIfValid(T first, U second, p<? super T, ? super U, Boolean> predicate, a onFailure) {
        i.b0.d.l_2.f(predicate,
                StringDecoder.decodeTriple("",
                (char) (KeyHolder.key() ^ 0xba093ed9),
                (char) (SeedHolder.seed() ^ 0x98040492),
                (char) (SaltHolder.salt() ^ 0x4cdef9a0)));
        i.b0.d.l_2.f(onFailure,
                StringDecoder.decodePair("",
                (char) (MaskHolder.mask() ^ 0xaa99551e),
                (char) (SeedHolder.seed() ^ 0x980404cb)));
        if (first == null || second == null || !predicate.invoke(first, second).booleanValue()) {
            onFailure.invoke();
            throw null;
        }
        return new n_2<>(first, second);
    }

    public static final boolean isNullOrEmpty(CharSequence sequence) {
        return sequence == null || sequence.length() == 0;
    }

    public static final <T> boolean arrayContains(T value, T... values) {
        i.b0.d.l_2.f(values,
                StringDecoder.decodePair("",
                (char) (MaskHolder.mask() ^ 0xaa99556f),
                (char) (KeyHolder.key() ^ 0xba093eb1)));
        return d_2.m(values, value);
    }

    public static final <T> T useResource(l_2<? super ResourceScope, ? extends T> block) {
        i.b0.d.l_2.f(block,
                StringDecoder.decodeTriple("",
                (char) (SeedHolder.seed() ^ 0x98040401),
                (char) (KeyHolder.key() ^ 0xba093ed1),
                (char) (MaskHolder.mask() ^ 0xaa995513)));
        ResourceScope scope = new ResourceScope();
        Object result;
        try {
            result = block.invoke(scope);
        } catch (Throwable e) {
            try {
                throw e;
            } finally {
                k_2.b(1);
                b_2.a(scope, e);
                k_2.a(1);
            }
        }
        k_2.b(1);
        b_2.a(scope, null);
        k_2.a(1);
        return (T) result;
    }

    public static final <T> void forEachGenerated(a<? extends T> supplier, l_2<? super T, v> action) {
        i.b0.d.l_2.f(supplier,
                StringDecoder.decodeTriple("",
                (char) (KeyHolder.key() ^ 0xba093e62),
                (char) (MaskHolder.mask() ^ 0xaa995528),
                (char) (SaltHolder.salt() ^ 0x4cdef9a1)));
        i.b0.d.l_2.f(action,
                StringDecoder.decodeTriple("",
                (char) (SeedHolder.seed() ^ 0x9804046d),
                (char) (MaskHolder.mask() ^ 0xaa99553f),
                (char) (SeedHolder.seed() ^ 0x980404ce)));
        final class NextValue extends m_2<T> implements a<T> {
            public NextValue() {
                super(0);
            }

            @Override
            public final T invoke() {
                return supplier.invoke();
            }
        }
        // The generated sequence ends when the supplier returns null.
        for (Iterator iterator = i_2.e(new NextValue()).iterator(); iterator.hasNext();) {
            Object item = iterator.next();
            action.invoke((T) item);
        }
    }

    public static final <T, U extends T> void whenEqual(T value, U other, l_2<? super U, v> action) {
        i.b0.d.l_2.f(action,
                StringDecoder.decodePair("",
                (char) (MaskHolder.mask() ^ 0xaa995540),
                (char) (KeyHolder.key() ^ 0xba093eba)));
        if (i.b0.d.l_2.a(value, other)) {
            action.invoke((U) value);
        }
    }

    public static n_2 pairIfValidDefault(Object first, Object second, p predicate, a onFailure, int mask, Object marker) {
        final class AcceptAllPairs extends m_2 implements p {
            public static final AcceptAllPairs INSTANCE = new AcceptAllPairs();

            public AcceptAllPairs() {
                super(2);
            }

            @Override
            public Object invoke(Object first, Object second) {
                return alwaysTrue(first, second);
            }

            public final boolean alwaysTrue(Object first, Object second) {
                return true;
            }
        }
        // Bit 4 set: the predicate was not supplied, so every pair is accepted.
        if ((mask & 4) != 0) {
            predicate = AcceptAllPairs.INSTANCE;
        }
        i.b0.d.l_2.f(predicate,
                StringDecoder.decodeTriple("",
                (char) (MaskHolder.mask() ^ 0xaa9955d7),
                (char) (SaltHolder.salt() ^ 0x4cdef925),
                (char) (SaltHolder.salt() ^ 0x4cdef9a2)));
        i.b0.d.l_2.f(onFailure,
                StringDecoder.decodeTriple("",
                (char) (SeedHolder.seed() ^ 0x980404fc),
                (char) (SaltHolder.salt() ^ 0x4cdef92e),
                (char) (SaltHolder.salt() ^ 0x4cdef9a4)));
        if (first == null || second == null || !(Boolean) predicate.invoke(first, second)) {
            onFailure.invoke();
            throw null;
        }
        return new n_2<>(first, second);
    }

    public static final boolean isNotNull(Object value) {
        return value != null;
    }

    public static Object requireMatchBooleanDefault(Object value, l_2 predicate, a onFailure, int mask, Object marker) {
        final class AcceptAnyValue extends m_2 implements l_2 {
            public static final AcceptAnyValue INSTANCE = new AcceptAnyValue();

            public AcceptAnyValue() {
                super(1);
            }

            @Override
            public Object invoke(Object value) {
                return alwaysTrue(value);
            }

            public final boolean alwaysTrue(Object value) {
                return true;
            }
        }
        if ((mask & 1) != 0) {
            predicate = AcceptAnyValue.INSTANCE;
        }
        i.b0.d.l_2.f(predicate,
                StringDecoder.decodeTriple("",
                (char) (KeyHolder.key() ^ 0xba093ecc),
                (char) (KeyHolder.key() ^ 0xba093e74),
                (char) (MaskHolder.mask() ^ 0xaa995517)));
        i.b0.d.l_2.f(onFailure,
                StringDecoder.decodeTriple("",
                (char) (SaltHolder.salt() ^ 0x4cdef902),
                (char) (MaskHolder.mask() ^ 0xaa995505),
                (char) (KeyHolder.key() ^ 0xba093ebb)));
        if (value == null || !(Boolean) predicate.invoke(value)) {
            onFailure.invoke();
            throw null;
        }
        return value;
    }

    public static final boolean requireSupplierTrue(a<Boolean> condition, a onFailure) {
        i.b0.d.l_2.f(condition,
                StringDecoder.decodePair("",
                (char) (MaskHolder.mask() ^ 0xaa9955da),
                (char) (SaltHolder.salt() ^ 0x4cdef9a6)));
        i.b0.d.l_2.f(onFailure,
                StringDecoder.decodeTriple("",
                (char) (SaltHolder.salt() ^ 0x4cdef94b),
                (char) (SeedHolder.seed() ^ 0x98040454),
                (char) (KeyHolder.key() ^ 0xba093eba)));
        boolean result = condition.invoke().booleanValue();
        if (!result) {
            onFailure.invoke();
            throw null;
        }
        return result;
    }

    public static final <T> String hashAllToHex(Iterable<? extends T> iterable, l_2<? super T, byte[]> toBytes) {
        i.b0.d.l_2.f(iterable,
                StringDecoder.decodeTriple("",
                (char) (MaskHolder.mask() ^ 0xaa9955b5),
                (char) (MaskHolder.mask() ^ 0xaa9955a4),
                (char) (SeedHolder.seed() ^ 0x980404ce)));
        i.b0.d.l_2.f(toBytes,
                StringDecoder.decodeTriple("",
                (char) (SeedHolder.seed() ^ 0x98040459),
                (char) (KeyHolder.key() ^ 0xba093e64),
                (char) (SeedHolder.seed() ^ 0x980404c8)));
        x digest = new x();
        for (T item : iterable) {
            byte[] chunk = toBytes.invoke(item);
            digest.update(chunk, 0, chunk.length);
        }
        byte[] hash = new byte[digest.getDigestSize()];
        digest.doFinal(hash, 0);
        String hex = m.a.g.q.a.d(hash);
        i.b0.d.l_2.b(hex,
                StringDecoder.decodePair("",
                (char) (SeedHolder.seed() ^ 0x980404ce),
                (char) (SaltHolder.salt() ^ 0x4cdef9a1)));
        return hex;
    }
}
