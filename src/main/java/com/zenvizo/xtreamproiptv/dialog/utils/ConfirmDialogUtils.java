/*
 * Shows a two-button AlertDialog with the delete message; only the delete button reaches the
 * DeleteCallback, while cancel or back just close the dialog.
 */
package com.zenvizo.xtreamproiptv.dialog.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.zenvizo.xtreamproiptv.R;
import com.zenvizo.xtreamproiptv.dialog.listener.DeleteCallback;

import org.jetbrains.annotations.NotNull;

/**
 * Asks to confirm a delete. Only the positive button calls back.
 */
public final class ConfirmDialogUtils {
    /**
     * No instances; the class holds only the static show.
     */
    private ConfirmDialogUtils() {}

    public static void show(@NotNull Context context, @NotNull final DeleteCallback callback) {
        new AlertDialog.Builder(context)
                .setMessage(R.string.delete_message)
                .setPositiveButton(R.string.delete, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Runs on the main thread when delete is pressed, and the dialog closes
                        // after.
                        callback.onConfirm();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
