package transport.storage;

import android.content.Context;

/**
 * Supplies the database name from DatabaseNames.databaseName, resolving the context provider on
 * every get() call.
 */
public final class DatabaseNameFactory implements n3.b_2 {
  public final B6.a_2 contextProvider;

  public DatabaseNameFactory(B6.a_2 contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return provideDatabaseName((Context) contextProvider.get());
  }

  public static DatabaseNameFactory create(B6.a_2 contextProvider) {
    return new DatabaseNameFactory(contextProvider);
  }

  public static String provideDatabaseName(Context context) {
    return (String) n3.d_2.c(DatabaseNames.databaseName(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
