package app.channel2;

// url_launcher BrowserOptions.
public class LaunchOptions {
    public Boolean showTitle;
}
