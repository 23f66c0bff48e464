// Stand-in for androidx dynamicanimation's AnimationHandler.
package anim;

import java.util.ArrayList;

import androidx.collection.SimpleArrayMap;

import app.dispatch.DispatchRunnable;

import holders.ValueHolder;

/** Drives the running animations frame by frame. */
public class AnimationDriver {
    public final ValueHolder dispatcher = new ValueHolder();
    public final ArrayList callbacks = new ArrayList();
    public final SimpleArrayMap delayedStarts = new SimpleArrayMap();
    public boolean listDirty;
    public final ValueHolder scaleListenerHolder = new ValueHolder();
    public final ValueHolder choreographerHolder = new ValueHolder();
    public DispatchRunnable frameRunnable;
    public float durationScale = 1.0f;
}
