/*
 * Dagger factory for the database name: get() takes a Context from its provider and hands it to
 * provideDatabaseName, which asks DatabaseNames for the name.
 */
package transport.storage;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

public final class DatabaseNameFactory implements Factory {
  public final Provider contextProvider;

  public DatabaseNameFactory(Provider contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public String get() {
    return provideDatabaseName((Context) contextProvider.get());
  }

  public static DatabaseNameFactory create(Provider contextProvider) {
    return new DatabaseNameFactory(contextProvider);
  }

  public static String provideDatabaseName(Context context) {
    // checkNotNull throws a NullPointerException with this message if DatabaseNames yields null,
    // so no caller ever receives a null name.
    return Preconditions.checkNotNull(DatabaseNames.databaseName(context), "Cannot return null from a non-@Nullable @Provides method");
  }
}
