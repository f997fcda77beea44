package app.concurrent;

/** Maps a future's value. */
public interface FutureMapper {
    Object apply(Object value) throws Exception;
}
