package app.tabs;

import android.os.Bundle;

// CustomTabsCallback: the browser's events; subclasses override what they want to hear.
public class TabsCallback {
    public void onGreatestScrollPercentageIncreased(int scrollPercentage, Bundle extras) {
    }
}
