package transport.storage;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

/**
 * An event kept in the event store, under its id and the transport context it was sent for.
 */
public abstract class StoredEvent {
    /**
     * The event's key in the store, separate from the event's own fields.
     */
    public abstract long getId();

    public abstract TransportContext getTransportContext();

    public abstract EventInternal getEvent();
}
