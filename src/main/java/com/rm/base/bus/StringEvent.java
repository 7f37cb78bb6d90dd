package com.rm.base.bus;

/**
 * A named RxBus event: first is the name, second the payload.
 */
public class StringEvent {

    public final String first;
    public final Object second;

    public StringEvent(String first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        return "StringEvent{" + first + ", " + second + "}";
    }
}
