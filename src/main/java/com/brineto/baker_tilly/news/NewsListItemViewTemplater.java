/*
 * Fills one news list row from a News item. It reuses the recycled view or inflates news_item,
 * shows the English or Russian title by device language, turns the server date into the device's
 * date format, and loads the image from the server uploads path with Picasso. Callers pass the
 * recycled view, or null, in the same way as an adapter's getView.
 */
package com.brineto.baker_tilly.news;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.brineto.baker_tilly.kg.BuildConfig;
import com.brineto.baker_tilly.kg.R;
import com.brineto.baker_tilly.models.News;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class NewsListItemViewTemplater {

    private Context context;

    public NewsListItemViewTemplater(Context context) {
        this.context = context;
    }

    public View getView(News news, View convertView, ViewGroup parent) {
        View vi = convertView;
        // Only a null convertView inflates a new row. Passing parent with attachToRoot false gives
        // correct layout params but leaves adding the view to the caller.
        if (vi == null) {
            vi = LayoutInflater.from(context).inflate(R.layout.news_item, parent, false);
        }
        if (vi != null) {
            TextView newsTitleView = vi.findViewById(R.id.news_item_title);
            ImageView imageView = vi.findViewById(R.id.news_item_image);
            TextView pubDateView = vi.findViewById(R.id.news_item_pub_date);
            // Any device language other than English shows title_ru.
            if (Locale.getDefault().getLanguage().equals(new Locale("en").getLanguage()))
                newsTitleView.setText(news.title_en);
            else
                newsTitleView.setText(news.title_ru);
            java.text.DateFormat df = android.text.format.DateFormat.getDateFormat(context);
            // Server dates arrive as "yyyy-MM-dd". The parsed Date is then printed by df in the
            // device's own date format.
            SimpleDateFormat serverDf = new SimpleDateFormat("yyyy-MM-dd");
            // If parsing fails, date keeps the current time, so the row shows today instead of
            // failing.
            Date date = new Date();
            try {
                date = serverDf.parse(news.pubDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            pubDateView.setText(df.format(date));
            // The full image URL is SERVER_URL + "/uploads/" + imageUrl. The image_not_found
            // drawable shows while the image loads.
            final String baseUrl = BuildConfig.SERVER_URL + "/uploads/";
            Picasso.get().load(baseUrl + news.imageUrl).placeholder(R.drawable.image_not_found).into(imageView);
        }
        return vi;
    }
}
