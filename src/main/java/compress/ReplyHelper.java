/*
 * Answers a compress task's result with an error code and message and no details.
 */
package compress;

public final class ReplyHelper {
    public static void replyError(CompressTask task, String code, String message) {
        task.result.error(code, message, null);
    }
}
