package app.result;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

public final class Failure {
    // Cue encoder: duration, count, then each cue's text.
    public static byte[] wrap(List cues, long durationUs) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            out.writeLong(durationUs);
            out.writeInt(cues.size());
            for (Object cue : cues) {
                Object text = cue instanceof androidx.media3.common.text.Cue ? ((androidx.media3.common.text.Cue) cue).text : cue;
                out.writeUTF(String.valueOf(text));
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return bytes.toByteArray();
    }
}
