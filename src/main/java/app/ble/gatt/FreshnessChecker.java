/*
 * Lets one operation at a time hold ownership, with an optional cool-down after each release.
 * tryAcquire gives ownership to an op only when nobody holds it and the clock has reached the
 * deadline set by the last release. releaseWithDelay frees ownership only for the same object
 * reference and moves the deadline forward, so the next acquire must wait that long. The fields
 * owner, deadline and lastTime are shared state, changed only inside synchronized methods.
 */
package app.ble.gatt;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public final class FreshnessChecker {
    private final Clock clock;
    /**
     * Earliest clock time for a new acquire; it starts at 0 and each release sets it to release
     * time plus delay.
     */
    private long deadline;
    /**
     * Clock time of the latest successful acquire, used to measure how long the owner has held it.
     */
    private long lastTime;
    private Object owner;

    public FreshnessChecker(Clock clock)  {
        Intrinsics.checkParameterIsNotNull(clock, StringCipher.decodeWithTwoKeys("",
                (char) (SeedAlpha.seed() ^ 0xba093e6e),
                (char) (SeedBeta.seed() ^ 0x4cdef9a5)));
        this.clock = clock;
    }

    public FreshnessChecker() {
        // Mask 1 makes the next constructor put a SystemClock in place of the null clock.
        this(null, 1, null);
    }

    // Default-argument constructor: bit 0 of the mask selects a system clock.
    public FreshnessChecker(Clock clock, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? new SystemClock() : clock);
    }

    public synchronized boolean tryAcquire(Object op) {
        Intrinsics.checkParameterIsNotNull(op, StringCipher.decodeWithTwoKeys("",
                (char) (SeedDelta.seed() ^ 0x98040453),
                (char) (SeedDelta.seed() ^ 0x980404ce)));
        long now = clock.now();
        boolean acquired;
        // Example: after a release at 5000 with delay 300, the deadline is 5300; an acquire at
        // 5299 fails and one at 5300 succeeds.
        if (owner == null && now >= deadline) {
            owner = op;
            lastTime = now;
            acquired = true;
        } else {
            validateTime(now);
            acquired = false;
        }
        return acquired;
    }

    // Fails when the current owner has held the lock for more than 20 seconds.
    private void validateTime(long now) {
        // Example: lastTime 1000 and deadline 500 make a call at 21001 throw, while a call at
        // 21000 only returns false.
        if (now >= this.deadline && now > this.lastTime + 20000L) {
            throw new IllegalStateException(StringCipher.decodeWithTwoKeys("",
                    (char) (SeedGamma.seed() ^ 0xaa99559d),
                    (char) (SeedDelta.seed() ^ 0x980404ca)) + now
                    + StringCipher.decodeWithTwoKeys("",
                    (char) (SeedGamma.seed() ^ 0xaa9955e1),
                    (char) (SeedDelta.seed() ^ 0x980404c9)) + this.lastTime
                    + StringCipher.decodeWithThreeKeys("",
                    (char) (SeedDelta.seed() ^ 0x9804043f),
                    (char) (SeedBeta.seed() ^ 0x4cdef9ad),
                    (char) (SeedAlpha.seed() ^ 0xba093eb8))
                    + this.deadline + StringCipher.decodeWithTwoKeys("",
                    (char) (SeedAlpha.seed() ^ 0xba093ec7),
                    (char) (SeedBeta.seed() ^ 0x4cdef9a5)) + this.owner);
        }
    }

    public final boolean release(Object op) {
        // Mask 2 tells the helper the delay was omitted, so ownership is freed with no cool-down.
        return releaseWithDelay$default(this, op, 0L, 2, null);
    }

    public final synchronized boolean releaseWithDelay(Object op, long delayInMillis) {
        Intrinsics.checkParameterIsNotNull(op, StringCipher.decodeWithTwoKeys("",
                (char) (SeedBeta.seed() ^ 0x4cdef9dc),
                (char) (SeedAlpha.seed() ^ 0xba093ebf)));
        boolean wasOwner;
        // Identity comparison: an equal but different object does not count as the owner and
        // leaves the state untouched.
        if (this.owner == op) {
            this.deadline = this.clock.now() + delayInMillis;
            this.owner = null;
            wasOwner = true;
        } else {
            wasOwner = false;
        }
        return wasOwner;
    }

    public static boolean releaseWithDelay$default(FreshnessChecker freshnessChecker, Object op, long delayInMillis, int mask, Object marker) {
        if ((mask & 2) != 0) {
            delayInMillis = 0L;
        }
        return freshnessChecker.releaseWithDelay(op, delayInMillis);
    }

    public final synchronized boolean isOwner(Object op) {
        Intrinsics.checkParameterIsNotNull(op, StringCipher.decodeWithThreeKeys("",
                (char) (SeedAlpha.seed() ^ 0xba093ed7),
                (char) (SeedGamma.seed() ^ 0xaa995529),
                (char) (SeedBeta.seed() ^ 0x4cdef9a2)));
        return this.owner == op;
    }
}
