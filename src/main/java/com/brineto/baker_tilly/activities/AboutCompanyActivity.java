/*
 * Shows the company description for the stored country in a WebView. onCreate shows a spinner
 * dialog, looks up the country and requests its about-company page. When the response handler
 * calls postProcess, the text is loaded, or a no-connection message if the text is blank, and the
 * dialog is closed. If no country is stored, no request is sent and the page stays empty.
 */
package com.brineto.baker_tilly.activities;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;
import android.webkit.WebView;

import com.brineto.baker_tilly.RESTClient.BakerTillyRestClient;
import com.brineto.baker_tilly.exceptions.CountryNotSelectedException;
import com.brineto.baker_tilly.kg.R;
import com.brineto.baker_tilly.util.UserPreferences;
import com.brineto.baker_tilly.util.countries.ICountry;
import com.brineto.baker_tilly.util.response_handlers.AboutCompanyResponseHandler;

public class AboutCompanyActivity extends BaseActivity {
    static final public String TAG = "AboutCompanyActivity";
    public static final String SCREEN_NAME = "About";
    private ProgressDialog progressDialog;
    WebView webView;
    ICountry country;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_company);
        webView = (WebView) findViewById(R.id.about_company_web_view);
        // Shown before the request starts; postProcess dismisses it, or the catch below when no
        // request is sent, or onDestroy when the screen goes first.
        initProgressDialog();
        progressDialog.show();
        // The handler is built before the country lookup, so it exists even when the lookup
        // throws; it is then simply unused.
        AboutCompanyResponseHandler aboutCompanyResponseHandler = getAboutCompanyResponseHandler();
        try {
            country = UserPreferences.getCurrentCountry(this);
            BakerTillyRestClient.get(country.getAboutCompanyLink(), null, aboutCompanyResponseHandler);
        } catch (CountryNotSelectedException e) {
            Log.e(TAG, e.toString());
            progressDialog.dismiss();
        }
    }

    /**
     * Dismissing here keeps a showing dialog from outliving the activity when the screen closes
     * before the answer arrives.
     */
    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
    }

    @NonNull
    private AboutCompanyResponseHandler getAboutCompanyResponseHandler() {
        AboutCompanyResponseHandler aboutCompanyResponseHandler = new AboutCompanyResponseHandler() {
            @Override
            public void postProcess() {
                // Posting to the WebView runs the loading and the dismiss on the main thread,
                // whatever thread calls postProcess.
                webView.post(new Runnable() {
                    @Override
                    public void run() {

                        // Whitespace-only content counts as empty, so a body of "  " shows the
                        // no-connection text.
                        if (getContent().trim().length() == 0) {
                            String text = getResources().getString(R.string.no_internet_connection);
                            webView.loadDataWithBaseURL(null, text, "text/html", "utf-8", null);
                        } else {
                            webView.loadDataWithBaseURL(null, getContent(), "text/html", "utf-8", null);
                        }
                        progressDialog.dismiss();
                    }
                });

            }
        };
        aboutCompanyResponseHandler.setActivity(this);
        return aboutCompanyResponseHandler;
    }

    /**
     * Must run before the first show and before onDestroy, which dismisses the same field.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(R.string.loading);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }
}
