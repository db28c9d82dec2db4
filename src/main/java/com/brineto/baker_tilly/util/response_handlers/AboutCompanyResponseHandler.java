/*
 * Gets the "about company" text from an OkHttp response and falls back to a cached copy. The
 * response is a JSON array whose first object holds a "fields" object. The handler stores the raw
 * body under "AboutCompanyHtml", then reads the current language's "content_" entry into content.
 * If the request fails, or the body is missing or does not parse, an AsyncTask re-reads the cached
 * body and pulls out the same entry. Both paths end in postProcess. setActivity must be called
 * before any callback, because both paths use the activity's application context.
 */
package com.brineto.baker_tilly.util.response_handlers;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.util.Log;

import com.brineto.baker_tilly.util.InternalStorage;
import com.brineto.baker_tilly.util.LanguageManager;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AboutCompanyResponseHandler implements IBakerTillyResponseHander, Callback {
    static final String TAG = "AboutCompanyActivity";
    private Activity activity;
    /**
     * Starts empty, so getContent returns "" until a response or the cache fallback sets it.
     */
    private String content = "";

    public AboutCompanyResponseHandler() {
        super();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public String getContent() {
        return content;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        Log.e(TAG, e.getMessage());
        // The cache is read on the AsyncTask's background thread. The result then reaches the
        // handler through onPostExecute, which calls postProcess.
        new RetrieveDataFromCache(activity.getApplicationContext()).execute();
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {
        try {
            if (response.body() == null)
                throw new Exception();
            String data = response.body().string();
            JSONArray root = new JSONArray(data);
            JSONObject main = (JSONObject) root.get(0);
            JSONObject field = main.getJSONObject("fields");
            // The body is cached before the language key is read. A body without "content_<lang>"
            // is still stored, so the fallback misses the same key and content stays "".
            InternalStorage.writeObject(activity.getApplicationContext(), "AboutCompanyHtml",
                    data);
            // With a current language of "en", for example, this reads the key "content_en".
            content = field.getString("content_" + LanguageManager.getCurrentLanguage());
            Log.i(TAG, content);
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            // An answer that cannot be read or parsed falls back to the cache, as a failed request
            // does; that path calls postProcess.
            onFailure(call, new IOException(e));
            return;
        }
        postProcess();
    }

    @Override
    public void postProcess() {
    }

    class RetrieveDataFromCache extends AsyncTask<String, Void, String> {
        Context context;

        public RetrieveDataFromCache(Context applicationContext) {
            this.context = applicationContext;
        }


        @Override
        protected String doInBackground(String... params) {
            // This local shadows the outer field. It is returned as "" when any of the caught
            // errors occurs.
            String content = "";
            try {
                JSONArray root = new JSONArray(InternalStorage.readObject(context, "AboutCompanyHtml").toString());
                JSONObject main = (JSONObject) root.get(0);
                JSONObject field = main.getJSONObject("fields");
                content = field.getString("content_" + LanguageManager.getCurrentLanguage());
            } catch (NullPointerException e) {
                Log.e(TAG, e.toString());
            } catch (IOException e) {
                Log.e(TAG, e.toString());
            } catch (ClassNotFoundException e) {
                Log.e(TAG, e.toString());
            } catch (JSONException e) {
                Log.e(TAG, e.toString());
            }
            return content;
        }

        @Override
        protected void onPostExecute(String s) {
            // Here content is the outer handler's field, because the AsyncTask declares none of
            // its own.
            content = s;
            postProcess();
        }
    }
}
