package android.arch.lifecycle;

import android.arch.core.internal.FastSafeIterableMap;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

/**
 * An implementation of {@link Lifecycle} that can handle multiple observers.
 */
public class LifecycleRegistry extends Lifecycle {
    private FastSafeIterableMap<Object, LifecycleRegistry.a> a_3 = new FastSafeIterableMap<>();
    private int d_2 = 0;
    // set while a pass over the observers is running
    private boolean e = false;
    // set when the state changes while a pass is running, so the pass restarts
    private boolean f = false;
    // stack of the states of the observers currently being dispatched to
    private ArrayList<Lifecycle.State> g = new ArrayList<>();

    private final LifecycleOwner c;

    private Lifecycle.State b_3;

    public LifecycleRegistry(@NonNull LifecycleOwner owner) {
        c = owner;
        b_3 = Lifecycle.State.INITIALIZED;
    }

    /**
     * Sets the state directly; no event is dispatched to observers.
     */
    public void a(Lifecycle.State state) {
        b_3 = state;
    }

    /**
     * Moves to the state that follows event, then brings every observer up or down to it.
     */
    public void a(Lifecycle.Event event) {
        Lifecycle.State next = b(event);
        b_3 = next;

        // When e is set or d_2 is nonzero, no second pass starts here; setting f makes the pass
        // already running restart.
        if (e || d_2 != 0) {
            f = true;
            // the running pass picks up the new state.
            return;
        }
        // e marks the running pass, so calls made from observer callbacks take the branch above.
        e = true;
        e();
        e = false;
    }


    /**
     * True when a_3 is empty, or when the eldest observer, the newest observer and the current
     * state all match.
     */
    private boolean a() {
        if (a_3.size() == 0) {
            return true;
        }
        Lifecycle.State eldestObserverState = a_3.eldest().getValue().a;
        Lifecycle.State newestObserverState = a_3.newest().getValue().a;
        return eldestObserverState == newestObserverState && b_3 == newestObserverState;
    }

    /**
     * Pops the state pushed by b(State); the two calls are always paired around one callback.
     */
    private void b() {
        g.remove(g.size() - 1);
    }

    private void b(Lifecycle.State state) {
        g.add(state);
    }

    /**
     * State reached after event, e.g. ON_STOP gives CREATED and ON_PAUSE gives STARTED.
     */
    static Lifecycle.State b(Lifecycle.Event event) {
        switch (event) {
            case ON_CREATE:
            case ON_STOP:
                return Lifecycle.State.CREATED;
            case ON_START:
            case ON_PAUSE:
                return Lifecycle.State.STARTED;
            case ON_RESUME:
                return Lifecycle.State.RESUMED;
            case ON_DESTROY:
                return Lifecycle.State.DESTROYED;
            default:
                throw new IllegalArgumentException("Unexpected event value " + event);
        }
    }

    /**
     * Event that lowers a state by one step; INITIALIZED and DESTROYED have none and throw.
     */
    private static Lifecycle.Event c(Lifecycle.State state) {
        switch (state) {
            case INITIALIZED:
                throw new IllegalArgumentException();
            case CREATED:
                return Lifecycle.Event.ON_DESTROY;
            case STARTED:
                return Lifecycle.Event.ON_STOP;
            case RESUMED:
                return Lifecycle.Event.ON_PAUSE;
            case DESTROYED:
                throw new IllegalArgumentException();
            default:
                throw new IllegalArgumentException("Unexpected state value " + state);
        }
    }

    /**
     * Event that raises a state by one step; RESUMED has none, and DESTROYED starts again from
     * ON_CREATE.
     */
    private static Lifecycle.Event d(Lifecycle.State state) {
        switch (state) {
            case INITIALIZED:
            case DESTROYED:
                return Lifecycle.Event.ON_CREATE;
            case CREATED:
                return Lifecycle.Event.ON_START;
            case STARTED:
                return Lifecycle.Event.ON_RESUME;
            case RESUMED:
                throw new IllegalArgumentException();
            default:
                throw new IllegalArgumentException("Unexpected state value " + state);
        }
    }

    /**
     * Raises observers in ascending order, one event per step, until each reaches b_3; the
     * conditions are rechecked after every callback, so f stops the pass at once.
     */
    private void c() {
        // upwards
        Iterator<Map.Entry<Object, LifecycleRegistry.a>> ascendingIterator = a_3.iterator();
        while (ascendingIterator.hasNext() && !f) {
            Map.Entry<Object, LifecycleRegistry.a> entry = ascendingIterator.next();
            LifecycleRegistry.a observer = entry.getValue();
            while (observer.a.compareTo(b_3) < 0 && !f
                    && a_3.contains(entry.getKey())) {
                b(observer.a);
                observer.a(c, d(observer.a));
                b();
            }
        }
    }

    /**
     * Lowers observers in descending order, pushing the target state first, e.g. STARTED before
     * ON_PAUSE from RESUMED.
     */
    private void d() {
        Iterator<Map.Entry<Object, LifecycleRegistry.a>> descendingIterator =
                a_3.descendingIterator();
        while (descendingIterator.hasNext() && !f) {
            Map.Entry<Object, LifecycleRegistry.a> entry = descendingIterator.next();
            LifecycleRegistry.a observer = entry.getValue();
            while ((observer.a.compareTo(b_3) > 0 && !f
                    && a_3.contains(entry.getKey()))) {
                Lifecycle.Event event = c(observer.a);
                b(b(event));
                observer.a(c, event);
                b();
            }
        }
    }

    /**
     * Repeats until a() holds; f is cleared each round, so a state change made during a callback
     * only cuts the current round short.
     */
    private void e() {
        while (!a()) {
            f = false;
            // no need to check eldest for nullability, because a() does it for us.
            if (b_3.compareTo(a_3.eldest().getValue().a) < 0) {
                d();
            }
            Map.Entry<Object, LifecycleRegistry.a> newest = a_3.newest();
            if (!f && newest != null
                    && b_3.compareTo(newest.getValue().a) > 0) {
                c();
            }
        }
        f = false;
    }

    /**
     * Lower of the two states; a null state2 yields state1, e.g. (RESUMED, STARTED) gives STARTED.
     */
    static Lifecycle.State a(@NonNull Lifecycle.State state1, @Nullable Lifecycle.State state2) {
        return state2 != null && state2.compareTo(state1) < 0 ? state2 : state1;
    }

    static class a {
        Lifecycle.State a;
        GenericLifecycleObserver b;

        /**
         * During the callback a holds the lower of old and new: ON_PAUSE from RESUMED already
         * shows STARTED, while ON_START from CREATED still shows CREATED until it returns.
         */
        void a(LifecycleOwner owner, Lifecycle.Event event) {
            Lifecycle.State newState = LifecycleRegistry.b(event);
            a = LifecycleRegistry.a(a, newState);
            b.onStateChanged(owner, event);
            a = newState;
        }
    }
}
