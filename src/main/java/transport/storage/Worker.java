package transport.storage;

import com.google.android.datatransport.runtime.time.Clock;

import javax.inject.Provider;

/**
 * Holds what SchedulingFactory gives it: the two clocks, the store config, the worker config and
 * the executor provider, which is not resolved here.
 */
public final class Worker {
    public final Clock wallClock;
    public final Clock uptimeClock;
    public final EventStoreConfig eventStoreConfig;
    public final WorkerConfig workerConfig;
    /**
     * Left raw, so get() returns Object and callers must cast.
     */
    public final Provider executorProvider;

    /**
     * All five are stored as given; none is checked for null.
     */
    public Worker(Clock wallClock, Clock uptimeClock, EventStoreConfig eventStoreConfig, WorkerConfig workerConfig, Provider executorProvider) {
        this.wallClock = wallClock;
        this.uptimeClock = uptimeClock;
        this.eventStoreConfig = eventStoreConfig;
        this.workerConfig = workerConfig;
        this.executorProvider = executorProvider;
    }
}
