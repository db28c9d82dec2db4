/*
 * Renders a string array in a spinner with a custom row layout. Both the closed spinner and its
 * drop-down list call getCustomView, which inflates custom_spinner and puts objects[position] in
 * its text view.
 */
package com.brineto.baker_tilly.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.brineto.baker_tilly.kg.R;

public class CustomSpinnerAdapter extends ArrayAdapter {

    String[] objects;
    Context context;

    public CustomSpinnerAdapter(Context context, int resource, String[] objects) {
        super(context, resource, objects);
        this.objects = objects;
        this.context = context;
    }

    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return getCustomView(position, convertView, parent);
    }

    /**
     * A new row is inflated for each call; the resource id passed to the constructor is not used
     * for rendering, since both overrides route to this layout.
     */
    public View getCustomView(int position, View convertView, ViewGroup parent) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.custom_spinner, parent, false);
        TextView textView = rowView.findViewById(R.id.spinnerTextView);
        textView.setText(objects[position]);
        return rowView;
    }
}
