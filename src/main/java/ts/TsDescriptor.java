package ts;

import android.util.SparseArray;

// TS extractor state the PAT reader fills: readers by PID, pending PMT count, mode.
public class TsDescriptor {
    public SparseArray readers = new SparseArray();
    public int remainingPmts;
    public int mode;
}
