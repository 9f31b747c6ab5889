/*
 * Runs every Lifecycle event through a registry that has no observers, then checks getStateAfter
 * and min.
 */
package android.arch.lifecycle;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class LifecycleRegistryTest {

    @Test
    public void eventsRunAndStatesFollowTheirOrder() {
        LifecycleRegistry registry = new LifecycleRegistry(new LifecycleOwner() {
        });
        for (Lifecycle.Event event : Lifecycle.Event.values()) {
            // With no observers isSynced holds at once, so each call only changes the stored
            // state.
            registry.handleLifecycleEvent(event);
        }
        assertEquals(Lifecycle.State.STARTED, LifecycleRegistry.getStateAfter(Lifecycle.Event.ON_PAUSE));
        assertEquals(Lifecycle.State.STARTED, LifecycleRegistry.min(Lifecycle.State.RESUMED, Lifecycle.State.STARTED));
        // min returns DESTROYED here, so this passes only if DESTROYED is ordered before
        // INITIALIZED in Lifecycle.State.
        assertEquals(Lifecycle.State.DESTROYED, LifecycleRegistry.min(Lifecycle.State.INITIALIZED, Lifecycle.State.DESTROYED));
    }
}
