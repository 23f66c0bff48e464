// Stand-in for a library's request source (DispatchRunnable's default case).
package net;

/** Where a repository's requests come from. */
public interface RequestSource {
}
