package lib.common.core.network;

/**
 * The response is typed Object because it is either a String or a Throwable.
 */
public interface RequestCallback {
    /**
     * Runs on the main thread: success with the body String on a 2xx answer, otherwise false with
     * the error.
     */
    void onResult(boolean success, Object response);
}
