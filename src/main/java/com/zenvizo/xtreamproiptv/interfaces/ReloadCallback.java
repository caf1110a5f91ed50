package com.zenvizo.xtreamproiptv.interfaces;

/**
 * The answer to the reload dialog of a content type.
 */
public interface ReloadCallback {
    void onReload();

    void onCancel();
}
