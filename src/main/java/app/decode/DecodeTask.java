package app.decode;

// A decode step run on a worker thread; done after its body ran.
public class DecodeTask {
    public final Runnable body;
    public boolean done;

    public DecodeTask(Runnable body) {
        this.body = body;
    }

    public void execute() {
        body.run();
        done = true;
    }
}
