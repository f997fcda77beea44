package app.codec;

import androidx.lifecycle.W_2;

import app.mapping.EventHolder;

/** An export in progress: the holder of its compressor and its (source, target) names in info.c/d. */
public class ExportSession {
    public EventHolder holder;
    public W_2 info;
}
