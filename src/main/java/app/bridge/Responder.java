package app.bridge;

// Reply callback of a channel message.
public interface Responder {
    void reply(Object reply);
}
