package com.assaabloy.seos.access.commands;

import com.assaabloy.seos.access.apdu.StatusWord;

/**
 * How a command to the secure element ended: its status and the status word that came back.
 */
public final class CommandResult {
    private final Status status;
    private final StatusWord statusWord;

    public CommandResult(Status status, StatusWord statusWord) {
        this.status = status;
        this.statusWord = statusWord;
    }

    public Status status() {
        return status;
    }

    public StatusWord statusWord() {
        return statusWord;
    }

    public enum Status {
        SUCCESS,
        FAILED
    }
}
