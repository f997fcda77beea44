/*
 * Marker interface that joins a channel call result with a plugin method-channel result and adds
 * no members.
 */
package replies;

public interface MethodReply extends channel.CallResult, app.plugin.MethodChannelResult {
}
