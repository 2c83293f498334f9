package transport.storage;

import android.content.Context;

/**
 * The context, database name and schema version a Worker's store is opened with.
 */
public final class WorkerConfig {
    public final Context context;
    public final String name;
    public final int schemaVersion;

    /**
     * All three are stored as given, with no check on name or version.
     */
    public WorkerConfig(Context context, String name, int schemaVersion) {
        this.context = context;
        this.name = name;
        this.schemaVersion = schemaVersion;
    }
}
