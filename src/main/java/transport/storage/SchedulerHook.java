/*
 * Declares a hook that records a long value with a LogEventDropped reason and destination, can
 * flush, and exposes a ClientMetrics store.
 */
package transport.storage;

import com.google.android.datatransport.runtime.firebase.transport.ClientMetrics;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;

public interface SchedulerHook {
    void recordEvent(long value, LogEventDropped.Reason reason, String destination);

    void flush();

    ClientMetrics getMetricsStore();
}
