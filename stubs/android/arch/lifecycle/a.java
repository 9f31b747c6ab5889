// Stand-in: the shrunk lifecycle observer that android.arch.lifecycle.d calls on each event.
package android.arch.lifecycle;

public interface a {

    void a(c owner, Lifecycle.Event event);
}
