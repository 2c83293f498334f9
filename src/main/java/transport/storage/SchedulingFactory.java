package transport.storage;

import com.google.android.datatransport.runtime.time.Clock;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a new Worker on each get() call from five providers.
 */
public final class SchedulingFactory implements Factory {
  public final Provider wallClockProvider;

  public final Provider uptimeClockProvider;

  public final Provider eventStoreConfigProvider;

  public final Provider serviceProvider;

  public final Provider executor;

  public SchedulingFactory(
      Provider wallClockProvider,
      Provider uptimeClockProvider,
      Provider eventStoreConfigProvider,
      Provider serviceProvider,
      Provider executor) {
    this.wallClockProvider = wallClockProvider;
    this.uptimeClockProvider = uptimeClockProvider;
    this.eventStoreConfigProvider = eventStoreConfigProvider;
    this.serviceProvider = serviceProvider;
    this.executor = executor;
  }

  @Override
  public Worker get() {
    // The clocks, config and service are resolved now. The executor provider itself is passed on,
    // so it is resolved later, not here.
    return createWorker((Clock) wallClockProvider.get(), (Clock) uptimeClockProvider.get(), eventStoreConfigProvider.get(), serviceProvider.get(), executor);
  }

  public static SchedulingFactory create(Provider wallClockProvider,
      Provider uptimeClockProvider, Provider eventStoreConfigProvider,
      Provider serviceProvider, Provider executor) {
    return new SchedulingFactory(wallClockProvider, uptimeClockProvider, eventStoreConfigProvider, serviceProvider, executor);
  }

  public static Worker createWorker(Clock wallClock, Clock uptimeClock, Object eventStoreConfig, Object service, Provider executor) {
    // A provider that returns another type fails here with a ClassCastException.
    return new Worker(wallClock, uptimeClock, (EventStoreConfig) eventStoreConfig, (WorkerConfig) service, executor);
  }
}
