/*
 * An immutable pair of an event name and any payload posted on the bus; toString prints both for
 * logging.
 */
package com.rm.base.bus;

/**
 * A named RxBus event: a name and a payload.
 */
public class StringEvent {

    public final String name;
    public final Object payload;

    public StringEvent(String name, Object payload) {
        this.name = name;
        this.payload = payload;
    }

    @Override
    public String toString() {
        return "StringEvent{" + name + ", " + payload + "}";
    }
}
