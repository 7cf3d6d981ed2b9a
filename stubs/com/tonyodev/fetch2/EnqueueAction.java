package com.tonyodev.fetch2;

/**
 * Stand-in for Fetch's enqueue action: what the download client does when a request is enqueued
 * for a file it already holds. Migration2To3 stores REPLACE_EXISTING's value in the rows it migrates.
 */
public enum EnqueueAction {
    REPLACE_EXISTING(0);

    private final int value;

    EnqueueAction(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
