// Stand-in for androidx emoji2's EmojiCompat.MetadataRepoLoaderCallback.
package emoji;

import repo.Repository;

/** Told when the emoji metadata has loaded or failed to. */
public interface LoadCallback {
    void onLoaded(Repository repository);

    void onFailed(Throwable error);
}
