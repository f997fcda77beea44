package upstream;

import java.io.FilterInputStream;
import java.io.InputStream;

// Stream over a data source (media3 DataSourceInputStream).
public class SourceInputStream extends FilterInputStream {
    public SourceInputStream(InputStream in) {
        super(in);
    }
}
