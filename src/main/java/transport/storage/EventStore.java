/*
 * Declares a store of transport events: persisting an event under a TransportContext returns a
 * StoredEvent, and stored events can later be loaded per context, deleted, or marked as failed,
 * next to a per-context next-call time. Extends Closeable, so users must close it.
 */
package transport.storage;

import java.io.Closeable;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

public interface EventStore extends Closeable {
    Iterable loadAllContexts();

    StoredEvent persistEvent(TransportContext transportContext, EventInternal event);

    long getNextCallTime(TransportContext transportContext);

    boolean hasPendingEvents(TransportContext transportContext);

    void updateNextCallTime(TransportContext transportContext, long nextCallTimeMs);

    Iterable loadEventsFor(TransportContext transportContext);

    void deleteEvents(Iterable events);

    void recordFailures(Iterable events);

    int getEventCount();
}
