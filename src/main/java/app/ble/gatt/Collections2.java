/*
 * Kotlin-style guard and helper functions for callers that want a value to pass a check or else
 * fail. Most guards share one path: a null-check on each function argument, then a test of the
 * value, then on failure a call to onFailure followed by a throw, so a failing value is never
 * returned. The variants taking an int mask stand in for calls that leave out the predicate: they
 * swap in a shared accept-everything lambda and then follow the same path. The remaining helpers
 * run a block against a ResourceScope that is then closed, drive an action from a supplier, and
 * SHA-256-hash the bytes of a sequence of items.
 */
package app.ble.gatt;

import kotlin.io.CloseableKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.InlineMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.sequences.SequencesKt;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import java.util.Iterator;

import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.util.encoders.Base64;

public final class Collections2 {
    /**
     * Returns value unchanged only when it is non-null and predicate returns true for it; a null
     * value fails without calling predicate, because the null test comes first in the condition.
     */
    public static final <T> T requireMatch(T value, Function1<? super T, Boolean> predicate, Function0 onFailure) {
        // The argument checks reject a null function with an exception before any guard logic
        // runs, so onFailure is not reached for a missing argument.
        Intrinsics.checkParameterIsNotNull(predicate,
                StringDecoder.decodePair("",
                (char) (KeyHolder.key() ^ 0xba093ee8),
                (char) (MaskHolder.mask() ^ 0xaa995513)));
        Intrinsics.checkParameterIsNotNull(onFailure,
                StringDecoder.decodeTriple("",
                (char) (KeyHolder.key() ^ 0xba093e92),
                (char) (SeedHolder.seed() ^ 0x980404f3),
                (char) (SeedHolder.seed() ^ 0x980404cf)));
        if (value == null || !predicate.invoke(value).booleanValue()) {
            // onFailure is expected to throw
            onFailure.invoke();
            // If onFailure returns normally, throwing null raises a NullPointerException, so the
            // method ends either by returning a passing value or by an exception.
            throw null;
        }
        return value;
    }

    // Body is inlined at call sites; only the reified-type marker remains here.
    public static final <T> String simpleTypeName() {
        Intrinsics.reifiedOperationMarker(4,
                StringDecoder.decodeTriple("",
                (char) (SaltHolder.salt() ^ 0x4cdef9a9),
                (char) (KeyHolder.key() ^ 0xba093e88),
                (char) (SeedHolder.seed() ^ 0x980404c9)));
        throw null;
    }

    public static final <T> T requireFalse(T value, Function0 onFailure) {
        Intrinsics.checkParameterIsNotNull(onFailure,
                StringDecoder.decodeTriple("",
                (char) (KeyHolder.key() ^ 0xba093e4e),
                (char) (SaltHolder.salt() ^ 0x4cdef9d2),
                (char) (KeyHolder.key() ^ 0xba093ebc)));
        if (!(value instanceof Boolean)) {
            Intrinsics.reifiedOperationMarker(3,
                    StringDecoder.decodeTriple("",
                    (char) (KeyHolder.key() ^ 0xba093e59),
                    (char) (MaskHolder.mask() ^ 0xaa9955bd),
                    (char) (SaltHolder.salt() ^ 0x4cdef9a1)));
            throw null;
        }
        if ((Boolean) value) {
            Intrinsics.reifiedOperationMarker(1,
                    StringDecoder.decodeTriple("",
                    (char) (KeyHolder.key() ^ 0xba093e51),
                    (char) (MaskHolder.mask() ^ 0xaa99554d),
                    (char) (SaltHolder.salt() ^ 0x4cdef9a5)));
            throw null;
        }
        // Reached only when value is a Boolean equal to false; onFailure runs before the throw.
        onFailure.invoke();
        throw null;
    }

    /**
     * Wraps the argument in a one-element list; a null argument yields a list holding null rather
     * than an empty list.
     */
    public static final <T> Iterable<T> iterableOf(T value) {
        return CollectionsKt.listOf(value);
    }

