// Stand-in: the lifecycle observer that android.arch.lifecycle.LifecycleRegistry calls on each
// event. The served android.arch.lifecycle:common holds it beside a Lifecycle that
// LifecycleRegistry cannot extend.
package android.arch.lifecycle;

public interface GenericLifecycleObserver {

    void onStateChanged(LifecycleOwner source, Lifecycle.Event event);
}
