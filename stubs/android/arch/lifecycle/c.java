// Stand-in: the shrunk lifecycle owner type that android.arch.lifecycle.d is given and hands to
// its observers.
package android.arch.lifecycle;

public interface c {
}
