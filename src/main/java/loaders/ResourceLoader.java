package loaders;

// Loads data for a model (Glide ModelLoader): null when this loader cannot handle the model.
public interface ResourceLoader {
    boolean handles(Object model);

    Object load(Object model);
}
