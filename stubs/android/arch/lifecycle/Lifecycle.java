// Stand-in: the Lifecycle that android.arch.lifecycle.LifecycleRegistry extends. The served
// android.arch.lifecycle:common has abstract methods that LifecycleRegistry does not implement.
package android.arch.lifecycle;

public abstract class Lifecycle {

    /**
     * In this order, since LifecycleRegistry compares them: DESTROYED is the lowest, RESUMED the
     * highest.
     */
    public enum State {
        DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED
    }

    public enum Event {
        ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY
    }
}
