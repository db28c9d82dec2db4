package com.brineto.baker_tilly;

import static com.brineto.baker_tilly.MainMenuTest.storeCountry;
import static com.brineto.baker_tilly.StandInServer.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brineto.baker_tilly.activities.AboutCompanyActivity;
import com.brineto.baker_tilly.activities.DoingBusinessActivity;
import com.brineto.baker_tilly.activities.news.NewsListActivity;
import com.brineto.baker_tilly.activities.news.NewsReadActivity;
import com.brineto.baker_tilly.database.DatabaseHandler;
import com.brineto.baker_tilly.kg.BuildConfig;
import com.brineto.baker_tilly.kg.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** The screens that load from the server: online, from their cache offline, and with neither. */
@RunWith(RobolectricTestRunner.class)
public class ServerScreensTest {
    /**
     * The colour compared against the first pixel of news pictures: a loaded picture must differ
     * from it, and a picture that cannot load must still show it.
     */
    private static final int GREY = Color.rgb(158, 158, 158);

    @Rule
    public StandInServer server = new StandInServer();

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void chooseKyrgyzstan() {
        // Runs before each test, so every screen asks for the kg data that data() reads here.
        storeCountry(app, "kg");
    }

    /**
     * Read as UTF-8 so that text outside ASCII compares equal to what the screen shows.
     */
    private static JSONArray data(String path) throws Exception {
        return new JSONArray(new String(Files.readAllBytes(StandInServer.DATA.resolve(path)), StandardCharsets.UTF_8));
    }

    private static String aboutPage() {
        // A new activity on each call, so every call reflects the current default Locale and
        // whether the server is up.
        AboutCompanyActivity about = Robolectric.buildActivity(AboutCompanyActivity.class).setup().get();
        ShadowWebView page = shadowOf((WebView) about.findViewById(R.id.about_company_web_view));
        // The WebView is filled asynchronously; until then getLastLoadDataWithBaseURL is null.
        waitUntil(() -> page.getLastLoadDataWithBaseURL() != null);
        return page.getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void aboutShowsTheServersPageInTheUsersLanguageAndItsCacheOffline() throws Exception {
        JSONObject fields = data("about/kg.json").getJSONObject(0).getJSONObject("fields");
        assertEquals(fields.getString("content_en"), aboutPage());
        // Switching the default locale before the next aboutPage makes the screen choose
        // content_ru.
        Locale.setDefault(new Locale("ru"));
        try {
            assertEquals(fields.getString("content_ru"), aboutPage());
        } finally {
            // Restored in finally so that a failed assertion cannot leave Russian in place for the
            // offline step or for later tests.
            Locale.setDefault(Locale.US);
        }
        // Offline, the page must come from what the loads above stored, and in English again
        // because the locale was restored.
        server.goOffline();
        assertEquals(fields.getString("content_en"), aboutPage());
    }

    @Test
    public void aboutWithNeitherServerNorCacheSaysNoInternet() {
        // Offline from the start of a fresh test, so nothing was ever stored and the WebView gets
        // the notice text instead of content.
        server.goOffline();
        assertEquals("No internet connection", aboutPage());
    }

    private static ListView loadedList(Class<? extends android.app.Activity> screen, int listId, int count) {
        ListView list = Robolectric.buildActivity(screen).setup().get().findViewById(listId);
        // Waits for both the adapter and the laid-out children, because rows are read through
        // getChildAt; a count that never matches fails waitUntil after 10 s.
        waitUntil(() -> list.getAdapter().getCount() == count && list.getChildCount() == count);
        return list;
    }

    private static int pixel(ImageView image) {
        // Reads only the top-left pixel and casts without a check, so callers must know the
        // drawable is already a BitmapDrawable.
        return ((BitmapDrawable) image.getDrawable()).getBitmap().getPixel(0, 0);
    }

    @Test
    public void doingBusinessRowsCollapseAndExpandAndComeFromTheCacheOffline() throws Exception {
        JSONArray items = data("doing-business/kg.json");
        // Only the first row is examined, but the list must hold exactly as many rows as the data
        // file has items.
        View row = loadedList(DoingBusinessActivity.class, R.id.doing_business_list, items.length()).getChildAt(0);
        TextView title = row.findViewById(R.id.doing_business_item_title);
        ImageView toggler = row.findViewById(R.id.doing_business_item_toggler);
        WebView text = row.findViewById(R.id.doing_business_item_text);
        assertEquals(items.getJSONObject(0).getJSONObject("fields").getString("title_en"), title.getText().toString());
        assertEquals(items.getJSONObject(0).getJSONObject("fields").getString("content_en"),
                shadowOf(text).getLastLoadDataWithBaseURL().data);

        // Rows start collapsed; the title and the toggler each flip the row.
        assertEquals(0f, text.getScaleY(), 0);
        // Green while collapsed, red once expanded, as the next assertions show.
        assertEquals(Color.rgb(46, 125, 50), pixel(toggler));
        title.performClick();
        assertEquals(1f, text.getScaleY(), 0);
        assertEquals(Color.rgb(198, 40, 40), pixel(toggler));
        // Clicking the toggler after the title returns the row to collapsed, so both views flip
        // the same state.
        toggler.performClick();
        assertEquals(0f, text.getScaleY(), 0);

        server.goOffline();
        // Offline, the same number of rows must appear, rebuilt from what the first load stored.
        loadedList(DoingBusinessActivity.class, R.id.doing_business_list, items.length());
    }

    private String noticeOffline(Class<? extends android.app.Activity> screen) {
        // Going offline before the activity is built makes its first request fail.
        server.goOffline();
        TextView notice = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.noInternetConnection);
        // Waits for the notice to be filled, because it is set only once the failed request comes
        // back.
        waitUntil(() -> notice.getText().length() > 0);
        return notice.getText().toString();
    }

