/*
 * Stores announcements and news in a local SQLite database with one table for each. onCreate
 * builds both tables. Both onUpgrade and onDowngrade drop the two tables and rebuild them, so any
 * change of DATABASE_VERSION erases every stored row. The read methods take columns by position
 * rather than by name, so the column order in onCreate must match the cursor indexes in
 * getAllAnnouncements and getAllNews. The insert and clear methods close the database when they
 * finish, while the read methods and setAllAnnouncementRead leave it open.
 */
package com.brineto.baker_tilly.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.brineto.baker_tilly.models.Announcement;
import com.brineto.baker_tilly.models.News;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;
import java.util.concurrent.CopyOnWriteArrayList;

public class DatabaseHandler extends SQLiteOpenHelper {

    /**
     * A version above the one on the device runs onUpgrade and one below it runs onDowngrade;
     * either path wipes all stored data.
     */
    private static final int DATABASE_VERSION = 2;

    // Database Name
    private static final String DATABASE_NAME = "baker-tilly.db";

    private static final String ANNOUNCEMENTS_TABLE = "announcements";

    private static final String NEWS_TABLE = "news";

    // Table column names
    private static final String ID = "id";
    private static final String CONTENT_EN = "content_en";
    private static final String CONTENT_RU = "content_ru";
    private static final String TYPE = "type";
    /**
     * Both tables use this column name, but announcements keep only a date here while news keep
     * the server's text unchanged.
     */
    private static final String DATETIME = "date_time";
    private static final String COUNTRY = "country";
    /**
     * Stored as an integer, 1 for unread and 0 for read.
     */
    private static final String UNREAD = "unread";

    private static final String LINK = "link";
    private static final String IMAGE_URL = "image_url";
    private static final String TITLE_EN = "title_en";
    private static final String TITLE_RU = "title_ru";
    private static final String PREVIEW_EN = "preview_en";
    private static final String PREVIEW_RU = "preview_ru";
    private static final String BODY_EN = "body_en";
    private static final String BODY_RU = "body_ru";


    private final Context context;

    public DatabaseHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /**
     * SQLiteOpenHelper's default onDowngrade throws, so this override lets an older build open a
     * newer database file by rebuilding it empty.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS "+ ANNOUNCEMENTS_TABLE);
        db.execSQL("DROP TABLE IF EXISTS "+ NEWS_TABLE);
        onCreate(db);
    }


    @Override
    public void onCreate(SQLiteDatabase db) {
        // The id is the announcement's own id used as the primary key, so a second insert with the
        // same id breaks the key constraint.
        db.execSQL("CREATE TABLE "+ ANNOUNCEMENTS_TABLE +" ("
                + ID + " INTEGER PRIMARY KEY, "
                + CONTENT_EN + " TEXT, "
                + CONTENT_RU + " TEXT, "
                + TYPE + " TEXT, "
                + DATETIME + " TEXT, "
                + COUNTRY + " TEXT, "
                + UNREAD + " INTEGER "
                + ") ");
        // The cursor indexes 0 to 9 in getAllNews follow this exact column order.
        db.execSQL("CREATE TABLE " + NEWS_TABLE + " ("
                + ID + " INTEGER PRIMARY KEY, "
                + PREVIEW_EN + " TEXT, "
                + PREVIEW_RU + " TEXT, "
                + BODY_EN + " TEXT, "
                + BODY_RU + " TEXT, "
                + TITLE_EN + " TEXT, "
                + TITLE_RU + " TEXT, "

                + IMAGE_URL + " TEXT, "
                + DATETIME + " TEXT, "
                + LINK + " TEXT "
                + ") ");
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Drop older table if existed
        db.execSQL("DROP TABLE IF EXISTS "+ ANNOUNCEMENTS_TABLE);
        // Both tables must be dropped first, because onCreate uses plain CREATE TABLE, which fails
        // if the table already exists.
        db.execSQL("DROP TABLE IF EXISTS "+ NEWS_TABLE);
        // Create tables again
        onCreate(db);
    }

    /**
     * Sets the read flag on every announcement in one statement; the WHERE clause limits the write
     * to rows that are still marked 1.
     */
    public void setAllAnnouncementRead() {
        String query =
                "UPDATE " + ANNOUNCEMENTS_TABLE +
                        " SET "+ UNREAD+"= 0 WHERE "+ UNREAD+" = 1";
        SQLiteDatabase db = this.getWritableDatabase();
        db.execSQL(query);
    }

