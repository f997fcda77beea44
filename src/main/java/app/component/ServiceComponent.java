package app.component;

import app.provider.InstanceProvider;
import app.state.Result;

/** The built transport component: the providers of its graph. */
public class ServiceComponent {
    public InstanceProvider baseProvider;
    public InstanceProvider bridgeProvider;
    public InstanceProvider scopedProvider;
    public InstanceProvider componentProvider;
    public Result contextResult;
}