    @Test
    public void doingBusinessOfflineWithoutCacheSaysNoInternet() {
        assertEquals("No internet connection", noticeOffline(DoingBusinessActivity.class));
    }

    @Test
    public void newsListShowsTheServersNewsStoresThemAndShowsTheStoredOnesOffline() throws Exception {
        JSONArray news = data("news/kg.json");
        ListView list = loadedList(NewsListActivity.class, R.id.list, news.length());
        TextView title = list.getChildAt(0).findViewById(R.id.news_item_title);
        assertEquals(news.getJSONObject(0).getJSONObject("fields").getString("title_en"), title.getText().toString());
        ImageView image = list.getChildAt(0).findViewById(R.id.news_item_image);
        // Pictures load in the background, so this waits until the drawable is a bitmap and no
        // longer grey; the instanceof test also keeps pixel from failing its cast.
        waitUntil(() -> image.getDrawable() instanceof BitmapDrawable && pixel(image) != GREY);
        // Every item of the online answer must have been written to the database.
        assertEquals(news.length(), new DatabaseHandler(app).getAllNews().size());

        server.goOffline();
        list = loadedList(NewsListActivity.class, R.id.list, news.length());
        // The second row is checked offline, so more than the first stored item must come back.
        title = list.getChildAt(1).findViewById(R.id.news_item_title);
        assertEquals(news.getJSONObject(1).getJSONObject("fields").getString("title_en"), title.getText().toString());
    }

