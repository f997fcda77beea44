package app.network;

import io.flutter.plugin.common.MethodChannel;

// connectivity_plus "check" call: the manager to ask and the result to answer.
public class ConnectivityTask {
    public static class Connectivity {
        public final Object manager;

        public Connectivity(Object manager) {
            this.manager = manager;
        }
    }

    public final Connectivity connectivity;
    public final MethodChannel.Result result;

    public ConnectivityTask(Connectivity connectivity, MethodChannel.Result result) {
        this.connectivity = connectivity;
        this.result = result;
    }
}
