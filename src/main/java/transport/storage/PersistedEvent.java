/*
 * Immutable StoredEvent that holds an event id, its TransportContext and the EventInternal
 * payload, with value-based equals, hashCode and toString built from those three fields.
 */
package transport.storage;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;

public final class PersistedEvent extends StoredEvent {
    public final long eventId;
    public final TransportContext transportContext;
    public final EventInternal event;

    /**
     * Only the two object fields are null-checked; any long is accepted as the id, including zero
     * or negative values.
     */
    public PersistedEvent(long eventId, TransportContext transportContext, EventInternal event) {
        this.eventId = eventId;
        if (transportContext == null) {
            throw new NullPointerException("Null transportContext");
        } else {
            this.transportContext = transportContext;
            if (event == null) {
                throw new NullPointerException("Null event");
            } else {
                this.event = event;
            }
        }
    }

    @Override
    public long getId() {
        return this.eventId;
    }

    @Override
    public TransportContext getTransportContext() {
        return this.transportContext;
    }

    @Override
    public EventInternal getEvent() {
        return this.event;
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (!(o instanceof StoredEvent)) {
            return false;
        } else {
            StoredEvent that = (StoredEvent)o;
            return this.eventId == that.getId() && this.transportContext.equals(that.getTransportContext()) && this.event.equals(that.getEvent());
        }
    }

    @Override
    public int hashCode() {
        long h = this.eventId;
        int h$ = 1000003;
        // Folds the 64-bit id into 32 bits by XORing its high half onto its low half; for example,
        // id 0x1_00000001 folds to 1 ^ 1 = 0, the same as id 0.
        h$ ^= (int)(h ^ h >>> 32);
        h$ *= 1000003;
        h$ ^= this.transportContext.hashCode();
        h$ *= 1000003;
        h$ ^= this.event.hashCode();
        return h$;
    }

    @Override
    public String toString() {
        return "PersistedEvent{id=" + this.eventId + ", transportContext=" + this.transportContext + ", event=" + this.event + "}";
    }
}
