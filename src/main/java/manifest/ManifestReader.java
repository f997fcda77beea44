/*
 * Walks an XML pull parser once and fills a StreamManifest from the root SmoothStreamingMedia
 * element, its StreamIndex elements and their c children. The local element variable tracks the
 * StreamIndex that is currently open, so c tags count toward it and are ignored outside any
 * StreamIndex. The manifest is returned only if the root's MajorVersion was present and nonzero.
 */
package manifest;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;

// SmoothStreaming manifest parser (SsManifestParser.SmoothStreamingMediaParser).
public class ManifestReader {
    public final String baseUri;

    public ManifestReader(String baseUri) {
        this.baseUri = baseUri;
    }

    public Object parse(XmlPullParser xpp) throws XmlPullParserException, IOException {
        StreamManifest manifest = new StreamManifest();
        manifest.baseUri = baseUri;
        StreamManifest.StreamElement element = null;
        // Starting from getEventType lets parsing begin wherever the parser already stands,
        // including START_DOCUMENT.
        for (int ev = xpp.getEventType(); ev != XmlPullParser.END_DOCUMENT; ev = xpp.next()) {
            if (ev == XmlPullParser.START_TAG) {
                String tag = xpp.getName();
                if ("SmoothStreamingMedia".equals(tag)) {
                    manifest.majorVersion = intAttr(xpp, "MajorVersion", 0);
                    manifest.minorVersion = intAttr(xpp, "MinorVersion", 0);
                    String ts = xpp.getAttributeValue(null, "TimeScale");
                    // Without TimeScale the default stays. A malformed value throws
                    // NumberFormatException, unlike the int attributes.
                    if (ts != null) manifest.timescale = Long.parseLong(ts);
                    String d = xpp.getAttributeValue(null, "Duration");
                    manifest.duration = d == null ? 0 : Long.parseLong(d);
                    // Only TRUE, in any letter case, marks the stream live; absence or other text
                    // means not live.
                    manifest.isLive = "TRUE".equalsIgnoreCase(xpp.getAttributeValue(null, "IsLive"));
                } else if ("StreamIndex".equals(tag)) {
                    element = new StreamManifest.StreamElement();
                    element.type = xpp.getAttributeValue(null, "Type");
                    element.name = xpp.getAttributeValue(null, "Name");
                    manifest.streamElements.add(element);
                } else if ("c".equals(tag) && element != null) {
                    element.chunkCount++;
                }
            } else if (ev == XmlPullParser.END_TAG && "StreamIndex".equals(xpp.getName())) {
                // Clearing on the closing tag stops later c tags from counting toward a finished
                // stream.
                element = null;
            }
        }
        // A missing root element also leaves this at 0 and fails here.
        if (manifest.majorVersion == 0) {
            throw new XmlPullParserException("Missing SmoothStreamingMedia MajorVersion");
        }
        return manifest;
    }

    /**
     * Returns dflt when the attribute is absent and turns bad digits into XmlPullParserException.
     * For example, MajorVersion="x" gives "Bad MajorVersion: x".
     */
    private static int intAttr(XmlPullParser xpp, String name, int dflt) throws XmlPullParserException {
        String v = xpp.getAttributeValue(null, name);
        try {
            return v == null ? dflt : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw new XmlPullParserException("Bad " + name + ": " + v);
        }
    }
}
