package source;

// Media period id: period uid plus window sequence number.
public class PeriodId {
    public final Object uid;
    public final long sequence;

    public PeriodId(Object uid, long sequence) {
        this.uid = uid;
        this.sequence = sequence;
    }

    public PeriodId copyWithUid(Object newUid) {
        return uid == null ? (newUid == null ? this : new PeriodId(newUid, sequence)) : uid.equals(newUid) ? this : new PeriodId(newUid, sequence);
    }
}
