package com.brineto.baker_tilly.activities.news;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.brineto.baker_tilly.RESTClient.BakerTillyRestClient;
import com.brineto.baker_tilly.activities.BaseActivity;
import com.brineto.baker_tilly.adapters.NewsArrayAdapter;
import com.brineto.baker_tilly.database.DatabaseHandler;
import com.brineto.baker_tilly.exceptions.CountryNotSelectedException;
import com.brineto.baker_tilly.kg.R;
import com.brineto.baker_tilly.models.News;
import com.brineto.baker_tilly.news.NewsListItemViewTemplater;
import com.brineto.baker_tilly.util.UserPreferences;
import com.brineto.baker_tilly.util.countries.ICountry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;

/**
 * class displays all of the news
 */
public class NewsListActivity extends BaseActivity {

    public static final String SCREEN_NAME = "News/All";
    static final String TAG = "NewsListActivity";
    /**
     * This screen's own dialog: its response handler dismisses it, and so does onDestroy when the
     * screen goes while the request is pending.
     */
    private ProgressDialog progressDialog;
    ICountry country;
    DatabaseHandler databaseHandler;
    ListView listView;
    private NewsArrayAdapter listAdapter;
    private List<News> newsList = new ArrayList<>();

    /**
     * Method creates the instance of the class
     *
     * @param savedInstanceState saved instance of the class
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.news_list);

        databaseHandler = new DatabaseHandler(this);
        listView = ((ListView) findViewById(R.id.list));
        initNewsArrayAdapter();
        listView.setAdapter(listAdapter);
        initProgressDialog();
        // The response handler's callbacks dismiss this dialog. Without a selected country no
        // request is sent, and the catch below dismisses it.
        progressDialog.show();

        try {
            country = UserPreferences.getCurrentCountry(this);
            // OkHttp runs the callbacks on a background thread, so the handler posts its view and
            // adapter work back to the UI thread.
            BakerTillyRestClient.get(country.getNewsLink(), null, new NewsResponseHandler());
        } catch (CountryNotSelectedException e) {
            Log.e(TAG, e.toString());
            progressDialog.dismiss();
        }

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                // The position indexes newsList, so newsList must match the rows the adapter
                // shows. Both callbacks pass newsList to applyNewData for that reason.
                News item = newsList.get(position);
                Intent intent = new Intent(getApplicationContext(), NewsReadActivity.class);
                intent.putExtra(NewsReadActivity.NEWS, item);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onDestroy() {
        progressDialog.dismiss();
        super.onDestroy();
    }

    /**
     * Method initiates new ArrayAdapter
     */
    private void initNewsArrayAdapter() {
        listAdapter = new NewsArrayAdapter(getApplicationContext(), 0);
        listAdapter.setNewsViewTemplater(new NewsListItemViewTemplater(this));
    }

    /**
     * Method initiates ProgressDialog of the news
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setTitle(R.string.loading);
        progressDialog.setMessage(getString(R.string.loading));
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
    }

    /**
     * Class for listening to a response
     */
    private class NewsResponseHandler implements okhttp3.Callback {

        @Override
        public void onFailure(final Call call, final IOException e) {
            final TextView notConnectionText = ((TextView) findViewById(R.id.noInternetConnection));
            notConnectionText.post(new Runnable() {
                @Override
                public void run() {
                    // On network failure the list falls back to the news cached in the database.
                    // The no-connection text appears only when that cache is empty too.
                    newsList = databaseHandler.getAllNews();
                    listAdapter.applyNewData(newsList);
                    progressDialog.dismiss();
                    if (newsList.isEmpty())
                        notConnectionText.setText(R.string.no_internet_connection);
                }
            });
        }

        @Override
        public void onResponse(Call call, Response response) {
            try {

                // A missing or unreadable body goes to the catch below, which shows the cached
                // news as onFailure does.
                if (response.body() == null) throw new Exception();
                // The body is read here on the background thread, before posting, because reading
                // it does I/O. It can be consumed only once.
                final String jsonData = response.body().string();
                findViewById(R.id.noInternetConnection).post(new Runnable() {
                    @Override
                    public void run() {

                        progressDialog.dismiss();

                        try {
                            JSONArray jsonArray = new JSONArray(jsonData);
                            // The cache is cleared only after the whole response parses as a JSON
                            // array, so a malformed response keeps the old cached news, which the
                            // catch then shows. If one item fails to convert, the table keeps only
                            // the items added before it.
                            databaseHandler.clearNewsTable();

                            for (int i = 0; i < jsonArray.length(); i++) {
                                News newsItem = News.convert(jsonArray.getJSONObject(i));
                                newsList.add(newsItem);
                                databaseHandler.addNews(newsItem);
                                // New items are appended to newsList, not replacing it. The
                                // adapter refreshes after each item, so the list grows as items
                                // are stored.
                                listAdapter.applyNewData(newsList);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            onFailure(call, new IOException(e));
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                onFailure(call, new IOException(e));
            }
        }
    }
}
