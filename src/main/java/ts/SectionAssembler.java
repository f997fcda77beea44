package ts;

// Section reader wrapping the payload reader it assembles sections for.
public class SectionAssembler {
    public final Object reader;

    public SectionAssembler(Object reader) {
        this.reader = reader;
    }
}
