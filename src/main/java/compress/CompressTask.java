package compress;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

// One "compressWithList" call and the result it must answer.
public class CompressTask {
    public final MethodCall call;
    public final MethodChannel.Result result;

    public CompressTask(MethodCall call, MethodChannel.Result result) {
        this.call = call;
        this.result = result;
    }

    public void reply(byte[] bytes) {
        result.success(bytes);
    }
}
