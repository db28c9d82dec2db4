/*
 * Reads one integer rate from an OkHttp response and saves it to internal storage. The response is
 * a JSON array; the value is looked up in its first object under the key set by setCode and stored
 * under that same key. setContext and setCode must both be called before the response arrives. A
 * failed request is only printed. A missing body, a parse error, a missing key or a value that is
 * not whole is logged, and nothing is written.
 */
package com.brineto.baker_tilly.util.response_handlers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.brineto.baker_tilly.util.InternalStorage;

import java.io.IOException;
import java.math.BigDecimal;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONObject;

public class KZMPResponseHandler implements Callback {
    private Context context;
    /**
     * Used both as the JSON key to read and as the storage key to write.
     */
    private String code;

    public KZMPResponseHandler() {
        super();
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setCode(String code) {
        this.code = code;
    }

    @Override
    public void onFailure(@NonNull Call call, @NonNull IOException e) {
        // Nothing is written, so any value stored earlier under the code stays as it was.
        e.printStackTrace();
    }

    @Override
    public void onResponse(@NonNull Call call, @NonNull Response response) {

        try {
            if (response.body() == null)
                throw new Exception();

            String data = response.body().string();
            JSONArray root = new JSONArray(data);
            JSONObject main = (JSONObject) root.get(0);
            // A whole value written with decimals, such as 4325.00, is stored as 4325. A value with a
            // fractional part such as "12.5" throws, and nothing is stored.
            int KZMPRate = new BigDecimal(main.get(code).toString()).intValueExact();
            InternalStorage.writeObject(context.getApplicationContext(),
                    code, KZMPRate);

        } catch (Exception e) {
            Log.e("KZMPResponseHandler", e.toString());
        }
    }
}
