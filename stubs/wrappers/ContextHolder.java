// Stand-in for a library's context holder (MultiPurposeHandler's supplier case).
package wrappers;

/** Holds a context. */
public class ContextHolder {
    public Object context;
}
