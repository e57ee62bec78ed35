package com.assaabloy.mobilekeys.api.ble;

/**
 * What an opening trigger decided: open this reader with this opening type.
 */
public final class OpeningTriggerAction {
    private final Reader reader;
    private final OpeningType openingType;

    private OpeningTriggerAction(Reader reader, OpeningType openingType) {
        this.reader = reader;
        this.openingType = openingType;
    }

    public static OpeningTriggerAction openReader(Reader reader, OpeningType openingType) {
        return new OpeningTriggerAction(reader, openingType);
    }

    public Reader reader() {
        return reader;
    }

    public OpeningType openingType() {
        return openingType;
    }

    public String getReaderAddress() {
        return reader.address();
    }

    public String action() {
        return "open " + reader.address();
    }
}
