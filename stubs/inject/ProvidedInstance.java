// Stand-in for a provided dependency (the instance TaggedWrapper's factory case gets from its provider).
package inject;

/** A provided instance. */
public class ProvidedInstance {
}
