/*
 * Shows each announcement as a list row with its text and date. getView inflates a new row for
 * every position, picks the English or Russian text from the device language, bolds unread items
 * and formats the date with the device's date format.
 */
package com.brineto.baker_tilly.adapters;

import android.content.Context;
import android.graphics.Typeface;
import android.text.format.DateFormat;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brineto.baker_tilly.kg.R;
import com.brineto.baker_tilly.models.Announcement;

import java.util.List;
import java.util.Locale;

public class AnnouncementListAdapter extends ArrayAdapter {
  private final Context context;
  private final List<Announcement> announcements;

  public AnnouncementListAdapter(Context context, List<Announcement> announcements) {
    super(context, R.layout.announcement_list_item, announcements);
    this.context = context;
    this.announcements = announcements;
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    // A fresh row is inflated on every call, so the bold typeface set below never carries over to
    // a read item.
    View rowView = inflater.inflate(R.layout.announcement_list_item, parent, false);
    TextView bodyTextView = rowView.findViewById(R.id.announcementBodyTextView);
    TextView datetimeTextView = rowView.findViewById(R.id.datetimeTextView);
    // Lets links inside the announcement text be tapped.
    bodyTextView.setMovementMethod(LinkMovementMethod.getInstance());
    // Any language other than English falls back to the Russian text.
    if (Locale.getDefault().getLanguage().equals("en")) {
      bodyTextView.setText(announcements.get(position).getContentEn());
    } else {
      bodyTextView.setText(announcements.get(position).getContentRu());
    }
    if (announcements.get(position).isUnread()) {
      bodyTextView.setTypeface(null, Typeface.BOLD);
    }
    datetimeTextView.setText(DateFormat.getDateFormat(context).format(announcements.get(position).getDatetime()));
    return rowView;
  }
}
