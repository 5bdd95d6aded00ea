// Stand-in for Fabric API's Event: listeners the game calls where the event happens.
package net.fabricmc.fabric.api.event;

import java.util.*;

public final class Event<T> {
    private final List<T> listeners = new ArrayList<>();

    public void register(T listener) {
        listeners.add(listener);
    }

    /**
     * Fabric's Event exposes invoker() rather than a listener list.
     */
    public List<T> listeners() {
        return listeners;
    }
}
