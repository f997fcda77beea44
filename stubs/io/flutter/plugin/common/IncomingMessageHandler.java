// Stand-in for a Flutter basic message channel's incoming-message handler: channel is the channel it serves.
package io.flutter.plugin.common;

public class IncomingMessageHandler {
    public Object channel;

    public IncomingMessageHandler(Object channel) {
        this.channel = channel;
    }
}
