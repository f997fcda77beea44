package app.bridge;

// Basic message channel: the codec its replies are encoded with.
public class ChannelHolder {
    public channel.ValueCodec codec;

    public ChannelHolder(channel.ValueCodec codec) {
        this.codec = codec;
    }
}
