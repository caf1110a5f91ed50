/*
 * Keeps one pending flag for each content type, live, movie and series, in a single shared
 * instance. Setting a flag marks that type's list as due for a redraw. The category screen test
 * expects the screen for that type to redraw once on resume and clear the flag, leaving flags of
 * other types set.
 */
package com.zenvizo.xtreamproiptv.utils;

import org.jetbrains.annotations.NotNull;

/**
 * Tells the screens that a sync of a content type has ended and their lists want a redraw.
 */
public final class SyncFlags {
    @NotNull
    public static final SyncFlags INSTANCE = new SyncFlags();

    private boolean liveSyncPending;
    private boolean movieSyncPending;
    private boolean seriesSyncPending;

    /**
     * Private, so INSTANCE is the only object and every screen sees the same flags.
     */
    private SyncFlags() {}

    public final boolean isLiveSyncPending() {
        return liveSyncPending;
    }

    public final void setLiveSyncPending(boolean pending) {
        liveSyncPending = pending;
    }

    public final boolean isMovieSyncPending() {
        return movieSyncPending;
    }

    public final void setMovieSyncPending(boolean pending) {
        movieSyncPending = pending;
    }

    public final boolean isSeriesSyncPending() {
        return seriesSyncPending;
    }

    public final void setSeriesSyncPending(boolean pending) {
        seriesSyncPending = pending;
    }
}
