package transport.storage;

import android.content.Context;

/**
 * Builds a new WorkerConfig on each get() call.
 */
public final class ServiceFactory implements n3.b_2 {
  public final B6.a_2 contextProvider;

  public final B6.a_2 nameProvider;

  public final B6.a_2 idProvider;

  public ServiceFactory(B6.a_2 contextProvider, B6.a_2 nameProvider,
      B6.a_2 idProvider) {
    this.contextProvider = contextProvider;
    this.nameProvider = nameProvider;
    this.idProvider = idProvider;
  }

  @Override
  public WorkerConfig get() {
    // The Integer id is unboxed into an int, so a null id throws a NullPointerException.
    return createService((Context) contextProvider.get(), (String) nameProvider.get(), (Integer) idProvider.get());
  }

  public static ServiceFactory create(B6.a_2 contextProvider,
      B6.a_2 nameProvider, B6.a_2 idProvider) {
    return new ServiceFactory(contextProvider, nameProvider, idProvider);
  }

  public static WorkerConfig createService(Context context, String name, int id) {
    return new WorkerConfig(context, name, id);
  }
}
