package dev.hotupdate.flutter_hot_update;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Process;

/** Runs in its own process: kills the main process, starts the launcher activity again (cold start), then ends itself. */
public class HotUpdateRestartActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int mainPid = getIntent().getIntExtra("hot_update_main_pid", -1);
        if (mainPid > 0 && mainPid != Process.myPid()) {
            Process.killProcess(mainPid);
        }
        Intent launch = getPackageManager().getLaunchIntentForPackage(getPackageName());
        if (launch != null) {
            launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(launch);
        }
        finish();
        if (mainPid != Process.myPid()) {
            Process.killProcess(Process.myPid());
        }
    }
}
