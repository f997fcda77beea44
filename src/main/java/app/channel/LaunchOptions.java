/*
 * Browser launch options; showTitle is a nullable Boolean, so unset differs from false.
 */
package app.channel;

// url_launcher BrowserOptions.
public class LaunchOptions {
    public Boolean showTitle;
}
