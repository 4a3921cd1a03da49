package app.config;

/**
 * Holds no fields, so only the type of the event carries meaning.
 */
public class NetConnectedEvent {

    public NetConnectedEvent(boolean connected) {
    }
}
