// Stand-in for a dependency-injection provider (MultiPurposeHandler's component case).
package providers;

/** Provides one dependency. */
public interface Dependency {
}
