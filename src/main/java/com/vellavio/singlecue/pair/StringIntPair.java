/*
 * Pairs a string with an int; the class has no setters, so both values stay as given to the
 * constructor.
 */
package com.vellavio.singlecue.pair;

public final class StringIntPair {
    private String first;
    private int second;

    public StringIntPair(String first, int second) {
        this.first = first;
        this.second = second;
    }

    public final String getFirst() {
        return first;
    }

    public final int getSecond() {
        return second;
    }
}
