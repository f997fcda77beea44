// Stand-in for androidx.media3.exoplayer.metadata.MetadataOutput.
package androidx.media3.exoplayer.metadata;

public interface MetadataOutput {
    void onMetadata(androidx.media3.common.Metadata metadata);
}
