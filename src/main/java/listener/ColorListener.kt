package listener

/**
 * Listener of the group colour editor. The editor reports nothing through it yet.
 */
interface ColorListener
