// Stands in for the maker's IOTA client (threads.iota.server): thrown when no node answers.
package threads.iota.server;

public class ServerConnectException extends Exception {

    public ServerConnectException(String message, Throwable cause) {
        super(message, cause);
    }
}
