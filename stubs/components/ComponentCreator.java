// Stand-in for Firebase's ComponentFactory.
package components;

import di.ComponentLookup;

/** Creates a component from the container's other components. */
public interface ComponentCreator {
    Object createComponent(ComponentLookup container);
}