    /**
     * action receives value, never other, and runs only when areEqual reports a difference;
     * areEqual is null-safe, so two nulls count as equal and skip the action, while null against a
     * non-null value runs it.
     */
    public static final <T, U extends T> void whenNotEqual(T value, U other, Function1<? super T, Unit> action) {
        Intrinsics.checkParameterIsNotNull(action,
                StringDecoder.decodeTriple("",
                (char) (SaltHolder.salt() ^ 0x4cdef969),
                (char) (KeyHolder.key() ^ 0xba093e11),
                (char) (SeedHolder.seed() ^ 0x980404ce)));
        if (!Intrinsics.areEqual(value, other)) {
            action.invoke(value);
        }
    }

    /**
     * Entry for calls that may leave out predicate: mask carries one bit per omitted parameter,
     * and the checks after the swap mirror requireMatch. Example: mask 2 puts in AcceptAll, so "x"
     * passes while null still reaches onFailure; mask 0 keeps the caller's predicate.
     */
    public static Object requireMatchDefault(Object value, Function1 predicate, Function0 onFailure, int mask, Object marker) {
        // Stateless predicate that accepts everything, held as one shared INSTANCE so an omitted
        // predicate costs no allocation per call.
        final class AcceptAll extends Lambda implements Function1 {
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
        Intrinsics.checkParameterIsNotNull(predicate,
                StringDecoder.decodePair("",
                (char) (SeedHolder.seed() ^ 0x980404d2),
                (char) (SaltHolder.salt() ^ 0x4cdef9aa)));
        Intrinsics.checkParameterIsNotNull(onFailure,
                StringDecoder.decodeTriple("",
                (char) (KeyHolder.key() ^ 0xba093e1f),
                (char) (SeedHolder.seed() ^ 0x98040485),
                (char) (SeedHolder.seed() ^ 0x980404c9)));
        // The raw Function1 returns Object, so the result is cast to Boolean; a predicate
        // returning anything else fails here with ClassCastException before onFailure is
        // considered.
        if (value == null || !(Boolean) predicate.invoke(value)) {
            onFailure.invoke();
            throw null;
        }
        return value;
    }

    public static final boolean isNull(Object value) {
        return value == null;
    }

    /**
     * Same contract as requireMatch: a null value or a false predicate result leads to onFailure
     * and then a throw.
     */
    public static final <T> T requireMatchBoolean(T value, Function1<? super T, Boolean> predicate, Function0 onFailure) {
        Intrinsics.checkParameterIsNotNull(predicate,
                StringDecoder.decodeTriple("",
                (char) (MaskHolder.mask() ^ 0xaa995518),
                (char) (KeyHolder.key() ^ 0xba093e3a),
                (char) (MaskHolder.mask() ^ 0xaa995511)));
        Intrinsics.checkParameterIsNotNull(onFailure,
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

    /**
     * The returned value is always true, since a false condition never reaches the return; this
     * lets the call be used inline as an expression.
     */
    public static final boolean requireTrue(boolean condition, Function0 onFailure) {
        Intrinsics.checkParameterIsNotNull(onFailure,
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

    /**
     * Uses the runtime class, so a subclass instance reports the subclass name; anonymous classes
     * give an empty string.
     */
    public static final String simpleClassName(Object value) {
        Intrinsics.checkParameterIsNotNull(value,
                StringDecoder.decodePair("",
                (char) (SeedHolder.seed() ^ 0x98040461),
                (char) (SeedHolder.seed() ^ 0x980404ce)));
        return value.getClass().getSimpleName();
    }

    /**
     * Both elements must be non-null before predicate sees them. Example: (1, null) fails at the
     * null test without calling predicate, while (2, 3) with a predicate testing for an odd sum
     * returns Pair(2, 3).
     */
    public static final <T, U> Pair<T, U> pairIfValid(T first, U second, Function2<? super T, ? super U, Boolean> predicate, Function0 onFailure) {
        Intrinsics.checkParameterIsNotNull(predicate,
                StringDecoder.decodeTriple("",
                (char) (KeyHolder.key() ^ 0xba093ed9),
                (char) (SeedHolder.seed() ^ 0x98040492),
                (char) (SaltHolder.salt() ^ 0x4cdef9a0)));
        Intrinsics.checkParameterIsNotNull(onFailure,
                StringDecoder.decodePair("",
                (char) (MaskHolder.mask() ^ 0xaa99551e),
                (char) (SeedHolder.seed() ^ 0x980404cb)));
        if (first == null || second == null || !predicate.invoke(first, second).booleanValue()) {
            onFailure.invoke();
            throw null;
        }
        return new Pair<>(first, second);
    }

    /**
     * Only null or zero length counts; a string of spaces is not empty.
     */
    public static final boolean isNullOrEmpty(CharSequence sequence) {
        return sequence == null || sequence.length() == 0;
    }

    /**
     * Compares value with each element by equals, and a null value matches a null element; an
     * empty values array always gives false.
     */
    public static final <T> boolean arrayContains(T value, T... values) {
        Intrinsics.checkParameterIsNotNull(values,
                StringDecoder.decodePair("",
                (char) (MaskHolder.mask() ^ 0xaa99556f),
                (char) (KeyHolder.key() ^ 0xba093eb1)));
        return ArraysKt.contains(values, value);
    }

    /**
     * Creates a fresh ResourceScope for each call, hands it to block, and closes it exactly once,
     * whether block returns or throws.
     */
    public static final <T> T useResource(Function1<? super ResourceScope, ? extends T> block) {
        Intrinsics.checkParameterIsNotNull(block,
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
                InlineMarker.finallyStart(1);
                // closeFinally closes the scope and attaches any exception from close to e as
                // suppressed, so the exception rethrown is the one from block.
                CloseableKt.closeFinally(scope, e);
                InlineMarker.finallyEnd(1);
            }
        }
        InlineMarker.finallyStart(1);
        // On success the scope is closed before the result is returned; an exception from close
        // propagates and the result is lost.
        CloseableKt.closeFinally(scope, null);
        InlineMarker.finallyEnd(1);
        return (T) result;
    }

    /**
     * Calls supplier repeatedly and passes each non-null result to action. Example: a supplier
     * returning 1, 2, then null is called three times, and action runs with 1 and then 2.
     */
    public static final <T> void forEachGenerated(Function0<? extends T> supplier, Function1<? super T, Unit> action) {
        Intrinsics.checkParameterIsNotNull(supplier,
                StringDecoder.decodeTriple("",
                (char) (KeyHolder.key() ^ 0xba093e62),
                (char) (MaskHolder.mask() ^ 0xaa995528),
                (char) (SaltHolder.salt() ^ 0x4cdef9a1)));
        Intrinsics.checkParameterIsNotNull(action,
                StringDecoder.decodeTriple("",
                (char) (SeedHolder.seed() ^ 0x9804046d),
                (char) (MaskHolder.mask() ^ 0xaa99553f),
                (char) (SeedHolder.seed() ^ 0x980404ce)));
        final class NextValue extends Lambda<T> implements Function0<T> {
            public NextValue() {
                super(0);
            }

            @Override
            public final T invoke() {
                return supplier.invoke();
            }
        }
        // The generated sequence ends when the supplier returns null.
        for (Iterator iterator = SequencesKt.generateSequence(new NextValue()).iterator(); iterator.hasNext();) {
            Object item = iterator.next();
            // Each item reaches action before the supplier is called again, so action may change
            // what the supplier returns next; a supplier that never returns null keeps the loop
            // running indefinitely.
            action.invoke((T) item);
        }
    }

    /**
     * Runs action only when areEqual holds, passing value rather than other; the cast to U is
     * unchecked after erasure, so nothing is checked at runtime.
     */
    public static final <T, U extends T> void whenEqual(T value, U other, Function1<? super U, Unit> action) {
        Intrinsics.checkParameterIsNotNull(action,
                StringDecoder.decodePair("",
                (char) (MaskHolder.mask() ^ 0xaa995540),
                (char) (KeyHolder.key() ^ 0xba093eba)));
        if (Intrinsics.areEqual(value, other)) {
            action.invoke((U) value);
        }
    }

    /**
     * Counterpart of pairIfValid for calls that may omit the predicate; predicate is the third
     * parameter, so its bit is 4. Example: mask 4 accepts (1, 2) as Pair(1, 2), while (1, null)
     * still fails at the null test.
     */
    public static Pair pairIfValidDefault(Object first, Object second, Function2 predicate, Function0 onFailure, int mask, Object marker) {
        final class AcceptAllPairs extends Lambda implements Function2 {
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
        Intrinsics.checkParameterIsNotNull(predicate,
                StringDecoder.decodeTriple("",
                (char) (MaskHolder.mask() ^ 0xaa9955d7),
                (char) (SaltHolder.salt() ^ 0x4cdef925),
                (char) (SaltHolder.salt() ^ 0x4cdef9a2)));
        Intrinsics.checkParameterIsNotNull(onFailure,
                StringDecoder.decodeTriple("",
                (char) (SeedHolder.seed() ^ 0x980404fc),
                (char) (SaltHolder.salt() ^ 0x4cdef92e),
                (char) (SaltHolder.salt() ^ 0x4cdef9a4)));
        if (first == null || second == null || !(Boolean) predicate.invoke(first, second)) {
            onFailure.invoke();
            throw null;
        }
        return new Pair<>(first, second);
    }

    public static final boolean isNotNull(Object value) {
        return value != null;
    }

    public static Object requireMatchBooleanDefault(Object value, Function1 predicate, Function0 onFailure, int mask, Object marker) {
        final class AcceptAnyValue extends Lambda implements Function1 {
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
        // Bit 2 marks an omitted predicate, which is replaced by AcceptAnyValue; with mask 2 any
        // non-null value passes, while mask 0 keeps the caller's predicate.
        if ((mask & 2) != 0) {
            predicate = AcceptAnyValue.INSTANCE;
        }
        Intrinsics.checkParameterIsNotNull(predicate,
                StringDecoder.decodeTriple("",
                (char) (KeyHolder.key() ^ 0xba093ecc),
                (char) (KeyHolder.key() ^ 0xba093e74),
                (char) (MaskHolder.mask() ^ 0xaa995517)));
        Intrinsics.checkParameterIsNotNull(onFailure,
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

    /**
     * condition is invoked exactly once, and its result decides whether onFailure runs.
     */
    public static final boolean requireSupplierTrue(Function0<Boolean> condition, Function0 onFailure) {
        Intrinsics.checkParameterIsNotNull(condition,
                StringDecoder.decodePair("",
                (char) (MaskHolder.mask() ^ 0xaa9955da),
                (char) (SaltHolder.salt() ^ 0x4cdef9a6)));
        Intrinsics.checkParameterIsNotNull(onFailure,
                StringDecoder.decodeTriple("",
                (char) (SaltHolder.salt() ^ 0x4cdef94b),
                (char) (SeedHolder.seed() ^ 0x98040454),
                (char) (KeyHolder.key() ^ 0xba093eba)));
        // Unboxing a null Boolean from condition throws NullPointerException here, before
        // onFailure is considered.
        boolean result = condition.invoke().booleanValue();
        if (!result) {
            onFailure.invoke();
            throw null;
        }
        return result;
    }

    /**
     * Feeds the toBytes output for each item into one SHA-256 digest in iteration order and
     * returns the 32-byte result as Base64 text.
     */
    public static final <T> String hashAllToHex(Iterable<? extends T> iterable, Function1<? super T, byte[]> toBytes) {
        Intrinsics.checkParameterIsNotNull(iterable,
                StringDecoder.decodeTriple("",
                (char) (MaskHolder.mask() ^ 0xaa9955b5),
                (char) (MaskHolder.mask() ^ 0xaa9955a4),
                (char) (SeedHolder.seed() ^ 0x980404ce)));
        Intrinsics.checkParameterIsNotNull(toBytes,
                StringDecoder.decodeTriple("",
                (char) (SeedHolder.seed() ^ 0x98040459),
                (char) (KeyHolder.key() ^ 0xba093e64),
                (char) (SeedHolder.seed() ^ 0x980404c8)));
        SHA256Digest digest = new SHA256Digest();
        for (T item : iterable) {
            byte[] chunk = toBytes.invoke(item);
            // Chunks are appended with no separators or lengths, so the result depends only on the
            // joined bytes: items yielding {1,2} then {3} hash the same as {1} then {2,3}.
            digest.update(chunk, 0, chunk.length);
        }
        // getDigestSize is 32 for SHA-256, and doFinal writes the hash into this buffer; an empty
        // iterable gives the hash of zero bytes.
        byte[] hash = new byte[digest.getDigestSize()];
        digest.doFinal(hash, 0);
        // 32 bytes encode to 44 Base64 characters ending in one '=' pad, whatever the input.
        String hex = Base64.toBase64String(hash);
        Intrinsics.checkExpressionValueIsNotNull(hex,
                StringDecoder.decodePair("",
                (char) (SeedHolder.seed() ^ 0x980404ce),
                (char) (SaltHolder.salt() ^ 0x4cdef9a1)));
        return hex;
    }
}
