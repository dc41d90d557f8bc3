package com.ralbera.banche.common.request;

import com.loopj.android.http.JsonHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

/**
 * A JSON handler whose failure with a body that is not JSON (an HTML error page, say) goes to the
 * JSON failure with a null body, as HttpHelper's offline failure does. A handler then closes its
 * dialog and resets its state in one place for every failure.
 */
public class JsonFailureHandler extends JsonHttpResponseHandler {

    @Override
    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
        onFailure(statusCode, headers, throwable, (JSONObject) null);
    }
}
