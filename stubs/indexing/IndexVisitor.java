// Stand-in for a library's index visitor.
package indexing;

/** Visits the indices of a source one by one. */
public interface IndexVisitor {
    void visit(IndexSource source, int index);
}
