package app.messaging;

import app.bridge.Responder;

/** Handler of one message-channel message; answers through the responder. */
public interface MessageHandler {
    void handle(Object message, Responder responder);
}
