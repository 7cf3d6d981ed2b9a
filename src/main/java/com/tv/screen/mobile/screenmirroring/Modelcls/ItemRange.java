package com.tv.screen.mobile.screenmirroring.Modelcls;

/**
 * A run of consecutive wheel item indexes: the first item and how many follow it. Indexes may be
 * negative or past the item count, because a cyclic wheel wraps them only when it fetches a view.
 */
public class ItemRange {
    private int first;
    private int count;

    /**
     * No checks: a count of zero or less gives a range that contains nothing.
     */
    public ItemRange(int first, int count) {
        this.first = first;
        this.count = count;
    }

    public int getFirst() {
        return this.first;
    }

    public int getCount() {
        return this.count;
    }

    /**
     * True for first up to first + count - 1, both ends included.
     */
    public boolean contains(int index) {
        // first -2 with count 5 contains -2 through 2.
        return index >= this.first && index < this.first + this.count;
    }
}
