package com.brineto.baker_tilly.util.response_handlers;

import android.app.Activity;
import android.util.Log;

import com.brineto.baker_tilly.models.DoingBusinessItem;
import com.brineto.baker_tilly.util.InternalStorage;
import com.brineto.baker_tilly.util.LanguageManager;

import java.io.IOException;
import java.util.List;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fills a caller-supplied list. setDoingBusinessItemList and setActivity must be called before a
 * response arrives.
 */
public class DoingBusinessResponseHandler implements IBakerTillyResponseHander, Callback {
    public static final String DOING_BUSINESS_JSON = "DoingBusinessJson";
    private List<DoingBusinessItem> doingBusinessItemList;
    private Activity activity;
    /**
     * Set through setTAG and used only for logging.
     */
    private String TAG;

    public DoingBusinessResponseHandler() {
        super();
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            if (response.body() == null)
                throw new Exception();
            final String data = response.body().string();
            final JSONArray root = new JSONArray(data);
            // The list is filled before caching, so a cache write error keeps the items, while a
            // parse error skips caching.
            buildListView(root);
            try {
                InternalStorage.writeObject(activity.getApplicationContext(), DOING_BUSINESS_JSON,
                        data);
            } catch (IOException e) {
                Log.e(TAG, e.toString());
            }
        } catch (Exception e) {
            Log.e(TAG, e.toString());
            // Items added before the error are dropped, and the cached response is shown instead.
            doingBusinessItemList.clear();
            onFailure(call, new IOException(e));
            return;
        }
        postProcess();
    }

    @Override
    public void onFailure(Call call, IOException e) {
        try {
            // On network failure, or an answer that does not parse, the last cached response is
            // parsed instead. Any error leaves the list as it was, and postProcess still runs.
            final JSONArray root = new JSONArray(InternalStorage.readObject(activity.getApplicationContext(),
                    DOING_BUSINESS_JSON).toString());
            buildListView(root);
        } catch (Exception e1) {
            Log.e(TAG, e1.toString());
        }
        postProcess();
    }

    private void buildListView(JSONArray root) throws JSONException {
        for (int i = 0; i < root.length(); i++) {
            JSONObject rec = root.getJSONObject(i);
            DoingBusinessItem doingBusinessItem = new DoingBusinessItem();
            doingBusinessItem.setContent(rec.getJSONObject("fields").getString("content_" + LanguageManager.getCurrentLanguage()));
            doingBusinessItem.setTitle(rec.getJSONObject("fields").getString("title_" + LanguageManager.getCurrentLanguage()));
            // Items are appended. A record missing either key stops the loop with earlier records
            // already added, which onResponse then clears.
            doingBusinessItemList.add(doingBusinessItem);
        }
    }

    @Override
    public void postProcess() {

    }

    public void setDoingBusinessItemList(List<DoingBusinessItem> doingBusinessItemList) {
        this.doingBusinessItemList = doingBusinessItemList;
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setTAG(String TAG) {
        this.TAG = TAG;
    }

}
