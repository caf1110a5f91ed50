/*
 * Builds the two questions the category screen asks: whether to reload all content of a type, and
 * whether to refresh one category. Each shows an AlertDialog right away and reports the answer
 * through a callback. The reload question also reports every refusal, so a caller can undo
 * whatever it started before asking, such as a refresh spinner.
 */
package com.zenvizo.xtreamproiptv.utils;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import androidx.fragment.app.FragmentActivity;

import com.zenvizo.xtreamproiptv.R;
import com.zenvizo.xtreamproiptv.interfaces.RefreshCallback;
import com.zenvizo.xtreamproiptv.interfaces.ReloadCallback;
import com.zenvizo.xtreamproiptv.models.CategoryModel;

import org.jetbrains.annotations.NotNull;

/**
 * The reload and refresh questions of the category screen.
 */
public final class DialogUtils {
    /**
     * No instances; only static builders.
     */
    private DialogUtils() {}

    /**
     * Asks whether to reload the type's content. Every way out other than the positive button,
     * back included, calls onCancel.
     */
    public static void reloadCategories(@NotNull Context context, @NotNull String type, @NotNull final ReloadCallback callback) {
        // The type string is put into reload_message as its format argument.
        new AlertDialog.Builder(context)
                .setMessage(context.getString(R.string.reload_message, type))
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Button clicks don't fire the OnCancelListener, so onReload and onCancel
                        // are never both called for one answer.
                        callback.onReload();
                    }
                })
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The negative button dismisses the dialog and does not cancel it, so this
                        // listener and the OnCancelListener each cover a separate way out, and
                        // onCancel runs once.
                        callback.onCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        // Runs on back or a touch outside, which cancel the dialog without
                        // pressing a button.
                        callback.onCancel();
                    }
                })
                .show();
    }

    public static void showRefreshDialog(@NotNull FragmentActivity activity, @NotNull CategoryModel model,
                                         @NotNull final RefreshCallback callback) {
        // Unlike the reload question, a refusal here calls nothing: the negative button has no
        // listener and no OnCancelListener is set.
        new AlertDialog.Builder(activity)
                .setMessage(activity.getString(R.string.refresh_message, model.getName()))
                .setPositiveButton(R.string.refresh, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        callback.onRefresh();
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
