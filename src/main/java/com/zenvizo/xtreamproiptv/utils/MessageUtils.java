/*
 * Shows short Toast messages and skips them when no activity is given.
 */
package com.zenvizo.xtreamproiptv.utils;

import android.app.Activity;
import android.widget.Toast;

import org.jetbrains.annotations.Nullable;

public final class MessageUtils {
    private MessageUtils() {}

    /**
     * A short Toast. A null activity shows nothing.
     */
    public static void showMessage(@Nullable Activity activity, @Nullable String message) {
        // A null activity means no Toast is made, instead of an exception being thrown.
        if (activity != null) {
            Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
        }
    }
}
