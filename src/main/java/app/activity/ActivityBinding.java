package app.activity;

/** ActivityPluginBinding role; ActivityWrapper carries the activity. */
public interface ActivityBinding {
}
