package com.zenvizo.xtreamproiptv.utils;

import android.content.Context;
import android.widget.ImageView;

import com.zenvizo.xtreamproiptv.R;

import org.jetbrains.annotations.Nullable;

public final class ImageUtils {
    private ImageUtils() {}

    /**
     * Puts the refresh image into the view. A null context or view does nothing.
     */
    public static void loadImage(@Nullable Context context, @Nullable ImageView imageView) {
        if (context != null && imageView != null) {
            imageView.setImageResource(R.drawable.ic_refresh);
        }
    }
}
