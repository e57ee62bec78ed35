package app.ble.gatt;

import i.b0.c.a;
import i.b0.d.l_2;

public final class RunnableBlock implements Runnable {

    private final a block;

    public RunnableBlock(a block) {
        this.block = block;
    }

    @Override
    public final void run() {
        l_2.b(block.invoke(),
                StringDecoder.decryptWithThreeKeys("",
                        (char) (FirstStringSeed.get() ^ 0xba093eba),
                        (char) (ThirdStringSeed.get() ^ 0x4cdef90b),
                        (char) (FourthStringSeed.get() ^ 0x980404cf)));
    }
}
