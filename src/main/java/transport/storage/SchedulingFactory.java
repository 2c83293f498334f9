package transport.storage;

/**
 * Builds a new Worker on each get() call from five providers.
 */
public final class SchedulingFactory implements n3.b_2 {
  public final B6.a_2 wallClockProvider;

  public final B6.a_2 uptimeClockProvider;

  public final B6.a_2 eventStoreConfigProvider;

  public final B6.a_2 serviceProvider;

  public final B6.a_2 executor;

  public SchedulingFactory(
      B6.a_2 wallClockProvider,
      B6.a_2 uptimeClockProvider,
      B6.a_2 eventStoreConfigProvider,
      B6.a_2 serviceProvider,
      B6.a_2 executor) {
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
    return createWorker((v3.a_2) wallClockProvider.get(), (v3.a_2) uptimeClockProvider.get(), eventStoreConfigProvider.get(), serviceProvider.get(), executor);
  }

  public static SchedulingFactory create(B6.a_2 wallClockProvider,
      B6.a_2 uptimeClockProvider, B6.a_2 eventStoreConfigProvider,
      B6.a_2 serviceProvider, B6.a_2 executor) {
    return new SchedulingFactory(wallClockProvider, uptimeClockProvider, eventStoreConfigProvider, serviceProvider, executor);
  }

  public static Worker createWorker(v3.a_2 wallClock, v3.a_2 uptimeClock, Object eventStoreConfig, Object service, B6.a_2 executor) {
    // A provider that returns another type fails here with a ClassCastException.
    return new Worker(wallClock, uptimeClock, (EventStoreConfig) eventStoreConfig, (WorkerConfig) service, executor);
  }
}