    /** A server on 127.0.0.1 whose answers end before the length they give, so no body can be read. */
    private static ServerSocket cutOffServer() throws IOException {
        ServerSocket socket = new ServerSocket(0, 0, InetAddress.getByName("127.0.0.1"));
        Thread answers = new Thread(() -> {
            while (true) {
                try (Socket client = socket.accept()) {
                    BufferedReader request = new BufferedReader(new InputStreamReader(client.getInputStream()));
                    // Skips the request line and the headers up to the blank line; the request is
                    // not otherwise used.
                    while (!request.readLine().isEmpty()) {
                        // the request's head
                    }
                    // Announces 100 bytes but sends one, and the socket then closes at the end of
                    // the try, so the app's read of the body breaks off.
                    client.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n[".getBytes());
                } catch (IOException e) {
                    // accept throws once the test closes the server socket, which ends this loop.
                    return;
                }
            }
        });
        // A daemon thread, so it does not keep the test JVM running.
        answers.setDaemon(true);
        answers.start();
        return socket;
    }

    @Test
    public void newsWhoseAnswerBreaksOffShowsTheStoredNews() throws Exception {
        loadedList(NewsListActivity.class, R.id.list, data("news/kg.json").length());
        try (ServerSocket broken = cutOffServer()) {
            // Redirects the app to the cut-off server; the rule's next before() sets the address
            // back.
            BuildConfig.SERVER_URL = "http://127.0.0.1:" + broken.getLocalPort();
            loadedList(NewsListActivity.class, R.id.list, data("news/kg.json").length());
            // getLatestDialog is dereferenced, so the screen must have shown a dialog, and that
            // dialog has to be closed after the failed read.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void newsOfflineWithNothingStoredSaysNoInternet() {
        // No earlier load in this test, so the database holds no news.
        assertEquals("No internet connection", noticeOffline(NewsListActivity.class));
    }

    private static NewsReadActivity openNews(ListView list, int position) {
        // Robolectric records the started activity instead of starting it, so the intent is taken
        // from the list screen's shadow and the activity is built by hand.
        list.performItemClick(list.getChildAt(position), position, position);
        NewsListActivity screen = (NewsListActivity) list.getContext();
        Intent read = shadowOf(screen).getNextStartedActivity();
        return Robolectric.buildActivity(NewsReadActivity.class, read).setup().get();
    }

    @Test
    public void readingNewsShowsItsPartsAndReadMoreOpensTheLink() throws Exception {
        JSONObject fields = data("news/kg.json").getJSONObject(0).getJSONObject("fields");
        // The literal 2 requires the news data file to hold exactly two items.
        NewsReadActivity news = openNews(loadedList(NewsListActivity.class, R.id.list, 2), 0);

        assertEquals(fields.getString("title_en"), ((TextView) news.findViewById(R.id.news_read_title)).getText().toString());
        assertEquals(fields.getString("body_en"),
                shadowOf((WebView) news.findViewById(R.id.news_read_preview)).getLastLoadDataWithBaseURL().data);
        // Parses only the date part of pub_datetime, since parse ignores what follows the pattern,
        // and formats it with the app's date format to get the text the screen must show.
        assertEquals(android.text.format.DateFormat.getDateFormat(app).format(
                        new java.text.SimpleDateFormat("yyyy-MM-dd").parse(fields.getString("pub_datetime"))),
                ((TextView) news.findViewById(R.id.news_read_pud_date)).getText().toString());
        Bitmap picture = ((BitmapDrawable) ((ImageView) news.findViewById(R.id.news_read_image)).getDrawable()).getBitmap();
        assertNotEquals(GREY, picture.getPixel(0, 0));

        // Read more must start an ACTION_VIEW intent whose data is the item's link.
        news.findViewById(R.id.news_read_more).performClick();
        Intent link = shadowOf(news).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        assertEquals(fields.getString("link"), link.getDataString());
    }

    @Test
    public void newsWithoutLinkHidesReadMoreAndAFailedImageShowsImageNotFound() {
        ListView list = loadedList(NewsListActivity.class, R.id.list, 2);
        // Goes offline only after the list has loaded, so the item still opens but its picture
        // cannot be fetched and stays grey.
        server.goOffline();
        NewsReadActivity news = openNews(list, 1);
        // INVISIBLE rather than GONE, so the hidden button keeps its space.
        assertEquals(View.INVISIBLE, news.findViewById(R.id.news_read_more).getVisibility());
        assertEquals(GREY, pixel(news.findViewById(R.id.news_read_image)));
    }
}
