/*
 * Two layout directions, each exposing a fixed int code through intValue.
 */
package com.zalraren.downloadapp.utils.recycler;

public enum Orientation {
    HORIZONTAL(0),
    VERTICAL(1);

    int value;

    Orientation(int value) {
        this.value = value;
    }

    public int intValue() {
        return value;
    }
}
