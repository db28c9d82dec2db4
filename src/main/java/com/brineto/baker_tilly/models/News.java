/*
 * A serializable data holder for one news item. convert fills it from a JSON object that has a
 * top-level "pk" and a nested "fields" object, and DatabaseHandler saves and loads these public
 * fields one column each.
 */
package com.brineto.baker_tilly.models;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;

import org.json.JSONException;
import org.json.JSONObject;

public class News implements Serializable {

    public int pk;
    public static SimpleDateFormat mainDateFormat = new SimpleDateFormat("yyyy-MM-dd");

    //fields
    public String preview_en;
    public String preview_ru;

    public String body_en;
    public String body_ru;

    public String imageUrl;
    public String pubDate;

    public String title_en;
    public String title_ru;

    public String link;

    /**
     * JSONObject.getString and getInt throw JSONException if any of these keys is missing, so one
     * absent field rejects the whole item.
     */
    public static News convert(JSONObject object) throws JSONException, ParseException {
        News news = new News();

        // Only pk is read from the top level; every other value comes from the nested "fields"
        // object.
        news.pk = object.getInt("pk");
        JSONObject fields = object.getJSONObject("fields");

        news.imageUrl = fields.getString("image");
        // The publication time is kept as the raw string and is not parsed, and DatabaseHandler
        // stores it unchanged.
        news.pubDate = fields.getString("pub_datetime");
        news.link = fields.getString("link");
        news.title_en = fields.getString("title_en");
        news.body_en = fields.getString("body_en");
        news.preview_en = fields.getString("preview_en");

        news.title_ru = fields.getString("title_ru");
        news.body_ru = fields.getString("body_ru");
        news.preview_ru = fields.getString("preview_ru");

        return news;
    }

}
