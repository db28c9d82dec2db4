/*
 * Shows one news article that the news list passes in as a serialized News extra under the NEWS
 * key. onCreate finds the views, reads that extra and then fills in the title, HTML body, date,
 * image and read-more button, so the views must be found before anything is displayed. The Russian
 * title and body are used when the device language is Russian, and the English ones otherwise. The
 * read-more button opens the article's link in another app.
 */
package com.brineto.baker_tilly.activities.news;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.brineto.baker_tilly.activities.BaseActivity;
import com.brineto.baker_tilly.exceptions.CountryNotSelectedException;
import com.brineto.baker_tilly.kg.BuildConfig;
import com.brineto.baker_tilly.kg.R;
import com.brineto.baker_tilly.models.News;
import com.brineto.baker_tilly.util.BitmapDownloader;
import com.brineto.baker_tilly.util.UserPreferences;
import com.brineto.baker_tilly.util.countries.ICountry;

import java.text.Format;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * class displays the single news for the user
 */
public class NewsReadActivity extends BaseActivity {

    public static final String SCREEN_NAME = "News/";
    public static final String NEWS = "news";
    /**
     * Tag for the class
     */
    private static final String TAG = "NewsSingle";

    /**
     * Article body
     */
    WebView body;
    /**
     * Article publication date
     */
    TextView pubDate;
    /**
     * Article image
     */
    ImageView image;

    /**
     * Article title
     */
    TextView title;

    /**
     * The link to the original article
     */
    Button readMoreButton;

    /**
     * Instance of the selected country
     */
    ICountry country;

    /**
     * Actual article
     */
    News news = null;

    /**
     * Method creates the instance of the activity
     *
     * @param savedInstanceState stored instance of the state
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // If no country is selected, the error is only logged and country stays null; nothing else
        // in this screen reads it.
        try {
            country = UserPreferences.getCurrentCountry(this);
        } catch (CountryNotSelectedException e) {
            Log.e(TAG, e.toString());
        }
        // The layout must be set before any findViewById call, or the lookups return null.
        setContentView(R.layout.news_read);
        readMoreButton = ((Button) findViewById(R.id.news_read_more));
        initViewElements();
        // The extra must be read before displayNewsData, which dereferences news throughout.
        initPassedNewsObject();
        displayNewsData();
    }

    /**
     * Method initiates elements of the class
     */
    private void initViewElements() {
        title = (TextView) findViewById(R.id.news_read_title);
        body = (WebView) findViewById(R.id.news_read_preview);
        pubDate = (TextView) findViewById(R.id.news_read_pud_date);
        image = (ImageView) findViewById(R.id.news_read_image);
    }

    /**
     * Method initiates the new object passed by the intent
     */
    private void initPassedNewsObject() {
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            news = (News) extras.getSerializable(NEWS);
        }
    }

    /**
     * Method displays news on the screen
     */
    private void displayNewsData() {

        // Only the language code is compared, so any Russian regional locale picks the Russian
        // text and every other language falls back to English.
        if (Locale.getDefault().getLanguage().equals(new Locale("ru").getLanguage())) {
            title.setText(news.title_ru);
            // The base URL is null, so relative links or images in the HTML body have no base to
            // resolve against.
            body.loadDataWithBaseURL(null, news.body_ru, "text/html", "utf-8", null);
        } else {
            title.setText(news.title_en);
            body.loadDataWithBaseURL(null, news.body_en, "text/html", "utf-8", null);
        }

        Format dateFormat = DateFormat.getDateFormat(getApplicationContext());
        // The server date is expected as year-month-day and is then reformatted to the device's
        // own short date format.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // If parsing fails, this initial value stays and the current date is shown instead.
        Date date = new Date();

        try {

            date = simpleDateFormat.parse(news.pubDate);

        } catch (ParseException e) {
            Log.e(TAG, e.toString());
        }

        pubDate.setText(dateFormat.format(date));

        // The image path stored on the article is relative and is appended to the server's uploads
        // folder.
        String imageUrl = BuildConfig.SERVER_URL + "/uploads/";

        image.setImageBitmap(new BitmapDownloader(this)
                .getBitmapByURL(imageUrl + news.imageUrl, R.drawable.image_not_found));

        // An empty link hides the button but keeps its layout space (INVISIBLE rather than GONE),
        // and disables clicks so it can't fire while hidden.
        if (news.link.length() == 0) {
            readMoreButton.setVisibility(View.INVISIBLE);
            readMoreButton.setClickable(false);
        }

    }

    /**
     * Method redirects to the original article
     *
     * @param view layout element
     */
    public void redirectToBakerTillyNewsWebPage(View view) {
        // The View parameter lets a layout onClick attribute bind this method; ACTION_VIEW hands
        // the link to whichever app handles that URI.
        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(news.link)));
    }
}
