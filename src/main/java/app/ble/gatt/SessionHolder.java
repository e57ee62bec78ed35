/*
 * Holds a session reference, the opening trigger action and the reader as one immutable value,
 * with equality, hashing, text form and copying in Kotlin data-class style. All three fields are
 * non-null when built through the constructor or copy, since both check every argument. Several
 * getters return the same field under a second name.
 */
package app.ble.gatt;

import com.assaabloy.mobilekeys.api.ble.OpeningTriggerAction;
import com.assaabloy.mobilekeys.api.ble.Reader;

import kotlin.jvm.internal.Intrinsics;

public final class SessionHolder {
    private final SessionRef session;
    private final OpeningTriggerAction action;
    private final Reader reader;

    /**
     * All three arguments are rejected if null.
     */
    public SessionHolder(SessionRef sessionRef, OpeningTriggerAction openingTriggerAction, Reader reader) {
        Intrinsics.checkParameterIsNotNull(sessionRef, StringDecoder.decode("", (char) (CharCodesBeta.code() ^ 0x9804043a), (char) (CharCodesAlpha.code() ^ 0xba093ec2), (char) (CharCodesBeta.code() ^ 0x980404c9)));
        Intrinsics.checkParameterIsNotNull(openingTriggerAction, StringDecoder.decode("", (char) (CharCodesAlpha.code() ^ 0xba093ebd), (char) (CharCodesGamma.code() ^ 0xaa9955fd), (char) (CharCodesDelta.code() ^ 0x4cdef9a6)));
        Intrinsics.checkParameterIsNotNull(reader, StringDecoder.decode("", (char) (CharCodesDelta.code() ^ 0x4cdef9b0), (char) (CharCodesBeta.code() ^ 0x980404c9)));
        this.session = sessionRef;
        this.action = openingTriggerAction;
        this.reader = reader;
    }

    // Each set bit in the mask keeps the current value of the matching field.
    public static SessionHolder copy$default(SessionHolder session, SessionRef sessionRef, OpeningTriggerAction openingTriggerAction, Reader reader, int mask, Object marker) {
        // For example, mask 5 sets bits 1 and 4, so the current session and reader are kept and
        // only the given action is new; the marker argument is never read.
        if ((mask & 1) != 0) {
            sessionRef = session.session;
        }
        if ((mask & 2) != 0) {
            openingTriggerAction = session.action;
        }
        if ((mask & 4) != 0) {
            reader = session.reader;
        }
        // Routing through copy applies its null checks to the merged values, so a clear bit with a
        // null argument fails there.
        return session.copy(sessionRef, openingTriggerAction, reader);
    }

    @Override
    public boolean equals(Object other) {
        // Same instance is equal at once; otherwise the other object must be a SessionHolder with
        // all three fields equal under the null-safe Intrinsics.areEqual.
        if (this != other) {
            if (other instanceof SessionHolder) {
                SessionHolder sessionHolder = (SessionHolder) other;
                if (Intrinsics.areEqual(this.session, sessionHolder.session) && Intrinsics.areEqual(this.action, sessionHolder.action) && Intrinsics.areEqual(this.reader, sessionHolder.reader)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        SessionRef sessionRef = this.session;
        // The hash follows (session*31 + action)*31 + reader, with null counted as 0; field hashes
        // 1, 2 and 3 give (31+2)*31+3 = 1026. Overflow wraps silently, and equal holders hash
        // alike because both methods use the same three fields.
        int hashCode = (sessionRef != null ? sessionRef.hashCode() : 0) * 31;
        OpeningTriggerAction openingTriggerAction = this.action;
        int hashCode2 = (hashCode + (openingTriggerAction != null ? openingTriggerAction.hashCode() : 0)) * 31;
        Reader reader = this.reader;
        return hashCode2 + (reader != null ? reader.hashCode() : 0);
    }

    @Override
    public String toString() {
        // Fixed text pieces from StringDecoder come before, between and after the three field
        // values, each value in its own toString form.
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode("", (char) (CharCodesBeta.code() ^ 0x9804047d), (char) (CharCodesAlpha.code() ^ 0xba093eb9)));
        sb.append(this.session);
        sb.append(StringDecoder.decode("", (char) (CharCodesAlpha.code() ^ 0xba093e75), (char) (CharCodesDelta.code() ^ 0x4cdef9a1)));
        sb.append(this.action);
        sb.append(StringDecoder.decode("", (char) (CharCodesDelta.code() ^ 0x4cdef96c), (char) (CharCodesGamma.code() ^ 0xaa995517)));
        sb.append(this.reader);
        sb.append(StringDecoder.decode("", (char) (CharCodesBeta.code() ^ 0x98040462), (char) (CharCodesAlpha.code() ^ 0xba093ebf)));
        return sb.toString();
    }

    public final OpeningTriggerAction getAction() {
        return this.action;
    }

    /**
     * Returns the same field as getAction; the two are interchangeable.
     */
    public final OpeningTriggerAction getOpeningAction() {
        return this.action;
    }

    public final Reader getReader() {
        return this.reader;
    }

    public final SessionRef getSession() {
        return this.session;
    }

    /**
     * Builds a new holder and leaves this one unchanged.
     */
    public final SessionHolder copy(SessionRef sessionRef, OpeningTriggerAction openingTriggerAction, Reader reader) {
        Intrinsics.checkParameterIsNotNull(sessionRef, StringDecoder.decode("", (char) (CharCodesDelta.code() ^ 0x4cdef91c), (char) (CharCodesGamma.code() ^ 0xaa99551d)));
        Intrinsics.checkParameterIsNotNull(openingTriggerAction, StringDecoder.decode("", (char) (CharCodesGamma.code() ^ 0xaa9955cd), (char) (CharCodesBeta.code() ^ 0x980404c0)));
        Intrinsics.checkParameterIsNotNull(reader, StringDecoder.decode("", (char) (CharCodesBeta.code() ^ 0x98040428), (char) (CharCodesDelta.code() ^ 0x4cdef9a6)));
        return new SessionHolder(sessionRef, openingTriggerAction, reader);
    }

    /**
     * Same field as getSession, just as getReaderDevice below returns the same field as getReader.
     */
    public final SessionRef getSessionRef() {
        return this.session;
    }

    public final Reader getReaderDevice() {
        return this.reader;
    }
}
