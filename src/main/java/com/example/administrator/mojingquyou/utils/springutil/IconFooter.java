package com.example.administrator.mojingquyou.utils.springutil;

import android.content.Context;

import com.example.administrator.mojingquyou.R;

/**
 * SpringView footer: the header's icon and frames with the load-more hints.
 */
public class IconFooter extends IconHeader {

    public IconFooter(Context context, int[] animSrcs) {
        super(context, null, animSrcs, R.string.widget_spring_pull_up, R.string.widget_spring_release_load,
                R.string.widget_spring_loading);
    }
}
