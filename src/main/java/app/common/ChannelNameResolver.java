package app.common;

/** Same resolver as util.ChannelNameResolver (resolve/resolveChannelName are inherited). */
public class ChannelNameResolver extends util.ChannelNameResolver {
}
