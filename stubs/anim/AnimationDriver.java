// Stand-in for androidx dynamicanimation's AnimationHandler.
package anim;

import java.util.ArrayList;

import androidx.collection.SimpleArrayMap;

import app.dispatch.DispatchRunnable;
import app.dispatch.ObjectHolder;

/** Drives the running animations frame by frame. */
public class AnimationDriver {
    public final ObjectHolder dispatcher = new ObjectHolder();
    public final ArrayList callbacks = new ArrayList();
    public final SimpleArrayMap delayedStarts = new SimpleArrayMap();
    public boolean listDirty;
    public final ObjectHolder scaleListenerHolder = new ObjectHolder();
    public final ObjectHolder choreographerHolder = new ObjectHolder();
    public DispatchRunnable frameRunnable;
    public float durationScale = 1.0f;
}
