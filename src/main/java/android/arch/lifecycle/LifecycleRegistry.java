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
    private FastSafeIterableMap<Object, ObserverWithState> observerMap = new FastSafeIterableMap<>();
    private int addingObserverCounter = 0;
    // set while a pass over the observers is running
    private boolean handlingEvent = false;
    // set when the state changes while a pass is running, so the pass restarts
    private boolean newEventOccurred = false;
    // stack of the states of the observers currently being dispatched to
    private ArrayList<Lifecycle.State> parentStates = new ArrayList<>();

    private final LifecycleOwner lifecycleOwner;

    private Lifecycle.State state;

    public LifecycleRegistry(@NonNull LifecycleOwner owner) {
        lifecycleOwner = owner;
        state = Lifecycle.State.INITIALIZED;
    }

    /**
     * Sets the state directly; no event is dispatched to observers.
     */
    public void markState(Lifecycle.State state) {
        this.state = state;
    }

    /**
     * Moves to the state that follows event, then brings every observer up or down to it.
     */
    public void handleLifecycleEvent(Lifecycle.Event event) {
        state = getStateAfter(event);

        // While a pass runs or addingObserverCounter is nonzero, no second pass starts here;
        // setting newEventOccurred makes the pass already running restart.
        if (handlingEvent || addingObserverCounter != 0) {
            newEventOccurred = true;
            // the running pass picks up the new state.
            return;
        }
        // handlingEvent marks the running pass, so calls made from observer callbacks take the
        // branch above.
        handlingEvent = true;
        sync();
        handlingEvent = false;
    }


    /**
     * True when there are no observers, or when the eldest observer, the newest observer and the
     * current state all match.
     */
    private boolean isSynced() {
        if (observerMap.size() == 0) {
            return true;
        }
        Lifecycle.State eldestObserverState = observerMap.eldest().getValue().state;
        Lifecycle.State newestObserverState = observerMap.newest().getValue().state;
        return eldestObserverState == newestObserverState && state == newestObserverState;
    }

    /**
     * Pops the state pushed by pushParentState; the two calls are always paired around one
     * callback.
     */
    private void popParentState() {
        parentStates.remove(parentStates.size() - 1);
    }

    private void pushParentState(Lifecycle.State state) {
        parentStates.add(state);
    }

    /**
     * State reached after event, e.g. ON_STOP gives CREATED and ON_PAUSE gives STARTED.
     */
    static Lifecycle.State getStateAfter(Lifecycle.Event event) {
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
    private static Lifecycle.Event downEvent(Lifecycle.State state) {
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
    private static Lifecycle.Event upEvent(Lifecycle.State state) {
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
     * Raises observers in ascending order, one event per step, until each reaches state; the
     * conditions are rechecked after every callback, so newEventOccurred stops the pass at once.
     */
    private void forwardPass() {
        // upwards
        Iterator<Map.Entry<Object, ObserverWithState>> ascendingIterator = observerMap.iterator();
        while (ascendingIterator.hasNext() && !newEventOccurred) {
            Map.Entry<Object, ObserverWithState> entry = ascendingIterator.next();
            ObserverWithState observer = entry.getValue();
            while (observer.state.compareTo(state) < 0 && !newEventOccurred
                    && observerMap.contains(entry.getKey())) {
                pushParentState(observer.state);
                observer.dispatchEvent(lifecycleOwner, upEvent(observer.state));
                popParentState();
            }
        }
    }

    /**
     * Lowers observers in descending order, pushing the target state first, e.g. STARTED before
     * ON_PAUSE from RESUMED.
     */
    private void backwardPass() {
        Iterator<Map.Entry<Object, ObserverWithState>> descendingIterator =
                observerMap.descendingIterator();
        while (descendingIterator.hasNext() && !newEventOccurred) {
            Map.Entry<Object, ObserverWithState> entry = descendingIterator.next();
            ObserverWithState observer = entry.getValue();
            while ((observer.state.compareTo(state) > 0 && !newEventOccurred
                    && observerMap.contains(entry.getKey()))) {
                Lifecycle.Event event = downEvent(observer.state);
                pushParentState(getStateAfter(event));
                observer.dispatchEvent(lifecycleOwner, event);
                popParentState();
            }
        }
    }

    /**
     * Repeats until isSynced holds; newEventOccurred is cleared each round, so a state change made
     * during a callback only cuts the current round short.
     */
    private void sync() {
        while (!isSynced()) {
            newEventOccurred = false;
            // no need to check eldest for nullability, because isSynced() does it for us.
            if (state.compareTo(observerMap.eldest().getValue().state) < 0) {
                backwardPass();
            }
            Map.Entry<Object, ObserverWithState> newest = observerMap.newest();
            if (!newEventOccurred && newest != null
                    && state.compareTo(newest.getValue().state) > 0) {
                forwardPass();
            }
        }
        newEventOccurred = false;
    }

    /**
     * Lower of the two states; a null state2 yields state1, e.g. (RESUMED, STARTED) gives STARTED.
     */
    static Lifecycle.State min(@NonNull Lifecycle.State state1, @Nullable Lifecycle.State state2) {
        return state2 != null && state2.compareTo(state1) < 0 ? state2 : state1;
    }

    static class ObserverWithState {
        Lifecycle.State state;
        GenericLifecycleObserver lifecycleObserver;

        /**
         * During the callback state holds the lower of old and new: ON_PAUSE from RESUMED already
         * shows STARTED, while ON_START from CREATED still shows CREATED until it returns.
         */
        void dispatchEvent(LifecycleOwner owner, Lifecycle.Event event) {
            Lifecycle.State newState = getStateAfter(event);
            state = min(state, newState);
            lifecycleObserver.onStateChanged(owner, event);
            state = newState;
        }
    }
}
