/*
 * Sends a Volley GET or POST request and turns the response body into an object of the given class
 * with Gson. It also reads the body's code field to record a logged-out state. Volley calls
 * getParams for the POST body, then parseNetworkResponse off the main thread, then deliverResponse
 * with the parsed object. Every attempt uses one fixed retry policy.
 */
package com.sysavia.myapplication.utils;

import android.app.Activity;
import android.util.Log;

import com.android.volley.AuthFailureError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sysavia.myapplication.ui.base.BaseApplication;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class GsonRequest<T> extends Request<T> {


    private final Gson gson;
    private final Class<T> clazz;
    private final Map<String, String> dataMap;
    private final Response.Listener<T> mListener;
    private Activity mActivity;

    private static final int initialTimeoutMs = 10000;
    private static final int maxNumRetries = 1;
    /**
     * With 10000 ms and 1 retry, the default backoff multiplier of 1 gives the second attempt
     * 10000 + 10000 × 1 = 20000 ms.
     */
    private final RetryPolicy retryPolicy = new DefaultRetryPolicy(initialTimeoutMs, maxNumRetries, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);

    /**
     * Make a POST request if dataMap has entries, otherwise a GET request, and return a parsed object from JSON.
     */
    public GsonRequest(String url, Class<T> clazz, Map<String, String> dataMap,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // An empty map counts like null, so {} sends a GET with no body while {k=v} sends a POST.
        this((dataMap != null && dataMap.size() != 0) ? Method.POST : Method.GET, url, clazz, dataMap, listener, errorListener);
    }

    /**
     * Make a GET or POST request and return a parsed object from JSON.
     * @param method         GET or POST request
     * @param url            URL of the request to make
     * @param clazz          Relevant class object, for Gson's reflection
     * @param dataMap        POST data params
     * @param listener       Listener to receive the JSON response
     * @param errorListener  Error listener
     */
    public GsonRequest(int method, String url, Class<T> clazz, Map<String, String> dataMap,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        Log.d("--------------请求地址：",url);
        this.mListener = listener;
        this.clazz = clazz;
        this.dataMap = dataMap;
        gson = new Gson();
    }

    @Override
    protected Map<String, String> getParams() throws AuthFailureError {
        // Volley form-encodes this map into the body only for POST, so GET parameters must already
        // be in the url.
        return dataMap;
    }

    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        try {
            // Decodes the body bytes with the charset named in the response headers; an
            // unsupported charset ends in the outer catch as a VolleyError.
            String json = new String(response.data, HttpHeaderParser.parseCharset(response.headers));
            Log.d("test20160318", json);
            T t = null;
            try {
                t = gson.fromJson(json, clazz);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
                ToastUtils.showLong(e.getMessage());
                // A body that does not fit clazz shows the parser message as a long toast, and the
                // error listener gets a ParseError.
                return Response.error(new ParseError(e));
            }

            //code为-100时标记为未登录
            try {
                JSONObject jsonObject = new JSONObject(json);
                // getString also returns numbers as text, so "code":-100 and "code":"-100" both
                // match; a missing code field is only logged, and the parsed object is still
                // delivered.
                String code = jsonObject.getString("code");
                switch (code) {
                    case "-100":
                        // Marks the user as logged out in preferences, yet the response still
                        // reaches the listener as a success.
                        SPUtils.put(BaseApplication.getInstance().getActivity(), "LOGIN_STATE", false);
                        break;
                    default:
                        break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

            return Response.success(t, HttpHeaderParser.parseCacheHeaders(response));

        } catch (Exception e) {
            e.printStackTrace();
            return Response.error(new VolleyError(e));
        }
    }

    @Override
    protected void deliverResponse(T response) {

        mListener.onResponse(response);
    }


    @Override
    public RetryPolicy getRetryPolicy() {
        return retryPolicy;
    }
}
