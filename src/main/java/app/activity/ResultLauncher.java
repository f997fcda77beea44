package app.activity;

import app.session.ActivityLauncher;

public class ResultLauncher extends ActivityLauncher {
}
