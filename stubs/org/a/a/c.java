/*
 * Stand-in for org.a.a.c, the shrunk name of the outside event bus that the screens' handlers post
 * their named events to. It has only the two members they call, and hands each event on to
 * greenrobot EventBus.
 */
package org.a.a;

import org.greenrobot.eventbus.EventBus;

public class c {

    private static final c BUS = new c();

    /** The bus. */
    public static c a() {
        return BUS;
    }

    /** Posts the event to EventBus's default bus. */
    public void a(Object event) {
        EventBus.getDefault().post(event);
    }
}
