/*
 * Adapts a Kotlin Function0 to Runnable so that a block can be handed to executors; each run
 * invokes the block once and passes its result to a Kotlin not-null check, which throws if the
 * block returned null.
 */
package app.ble.gatt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class RunnableBlock implements Runnable {

    private final Function0 block;

    public RunnableBlock(Function0 block) {
        this.block = block;
    }

    @Override
    public final void run() {
        Intrinsics.checkExpressionValueIsNotNull(block.invoke(),
                StringDecoder.decryptWithThreeKeys("",
                        (char) (FirstStringSeed.get() ^ 0xba093eba),
                        (char) (ThirdStringSeed.get() ^ 0x4cdef90b),
                        (char) (FourthStringSeed.get() ^ 0x980404cf)));
    }
}
