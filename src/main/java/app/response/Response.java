package app.response;

/** A request's response: status code and body. */
public class Response {
    public final int code;
    public final Object body;

    public Response(int code, Object body) {
        this.code = code;
        this.body = body;
    }
}
