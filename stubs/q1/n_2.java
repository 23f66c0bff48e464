// Stand-in for media3's CachedContentIndex.Storage (package-private in the library).
package q1;

import android.util.SparseArray;

import java.io.IOException;
import java.util.HashMap;

/**
 * Where a cache index keeps its entries: e initializes, b tells whether it exists, h deletes it,
 * g loads key-to-entry and id-to-key maps, a writes everything, d writes pending changes, c and f
 * record that an entry changed or was removed.
 */
public interface n_2 {
    void e(long uid);

    boolean b() throws IOException;

    void h() throws IOException;

    void g(HashMap map, SparseArray array) throws IOException;

    void a(HashMap data) throws IOException;

    void d(HashMap data) throws IOException;

    void c(l_2 entry);

    void f(l_2 entry, boolean neverStored);
}
