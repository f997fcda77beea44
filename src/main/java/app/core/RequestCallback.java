package app.core;

import app.failure.Failure;
import app.response.Response;

/** Outcome callbacks of a request; the first argument is the request as the caller sees it. */
public interface RequestCallback {
    void onSuccess(Object request, Response response);

    void onFailure(Object request, Failure failure);

    void onStatusCode(Object request, int code);
}
