/*
 * Lists items with a clickable title and an HTML body in a WebView, each row folding open and
 * closed. getView reuses recycled rows, binds a fresh ReadMoreOnClickListener to both the title
 * and the toggler icon, and clicks it once so the row starts collapsed. The listener keeps an
 * expanded flag and, on each click, either hides the WebView with zero height and scale or
 * restores a wrap-content layout below the title.
 */
package com.brineto.baker_tilly.adapters;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brineto.baker_tilly.kg.R;
import com.brineto.baker_tilly.models.DoingBusinessItem;

import java.util.List;

public class DoingBusinessListAdapter extends BaseAdapter {

    private Activity activity;
    private List<DoingBusinessItem> doingBusinessItems;
    /**
     * Created lazily on the first getView call and then reused for every row.
     */
    private LayoutInflater inflater;

    public DoingBusinessListAdapter(Activity activity, List<DoingBusinessItem> doingBusinessItems) {
        this.activity = activity;
        this.doingBusinessItems = doingBusinessItems;
    }

    @Override
    public int getCount() {
        return doingBusinessItems.size();
    }

    @Override
    public Object getItem(int position) {
        return doingBusinessItems.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("InflateParams")
    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH_MR1)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (inflater == null) {
            inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        // Only inflates when the list has no recycled row to hand over; a recycled row keeps its
        // old views, which are rebound below.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.doing_business_list_row, null);
        }

        TextView title = convertView.findViewById(R.id.doing_business_item_title);
        WebView text = convertView.findViewById(R.id.doing_business_item_text);
        ImageView toggler = convertView.findViewById(R.id.doing_business_item_toggler);

        // With a client set, links tapped in the body load inside this WebView.
        text.setWebViewClient(new WebViewClient());

        // A new listener per call replaces the one a recycled row had, so the fold state restarts
        // here each time.
        ReadMoreOnClickListener onClickListener = new ReadMoreOnClickListener();
        onClickListener.setWebView(text);
        onClickListener.setParentView(convertView);
        title.setOnClickListener(onClickListener);
        // The listener starts with status true, so this first click runs collapse and each row is
        // shown folded with the plus icon.
        title.callOnClick();
        toggler.setOnClickListener(onClickListener);

        DoingBusinessItem doingBusinessItem = doingBusinessItems.get(position);

        title.setText(doingBusinessItem.getTitle());
        // Content is passed as HTML with UTF-8 encoding, as is, not URL-encoded.
        text.loadDataWithBaseURL(null, doingBusinessItem.getContent(), "text/html", "utf-8", null);

        return convertView;
    }

    private class ReadMoreOnClickListener implements View.OnClickListener {

        private WebView webView;
        private View parentView;
        /**
         * True means expanded; onClick collapses when true and expands when false, and each of
         * those sets the new value.
         */
        private boolean status;

        ReadMoreOnClickListener() {
            this.status = true;
        }

        @Override
        public void onClick(View v) {
            if (!status) {
                expand();
            } else {
                collapse();
            }
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        private void collapse() {
            this.status = false;
            ImageView toggler = parentView.findViewById(R.id.doing_business_item_toggler);
            toggler.setImageResource(R.drawable.plus);
            webView.setScaleY(0f);
            // Zero height at full screen width takes the body out of the row's height, and the
            // zero scale also hides its drawing.
            webView.setLayoutParams(new RelativeLayout.LayoutParams(webView.getResources().getDisplayMetrics().widthPixels, 0));
            webView.invalidate();
        }

        @TargetApi(Build.VERSION_CODES.HONEYCOMB)
        private void expand() {
            this.status = true;
            ImageView toggler = parentView.findViewById(R.id.doing_business_item_toggler);
            toggler.setImageResource(R.drawable.minus);
            webView.setScaleY(1f);
            // Wrap-content size and the BELOW rule put the body back under the title.
            RelativeLayout.LayoutParams paragraphLayout = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            paragraphLayout.addRule(RelativeLayout.BELOW, R.id.doing_business_item_title);
            webView.setLayoutParams(paragraphLayout);
            webView.invalidate();
        }

        public void setParentView(View parentView) {
            this.parentView = parentView;
        }

        public void setWebView(WebView webView) {
            this.webView = webView;
        }

    }

}
