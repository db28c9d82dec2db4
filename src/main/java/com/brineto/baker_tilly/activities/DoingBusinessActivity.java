/*
 * Shows the doing-business list for the stored country. One list is shared by the adapter and the
 * response handler, so items the handler places in it appear once postProcess refreshes the
 * adapter on the main thread. A spinner dialog covers the wait, and an empty list after the answer
 * shows a no-connection message.
 */
package com.brineto.baker_tilly.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.widget.ListView;
import android.widget.TextView;

import com.brineto.baker_tilly.RESTClient.BakerTillyRestClient;
import com.brineto.baker_tilly.adapters.DoingBusinessListAdapter;
import com.brineto.baker_tilly.exceptions.CountryNotSelectedException;
import com.brineto.baker_tilly.kg.R;
import com.brineto.baker_tilly.models.DoingBusinessItem;
import com.brineto.baker_tilly.util.UserPreferences;
import com.brineto.baker_tilly.util.response_handlers.DoingBusinessResponseHandler;

import java.util.ArrayList;
import java.util.List;

public class DoingBusinessActivity extends BaseActivity {
    static final String TAG = "DoingBusinessActivity";
    public static final String SCREEN_NAME = "Doing Buisness";
    private DoingBusinessListAdapter adapter;
    /**
     * Created with the field and never replaced, so the adapter and the handler keep pointing at
     * the same list.
     */
    private List<DoingBusinessItem> doingBusinessItemList = new ArrayList<>();
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_doing_business);
        final ListView listView = (ListView) findViewById(R.id.doing_business_list);
        adapter = new DoingBusinessListAdapter(this, doingBusinessItemList);
        listView.setAdapter(adapter);
        initProgressDialog();
        // Shown before the request starts; postProcess dismisses it, or the catch below when no
        // request is sent, or onDestroy when the screen goes first.
        progressDialog.show();
        DoingBusinessResponseHandler doingBusinessResponseHandler = getDoingBusinessResponseHandler();
        doingBusinessResponseHandler.setTAG(TAG);
        try {
            // With no stored country the lookup throws before any request is made, so the list
            // stays empty.
            BakerTillyRestClient.get(UserPreferences.getCurrentCountry(this).getDoingBusinessLink(), null, doingBusinessResponseHandler);
        } catch (CountryNotSelectedException e) {
            Log.e(TAG, e.toString());
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
    }

    @NonNull
    private DoingBusinessResponseHandler getDoingBusinessResponseHandler() {
        // Looked up once and made final so the runnable below can use it; it is also the view the
        // work is posted to.
        final TextView notConnectionText = (TextView) findViewById(R.id.noInternetConnection);
        DoingBusinessResponseHandler doingBusinessResponseHandler = new DoingBusinessResponseHandler() {
            @Override
            public void postProcess() {
                // Posted through the text view so the dismiss and the adapter refresh run on the
                // main thread.
                notConnectionText.post(new Runnable() {
                    @Override
                    public void run() {
                        progressDialog.dismiss();
                        adapter.notifyDataSetChanged();
                        // A count of zero after the refresh is read as a failed load, so an empty
                        // but successful answer also shows the no-connection text.
                        if (adapter.getCount() == 0) {
                            notConnectionText.setText(R.string.no_internet_connection);
                        }
                    }
                });
            }
        };
        doingBusinessResponseHandler.setActivity(this);
        doingBusinessResponseHandler.setDoingBusinessItemList(doingBusinessItemList);
        return doingBusinessResponseHandler;
    }

    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(R.string.loading);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }
}