    public CopyOnWriteArrayList<Announcement> getAllAnnouncements() {
        CopyOnWriteArrayList<Announcement> list = new CopyOnWriteArrayList<>();
        // Highest id first, so the list comes back newest-first only as far as ids grow over time.
        String query = "SELECT * FROM " + ANNOUNCEMENTS_TABLE + " ORDER BY " + ID + " DESC";
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        // This must match the pattern addAnnouncement writes with; only year, month and day are
        // stored, so each parsed Date falls at local midnight.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        if (cursor.moveToFirst()) {
            do {
                try {
                    Announcement a = new Announcement();
                    // A non-numeric id would throw NumberFormatException, which the catch below
                    // does not handle.
                    a.setId(Integer.parseInt(cursor.getString(0)));
                    a.setContentEn(cursor.getString(1));
                    a.setContentRu(cursor.getString(2));
                    a.setType(cursor.getString(3));
                    // If the date text does not match the pattern, a ParseException skips just
                    // this row, and the loop goes on to the next row.
                    a.setDatetime(sdf.parse(cursor.getString(4)));
                    a.setCountry(cursor.getString(5));
                    // Any value other than 0 counts as unread.
                    a.setUnread(Integer.parseInt(cursor.getString(6)) != 0);
                    list.add(a);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } while (cursor.moveToNext());
        }

        cursor.close();
        return list;
    }

    /**
     * Does not query the table: it returns the time one month before now in GMT, with the space
     * replaced by "T" and "Z" appended, giving the form yyyy-MM-ddTHH:mm:ss.SSSZ. Calendar clamps
     * the day when the earlier month is shorter, so day 31 becomes that month's last day.
     */
    public String getLastAnnouncementDate() {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
        // getTimeZone falls back to GMT for an ID it does not recognise, so this lower-case ID
        // gives GMT in either case.
        df.setTimeZone(TimeZone.getTimeZone("gmt"));

        Calendar calendar = Calendar.getInstance();
        calendar.setTime(new Date());
        calendar.add(Calendar.MONTH, -1);
        return df.format(calendar.getTime()).replace(" ", "T") + "Z";
    }

    public void addAnnouncement(Announcement a) {
        SQLiteDatabase db = this.getWritableDatabase();
        // The time of day is dropped here, so a read gives back only the date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");

        ContentValues values = new ContentValues();
        values.put(ID, a.getId());
        values.put(CONTENT_EN, a.getContentEn());
        values.put(CONTENT_RU, a.getContentRu());
        values.put(TYPE, a.getType());
        values.put(DATETIME, sdf.format(a.getDatetime()));
        values.put(COUNTRY, a.getCountry());
        values.put(UNREAD, a.isUnread() ? 1 : 0);

        // Inserting Row
        if (db != null) {
            // insertOrThrow throws an SQLException if the insert fails, for example on a duplicate
            // id, and the close below is then skipped.
            db.insertOrThrow(ANNOUNCEMENTS_TABLE, null, values);
            db.close(); // Closing database connection
        }
    }

    public void addNews(News news) {
        SQLiteDatabase db = this.getWritableDatabase();

        ContentValues values = new ContentValues();
        // The news pk becomes the row's primary key.
        values.put(ID, news.pk);
        values.put(TITLE_EN, news.title_en);
        values.put(TITLE_RU, news.title_ru);
        values.put(PREVIEW_EN, news.preview_en);
        values.put(PREVIEW_RU, news.preview_ru);
        values.put(BODY_EN, news.body_en);
        values.put(BODY_RU, news.body_ru);
        values.put(DATETIME, news.pubDate);
        values.put(IMAGE_URL, news.imageUrl);
        values.put(LINK, news.link);

        // Inserting Row
        if (db != null) {
            // Unlike insertOrThrow, insert returns -1 on failure such as a duplicate pk, and this
            // call ignores it.
            db.insert(NEWS_TABLE, null, values);
            db.close(); // Closing database connection
        }
    }

    public void clearNewsTable() {
        SQLiteDatabase db = this.getWritableDatabase();
        // Deletes every row but keeps the table, so addNews can be called right after.
        db.execSQL("delete from "+ NEWS_TABLE);
        db.close();
    }

    public ArrayList<News> getAllNews() {
        ArrayList<News> list = new ArrayList<>();
        // There is no ORDER BY, so the row order is whatever SQLite returns.
        String query = "SELECT * FROM " + NEWS_TABLE;
        SQLiteDatabase db = this.getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);

        if (cursor.moveToFirst()) {
            do {
                News news = new News();
                news.pk = Integer.parseInt(cursor.getString(0));
                news.preview_en = cursor.getString(1);
                news.preview_ru = cursor.getString(2);
                news.body_en = cursor.getString(3);
                news.body_ru = cursor.getString(4);
                news.title_en = cursor.getString(5);
                news.title_ru = cursor.getString(6);
                news.imageUrl = cursor.getString(7);
                news.pubDate = cursor.getString(8);
                news.link = cursor.getString(9);
                list.add(news);
            } while (cursor.moveToNext());
        }

        cursor.close();
        return list;
    }

}
