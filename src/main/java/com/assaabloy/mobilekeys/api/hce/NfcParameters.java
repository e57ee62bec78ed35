package com.assaabloy.mobilekeys.api.hce;

/**
 * When the SDK attempts an NFC opening.
 */
public final class NfcParameters {
    private final boolean attemptNfcWithScreenOff;
    private final AttemptNfcPredicate attemptNfcPredicate;

    public NfcParameters() {
        this(false, () -> true);
    }

    public NfcParameters(boolean attemptNfcWithScreenOff, AttemptNfcPredicate attemptNfcPredicate) {
        this.attemptNfcWithScreenOff = attemptNfcWithScreenOff;
        this.attemptNfcPredicate = attemptNfcPredicate;
    }

    public boolean attemptNfcWithScreenOff() {
        return attemptNfcWithScreenOff;
    }

    public AttemptNfcPredicate attemptNfcPredicate() {
        return attemptNfcPredicate;
    }

    /** Says whether an NFC opening is attempted now. */
    public interface AttemptNfcPredicate {
        boolean attemptNfc();
    }
}
