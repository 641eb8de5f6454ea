// Stand-in for the event-bus library class com.common.bus.MessageBus in this project, not the
// library itself: only the members the app calls, written from its callers, over Otto's Bus.
package com.common.bus;

import com.squareup.otto.Bus;

/**
 * Hands register, unregister and post on to one Otto Bus. Subscribers mark their handlers with
 * Otto's @Subscribe. Otto's default main-thread check applies to every call.
 */
public class MessageBus {

    private final Bus bus;

    public MessageBus() {
        this.bus = new Bus();
    }

    public void register(Object subscriber) {
        bus.register(subscriber);
    }

    public void unregister(Object subscriber) {
        bus.unregister(subscriber);
    }

    public void post(Object event) {
        bus.post(event);
    }
}
