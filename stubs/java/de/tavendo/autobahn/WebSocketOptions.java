package de.tavendo.autobahn;

/**
 * Stand-in for autobahn's WebSocketOptions; the app keeps the defaults, so it holds nothing.
 */
public class WebSocketOptions {
}
