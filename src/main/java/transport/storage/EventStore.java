package transport.storage;

import java.io.Closeable;

import l3.i_2;
import l3.p_2;

/**
 * Closeable, so the holder must close it when finished.
 */
public interface EventStore extends Closeable {
    Iterable loadAllContexts();

    StoredEvent persistEvent(p_2 transportContext, i_2 event);

    long getNextCallTime(p_2 transportContext);

    boolean hasPendingEvents(p_2 transportContext);

    /**
     * The time is given in milliseconds.
     */
    void updateNextCallTime(p_2 transportContext, long nextCallTimeMs);

    Iterable loadEventsFor(p_2 transportContext);

    void deleteEvents(Iterable events);

    void recordFailures(Iterable events);

    int getEventCount();
}
