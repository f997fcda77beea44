/*
 * Mutable holder for one MethodChannelResult, replaceable after construction.
 */
package app.reply;

import app.plugin.MethodChannelResult;

public class ResultHolder {
    public MethodChannelResult result;

    public ResultHolder(MethodChannelResult result) {
        this.result = result;
    }
}
