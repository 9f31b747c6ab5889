// Stand-in: the shrunk Lifecycle that android.arch.lifecycle.d extends. The served
// android.arch.lifecycle:common has abstract methods that d does not implement.
package android.arch.lifecycle;

public abstract class Lifecycle {

    /**
     * In this order, since d compares them: DESTROYED is the lowest, RESUMED the highest.
     */
    public enum State {
        DESTROYED, INITIALIZED, CREATED, STARTED, RESUMED
    }

    public enum Event {
        ON_CREATE, ON_START, ON_RESUME, ON_PAUSE, ON_STOP, ON_DESTROY
    }
}
