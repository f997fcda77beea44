package app.render;

// Output listener set by the frame processor.
public interface OutputCallback extends FrameOutputListener {}
