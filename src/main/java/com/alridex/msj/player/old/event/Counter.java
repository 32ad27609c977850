/*
 * Holds one mutable int value.
 */
package com.alridex.msj.player.old.event;

public class Counter {
    private int value;

    /**
     * Stores the starting value as given.
     */
    public Counter(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    public void setValue(int value) {
        this.value = value;
    }
}
