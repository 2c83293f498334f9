package transport.storage;

/**
 * Combines event recording, flushing and access to the metrics store.
 */
public interface SchedulerHook {
    void recordEvent(long value, o3.c_2.b_2 reason, String destination);

    void flush();

    o3.a_2 getMetricsStore();
}
