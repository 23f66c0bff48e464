// Stand-in for Crashlytics' MetaDataStore.
package reports;

import java.util.Map;

/** Stores a session's keys. */
public interface MetadataStore {
    void writeKeys(String sessionId, Map keys, Object internal);
}
