package app.bridge2;

import work.WorkToken;

public interface WorkLauncher {
    void stopWork(WorkToken token, int reason);
}
