/*
 * Immutable holder of a request's url and method strings, both stored as given.
 */
package app.model;

/** An outgoing request. */
public class Request {
    public final String url;
    public final String method;

    public Request(String url, String method) {
        this.url = url;
        this.method = method;
    }
}
