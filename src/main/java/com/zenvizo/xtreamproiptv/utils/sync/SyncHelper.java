package com.zenvizo.xtreamproiptv.utils.sync;

import org.jetbrains.annotations.Nullable;

/**
 * The sync of one content type; a screen that waits for it to end sets itself as the listener.
 */
public abstract class SyncHelper {
    @Nullable
    private Runnable listener;

    public final void setListener(@Nullable Runnable listener) {
        this.listener = listener;
    }
}
