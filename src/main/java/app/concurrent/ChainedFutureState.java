package app.concurrent;

/** A future state fed by another future (transform/chain role). */
public class ChainedFutureState extends FutureState {
}
