package com.brineto.baker_tilly.adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.brineto.baker_tilly.models.News;
import com.brineto.baker_tilly.news.NewsListItemViewTemplater;

import java.util.ArrayList;
import java.util.List;

/**
 * Count and items come from sourceData, not ArrayAdapter's own list. Rows are built by
 * newsViewTemplater, which must be set before the list draws.
 */
public class NewsArrayAdapter extends ArrayAdapter {

    private NewsListItemViewTemplater newsViewTemplater;

    //stores current data to display in list
    private List<News> sourceData = new ArrayList<>();

    public NewsArrayAdapter(Context context, int resource) {
        super(context, resource);
    }

    /**
     * Set data source of newsList
     * @param sourceData news to display
     */
    public void applyNewData(List<News> sourceData){
        // The list is kept by reference. Later changes to it need another notifyDataSetChanged
        // before the list shows them.
        this.sourceData = sourceData;
        this.notifyDataSetChanged();
    }

    @Override
    public News getItem(int position) {
        return sourceData.get(position);
    }

    @Override
    public int getCount() {
        return sourceData.size();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        // Any exception from the templater, including a null templater, is printed and thrown on
        // with its cause, since a list cannot draw a null row.
        try {
            return newsViewTemplater.getView(getItem(position), convertView, parent);
        } catch (Exception e) {
            e.printStackTrace();
            throw new IllegalStateException(e);
        }
    }


    public void setNewsViewTemplater(NewsListItemViewTemplater newsViewTemplater) {
        this.newsViewTemplater = newsViewTemplater;
    }
}
