package transport.storage;

import android.content.Context;

/**
 * Names the app's transport event database after its package, e.g.
 * "com.meldatro.apps.assetmanagementnote.transport.db".
 */
public final class DatabaseNames {
    /**
     * No instances; only the static name builder is used.
     */
    private DatabaseNames() {
    }

    public static String databaseName(Context context) {
        return context.getPackageName() + ".transport.db";
    }
}
