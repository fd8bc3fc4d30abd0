package de.tavendo.autobahn;

/**
 * Stand-in for autobahn's WebSocketException: a connection that cannot even be started.
 */
public class WebSocketException extends Exception {
    public WebSocketException(String message) {
        super(message);
    }
}
