// Stand-in: the lifecycle owner type that android.arch.lifecycle.LifecycleRegistry is given and
// hands to its observers. The served android.arch.lifecycle:common holds it beside a Lifecycle that
// LifecycleRegistry cannot extend.
package android.arch.lifecycle;

public interface LifecycleOwner {
}
