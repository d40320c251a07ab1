package com.zaldavia.sleepcat;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.preference.Preference;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * One row in an app list: shows the title with an optional icon and opens url in a viewer when
 * tapped.
 */
public class Ad extends Preference
        implements Preference.OnPreferenceClickListener {
    public String title;
    public String url;
    public Drawable icon;

    public Ad(Context paramContext, AttributeSet paramAttributes) {
        super(paramContext, paramAttributes);
        setOnPreferenceClickListener(this);
    }

    protected View onCreateView(ViewGroup paramViewGroup) {
        // The layout is inflated without a parent, so the row keeps its own layout parameters.
        LayoutInflater localLayoutInflater = (LayoutInflater) getContext().getSystemService("layout_inflater");
        int i = R.layout.ad;
        return localLayoutInflater.inflate(i, null);
    }

    public boolean onPreferenceClick(Preference paramPreference) {
        try {
            // A bad or missing url only fails quietly; returning true marks the click as handled.
            Intent localIntent = new Intent("android.intent.action.VIEW", Uri.parse(this.url));
            getContext().startActivity(localIntent);
        } catch (Exception localException) {
        }
        return true;
    }

    public void onBindView(View paramView) {
        super.onBindView(paramView);
        TextView localTextView = (TextView) paramView.findViewById(R.id.ad_title_label);
        if (this.icon != null) {
            // Icon bounds come from AppUtils.iconSize, which the hosting activity sets from screen
            // density before rows bind.
            this.icon.setBounds(0, 0, AppUtils.iconSize, AppUtils.iconSize);
            localTextView.setCompoundDrawablePadding(8);
            localTextView.setCompoundDrawables(this.icon, null, null, null);
        }
        if (localTextView != null) {
            localTextView.setText(this.title);
            // 16 is Gravity.CENTER_VERTICAL, lining the text up with the icon.
            localTextView.setGravity(16);
        }
    }
}
