package com.assaabloy.mobilekeys.api.hce;

/**
 * When the SDK attempts an NFC opening: with the screen off or not, whether the application wants it now, how many
 * transactions an opening takes, how long the SDK backs off after one, and how long it waits for the reader's next
 * command (none: 0).
 */
public final class NfcParameters {
    private final boolean attemptNfcWithScreenOff;
    private final AttemptNfcPredicate attemptNfcPredicate;

    private final int numberOfNfcTransactionsNeeded;
    private final long transactionBackOff;
    private final int timeout;

    public NfcParameters() {
        this(false, () -> true, 1, 1500L, 0);
    }

    public NfcParameters(boolean attemptNfcWithScreenOff, AttemptNfcPredicate attemptNfcPredicate, int numberOfNfcTransactionsNeeded,
            long transactionBackOff, int timeout) {
        this.attemptNfcWithScreenOff = attemptNfcWithScreenOff;
        this.attemptNfcPredicate = attemptNfcPredicate;
        this.numberOfNfcTransactionsNeeded = numberOfNfcTransactionsNeeded;
        this.transactionBackOff = transactionBackOff;
        this.timeout = timeout;
    }

    public int numberOfNfcTransactionsNeeded() {
        return numberOfNfcTransactionsNeeded;
    }

    public long transactionBackOff() {
        return transactionBackOff;
    }

    public Integer timeout() {
        return timeout;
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
