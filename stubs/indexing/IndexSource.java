// Stand-in for a library's indexed source (visited by MiscHelper).
package indexing;

/** Something whose indices are visited. */
public interface IndexSource {
}
