package com.assaabloy.mobilekeys.api.ble;

/**
 * A reader came into range, was seen again, or went out of range.
 */
public final class ReaderVisibilityEvent {
    private final Reader reader;
    private final Kind kind;

    private ReaderVisibilityEvent(Reader reader, Kind kind) {
        this.reader = reader;
        this.kind = kind;
    }

    public static ReaderVisibilityEvent readerAppeared(Reader reader) {
        return new ReaderVisibilityEvent(reader, Kind.APPEARED);
    }

    public static ReaderVisibilityEvent readerUpdated(Reader reader) {
        return new ReaderVisibilityEvent(reader, Kind.UPDATED);
    }

    public static ReaderVisibilityEvent readerDisappeared(Reader reader) {
        return new ReaderVisibilityEvent(reader, Kind.DISAPPEARED);
    }

    public Reader getReader() {
        return reader;
    }

    public Kind getKind() {
        return kind;
    }

    public enum Kind {
        APPEARED,
        UPDATED,
        DISAPPEARED
    }
}
