/*
 * Plain holder for the uploader's result and providers, including a W_2 lifecycle factory; every
 * field starts null until assigned.
 */
package app.record;

import androidx.lifecycle.W_2;
import app.provider.InstanceProvider;
import app.state.Result;

/** Uploader dependencies. */
public class DataHolder {
    public Result result;
    public InstanceProvider bridgeProvider;
    public InstanceProvider scopedProvider;
    public W_2 lifecycleFactory;
    public InstanceProvider baseProvider;
    public InstanceProvider auxiliaryProvider;
}
