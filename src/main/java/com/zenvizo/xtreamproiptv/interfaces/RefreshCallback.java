package com.zenvizo.xtreamproiptv.interfaces;

/**
 * Called when the user confirms the refresh of one category.
 */
public interface RefreshCallback {
    void onRefresh();
}
