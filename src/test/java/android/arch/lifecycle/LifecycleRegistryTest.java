package android.arch.lifecycle;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LifecycleRegistryTest {

    @Test
    public void eventsRunAndStatesFollowTheirOrder() {
        d registry = new d(new c() {
        });
        for (Lifecycle.Event event : Lifecycle.Event.values()) {
            registry.a(event);
        }
        assertEquals(Lifecycle.State.STARTED, d.b(Lifecycle.Event.ON_PAUSE));
        assertEquals(Lifecycle.State.STARTED, d.a(Lifecycle.State.RESUMED, Lifecycle.State.STARTED));
        assertEquals(Lifecycle.State.DESTROYED, d.a(Lifecycle.State.INITIALIZED, Lifecycle.State.DESTROYED));
    }
}
