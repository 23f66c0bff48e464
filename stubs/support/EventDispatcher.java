// Stand-in for media3's AudioRendererEventListener.EventDispatcher.
package support;

/** Posts audio events to the listener's handler; null handler means no listener. */
public class EventDispatcher {
    public Object handler;
}
