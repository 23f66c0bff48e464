// Stand-in for Firebase's Component description.
package components;

/** A component and the factory that creates it. */
public class ComponentSpec {
    public ComponentCreator factory;
}
