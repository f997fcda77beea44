/*
 * Section-reader contract: set up with a timestamp adjuster, an output and an id source, then fed
 * PAT section data.
 */
package ts;

public interface TrackInfoProvider {
    void onEmptyEvent(common.ControllerCallback timestampAdjuster, output.ExtractorSink output, MetricsHelper ids);

    void handlePat(common.ByteReader sectionData);
}
