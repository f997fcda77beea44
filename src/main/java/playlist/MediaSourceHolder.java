package playlist;

import java.util.ArrayList;
import java.util.List;

// One media source of a playlist: its created periods, uid and first window index.
public class MediaSourceHolder {
    public final List periods = new ArrayList();
    public Object uid = new Object();
    public int windowOffset;
}
