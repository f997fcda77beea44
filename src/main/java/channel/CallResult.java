package channel;

// Result handle of a method call; handlers cast it to replies.MethodReply.
public interface CallResult {
}
