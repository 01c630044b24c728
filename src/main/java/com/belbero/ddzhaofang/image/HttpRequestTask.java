/*
 * Posts form parameters in the background and hands the parsed reply to a callback on the main
 * thread. doInBackground ignores its arguments and calls doRequest, which sends the stored url and
 * params through JsonUtils.postForm and logs both the request and the result. onPostExecute then
 * casts that result back to a List and passes it to deliverResult. The list is null on failure or
 * when the reply is empty.
 */
package com.belbero.ddzhaofang.image;

import android.os.AsyncTask;
import android.util.Log;

import com.belbero.ddzhaofang.util.JsonUtils;

import java.util.List;
import java.util.Map;

/**
 * Http请求
 */
public class HttpRequestTask extends AsyncTask {
    private String url;
    private HttpCallback callback;
    private Map params;

    public HttpRequestTask(String url, Map params, HttpCallback callback) {
        this.url = url;
        this.callback = callback;
        this.params = params;
    }

    protected List doRequest(String... params) {
        Log.w("RequestTask", "RequestUrl: " + this.url + "; RequestData: " + this.params);
        // postForm returns null both when the request fails and when the reply holds no objects,
        // so the callback sees one null for both cases.
        List result = JsonUtils.postForm(this.url, this.params, true);

        Log.w("RequestTask", "result:" + result);
        return result;
    }

    protected void deliverResult(List list) {
        // With no callback the reply is dropped silently.
        if (this.callback != null)
            this.callback.onResult(list);
    }

    protected void reportProgress(Integer[] values) {
        super.onProgressUpdate(values);
    }

    @Override
    protected Object doInBackground(Object[] params) {
        return doRequest();
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult((List) result);
    }

    @Override
    protected void onProgressUpdate(Object[] values) {
        // The cast holds only while publishProgress is given Integer values; any other type fails
        // here with ClassCastException.
        reportProgress((Integer[]) values);
    }
}
