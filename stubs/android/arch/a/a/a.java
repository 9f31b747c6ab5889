// Stand-in: the shrunk observer map that android.arch.lifecycle.d walks, under its short names.
// The work is done by android.arch.core.internal.FastSafeIterableMap from android.arch.core:common.
package android.arch.a.a;

import android.arch.core.internal.FastSafeIterableMap;

import java.util.Iterator;
import java.util.Map;

public class a<K, V> extends FastSafeIterableMap<K, V> {

    public int a() {
        return size();
    }

    public boolean a(K key) {
        return contains(key);
    }

    public Iterator<Map.Entry<K, V>> b() {
        return descendingIterator();
    }

    public Iterator<Map.Entry<K, V>> c() {
        return iterator();
    }

    public Map.Entry<K, V> d() {
        return eldest();
    }

    public Map.Entry<K, V> e() {
        return newest();
    }
}
