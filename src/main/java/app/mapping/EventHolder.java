/*
 * Holds one object in compressor and acts on it in whichever role the caller uses: as a
 * ValueTransformer for transformEntry or as a StreamParser for parseXmlFromUri. Each is a cast
 * that fails if the held object is of the other type. fromCapabilities is static and uses no
 * state.
 */
package app.mapping;

public class EventHolder implements upstream.StreamParser {
    public int kind;
    public Object compressor;

    /**
     * kind stays 0 with this constructor.
     */
    public EventHolder(Object compressor) {
        this.compressor = compressor;
    }

    // Entry-transformer role: the held object is a ValueTransformer.
    public Object transformEntry(Object key, Object value) {
        return ((ValueTransformer) compressor).transform(key, value);
    }

    // connectivity_plus: connection types of the active network ("none" when it has no internet).
    public static java.util.List<String> fromCapabilities(android.net.NetworkCapabilities caps) {
        java.util.List<String> types = new java.util.ArrayList<>();
        // Null capabilities or a missing internet capability give only "none", before any
        // transport is checked.
        if (caps == null || !caps.hasCapability(android.net.NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            types.add("none");
            return types;
        }
        // Types are added in this fixed order, one per matching transport, so wifi plus VPN gives
        // [wifi, vpn].
        if (caps.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI)
                || caps.hasTransport(android.net.NetworkCapabilities.TRANSPORT_WIFI_AWARE)) types.add("wifi");
        if (caps.hasTransport(android.net.NetworkCapabilities.TRANSPORT_ETHERNET)) types.add("ethernet");
        if (caps.hasTransport(android.net.NetworkCapabilities.TRANSPORT_VPN)) types.add("vpn");
        if (caps.hasTransport(android.net.NetworkCapabilities.TRANSPORT_CELLULAR)) types.add("mobile");
        if (caps.hasTransport(android.net.NetworkCapabilities.TRANSPORT_BLUETOOTH)) types.add("bluetooth");
        // An internet network with none of these transports gives [other].
        if (types.isEmpty()) types.add("other");
        return types;
    }

    public EventHolder(int kind, Object compressor) {
        this.kind = kind;
        this.compressor = compressor;
    }

    // Wrapping-parser role (FilteringManifestParser): parsing goes to the held parser.
    @Override
    public Object parseXmlFromUri(android.net.Uri uri, upstream.SourceInputStream stream) throws java.io.IOException {
        return ((upstream.StreamParser) compressor).parseXmlFromUri(uri, stream);
    }
}
