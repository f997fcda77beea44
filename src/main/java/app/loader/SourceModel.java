package app.loader;

/** Model type token used to look up loaders. */
public final class SourceModel {
}
