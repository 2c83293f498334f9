package transport.storage;

/**
 * Settings of the event store, handed to a Worker.
 */
public abstract class EventStoreConfig {
}
