package app.ble.gatt;

import com.assaabloy.seos.access.apdu.StatusWord;

import i.b0.c.l_2;
import i.b0.d.m_2;
import i.v;

public final class StatusWordHandler extends m_2<v> implements l_2<StatusWord, v> {
    public final ApduChannel channel;

    public StatusWordHandler(ApduChannel apduChannel) {
        super(1);
        this.channel = apduChannel;
    }

    @Override
    public final v invoke(StatusWord statusWord) {
        i.b0.d.l_2.f(statusWord, StringDecoder.decode("", (char) (CharCodesBeta.code() ^ 0xba093ed6), (char) (CharCodesAlpha.code() ^ 0x4cdef9a4)));
        Object resolve = ApduChannel.settingsOf(this.channel).resolve(statusWord);
        v result;
        if (resolve != null) {
            ApduChannel.settingsOf(this.channel).getSink().push(resolve);
            result = v.a;
        } else {
            result = null;
        }
        return result;
    }
}
