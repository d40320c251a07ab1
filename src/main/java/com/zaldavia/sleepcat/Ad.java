/*
 * Preference row that acts as a link: it inflates R.layout.ad, shows title with icon on its left,
 * and opens url with ACTION_VIEW when tapped. The public fields are read at bind and click time,
 * so they must be set before the row is shown or clicked.
 */
package com.zaldavia.sleepcat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class Ad extends Preference
        implements Preference.OnPreferenceClickListener {
    public String title;
    public String url;
    public Drawable icon;

    public Ad(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The row is its own click listener; returning true marks each click as handled.
        setOnPreferenceClickListener(this);
    }

    protected View onCreateView(ViewGroup parent) {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        return inflater.inflate(R.layout.ad, null);
    }

    public boolean onPreferenceClick(Preference preference) {
        try {
            // A failure to parse the url or start the activity is swallowed, so the tap does
            // nothing.
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(this.url));
            getContext().startActivity(intent);
        } catch (Exception e) {
        }
        return true;
    }

    public void onBindView(View view) {
        super.onBindView(view);
        TextView titleView = (TextView) view.findViewById(R.id.ad_title_label);
        if (this.icon != null) {
            // The icon is drawn as a square of AppUtils.iconSize pixels, whatever the last
            // activity's onCreate set, for example 160 at 480 dpi. setCompoundDrawables needs
            // these bounds.
            this.icon.setBounds(0, 0, AppUtils.iconSize, AppUtils.iconSize);
            titleView.setCompoundDrawablePadding(8);
            titleView.setCompoundDrawables(this.icon, null, null, null);
        }
        if (titleView != null) {
            titleView.setText(this.title);
            // Lines the text up with the icon.
            titleView.setGravity(Gravity.CENTER_VERTICAL);
        }
    }
}
