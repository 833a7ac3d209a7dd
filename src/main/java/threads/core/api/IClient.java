package threads.core.api;

/**
 * A running download that can be ended early.
 */
public interface IClient {

    /**
     * Ends the download before all of its pieces have arrived.
     */
    void stop();
}
