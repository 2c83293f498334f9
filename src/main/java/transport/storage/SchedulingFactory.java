/*
 * Dagger factory that builds a Worker from a wall clock, an uptime clock, an EventStoreConfig, a
 * WorkerConfig and an executor provider. get() resolves the first four providers and passes them
 * with the executor provider to createWorker, which casts both configs to their concrete types
 * before calling the Worker constructor.
 */
package transport.storage;

import com.google.android.datatransport.runtime.time.Clock;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class SchedulingFactory implements Factory {
  public final Provider wallClockProvider;

  public final Provider uptimeClockProvider;

  public final Provider eventStoreConfigProvider;

  public final Provider workerConfigProvider;

  public final Provider executorProvider;

  /**
   * Only stores the providers; none is called until get() runs.
   */
  public SchedulingFactory(
      Provider wallClockProvider,
      Provider uptimeClockProvider,
      Provider eventStoreConfigProvider,
      Provider workerConfigProvider,
      Provider executorProvider) {
    this.wallClockProvider = wallClockProvider;
    this.uptimeClockProvider = uptimeClockProvider;
    this.eventStoreConfigProvider = eventStoreConfigProvider;
    this.workerConfigProvider = workerConfigProvider;
    this.executorProvider = executorProvider;
  }

  /**
   * Builds a new Worker on each call; nothing is cached here.
   */
  @Override
  public Worker get() {
    // The clocks, config and workerConfig are resolved now. The executor provider itself is passed on,
    // so it is resolved later, not here.
    return createWorker((Clock) wallClockProvider.get(), (Clock) uptimeClockProvider.get(), eventStoreConfigProvider.get(), workerConfigProvider.get(), executorProvider);
  }

  public static SchedulingFactory create(Provider wallClockProvider,
      Provider uptimeClockProvider, Provider eventStoreConfigProvider,
      Provider workerConfigProvider, Provider executorProvider) {
    return new SchedulingFactory(wallClockProvider, uptimeClockProvider, eventStoreConfigProvider, workerConfigProvider, executorProvider);
  }

  /**
   * Both configs arrive as Object and are cast here, so a provider that yields another type fails
   * with a ClassCastException at this point rather than when the factory is created.
   */
  public static Worker createWorker(Clock wallClock, Clock uptimeClock, Object eventStoreConfig, Object workerConfig, Provider executorProvider) {
    return new Worker(wallClock, uptimeClock, (EventStoreConfig) eventStoreConfig, (WorkerConfig) workerConfig, executorProvider);
  }
}
