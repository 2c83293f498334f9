/*
 * Dagger factory that builds a WorkerConfig from a Context, a name string and a schema version;
 * get() resolves all three providers on each call and passes them to createService.
 */
package transport.storage;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class ServiceFactory implements Factory {
  public final Provider contextProvider;

  public final Provider nameProvider;

  public final Provider schemaVersionProvider;

  /**
   * Stores the providers without calling them, so their values are fetched only inside get().
   */
  public ServiceFactory(Provider contextProvider, Provider nameProvider,
      Provider schemaVersionProvider) {
    this.contextProvider = contextProvider;
    this.nameProvider = nameProvider;
    this.schemaVersionProvider = schemaVersionProvider;
  }

  @Override
  public WorkerConfig get() {
    // The Integer version is unboxed into an int, so a null version throws a NullPointerException.
    return createService((Context) contextProvider.get(), (String) nameProvider.get(), (Integer) schemaVersionProvider.get());
  }

  public static ServiceFactory create(Provider contextProvider,
      Provider nameProvider, Provider schemaVersionProvider) {
    return new ServiceFactory(contextProvider, nameProvider, schemaVersionProvider);
  }

  /**
   * Each call constructs a separate WorkerConfig, so two get() calls yield two distinct instances.
   */
  public static WorkerConfig createService(Context context, String name, int schemaVersion) {
    return new WorkerConfig(context, name, schemaVersion);
  }
}
