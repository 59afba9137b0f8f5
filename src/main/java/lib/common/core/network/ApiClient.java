/*
 * Sends GET requests through an async HTTP client bound to a context and reports each outcome to
 * one callback: true with the body text, or false with the Throwable.
 */
package lib.common.core.network;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public class ApiClient {
    /**
     * The content server, set by the "api.base.url" system property.
     */
    public static final String BASE_URL = System.getProperty("api.base.url", "http://localhost:8080");

    private final Context context;
    private final AsyncHttpClient client = new AsyncHttpClient();

    public ApiClient(Context context) {
        this.context = context;
    }

    public void get(String url, RequestCallback callback) {
        get(url, null, callback);
    }

    public void get(String url, RequestParams params, final RequestCallback callback) {
        // params may be null, which is what the one-argument overload passes.
        client.get(context, url, params, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                callback.onResult(true, responseString);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                // The failure body text is dropped, so on false the response is the Throwable and
                // must not be cast to String.
                callback.onResult(false, throwable);
            }
        });
    }
}
