package readers;

// PMT reader for one PID of the transport stream.
public class ProgramMapReader {
    public final ts.TsDescriptor descriptor;
    public final int pid;

    public ProgramMapReader(ts.TsDescriptor descriptor, int pid) {
        this.descriptor = descriptor;
        this.pid = pid;
    }
}
