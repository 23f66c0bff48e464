// Stand-in for media3's ListenerSet.Event.
package mediautil;

/** An event delivered to one listener. */
public interface ElementAction {
    void invoke(Object listener);
}
