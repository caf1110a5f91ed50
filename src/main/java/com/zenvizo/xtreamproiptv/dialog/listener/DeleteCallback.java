package com.zenvizo.xtreamproiptv.dialog.listener;

/**
 * Called when the user confirms a delete.
 */
public interface DeleteCallback {
    void onConfirm();
}
