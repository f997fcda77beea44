/*
 * Web view options: nullable JavaScript and DOM-storage switches plus a raw header map.
 */
package app.channel;

import java.util.Map;

// url_launcher WebViewOptions.
public class ViewOptions {
    public Boolean enableJavaScript;
    public Boolean enableDomStorage;
    public Map headers;
}
