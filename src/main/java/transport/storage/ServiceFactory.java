package transport.storage;

import android.content.Context;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new WorkerConfig on each get() call.
 */
public final class ServiceFactory implements Factory {
  public final Provider contextProvider;

  public final Provider nameProvider;

  public final Provider idProvider;

  public ServiceFactory(Provider contextProvider, Provider nameProvider,
      Provider idProvider) {
    this.contextProvider = contextProvider;
    this.nameProvider = nameProvider;
    this.idProvider = idProvider;
  }

  @Override
  public WorkerConfig get() {
    // The Integer id is unboxed into an int, so a null id throws a NullPointerException.
    return createService((Context) contextProvider.get(), (String) nameProvider.get(), (Integer) idProvider.get());
  }

  public static ServiceFactory create(Provider contextProvider,
      Provider nameProvider, Provider idProvider) {
    return new ServiceFactory(contextProvider, nameProvider, idProvider);
  }

  public static WorkerConfig createService(Context context, String name, int id) {
    return new WorkerConfig(context, name, id);
  }
}
