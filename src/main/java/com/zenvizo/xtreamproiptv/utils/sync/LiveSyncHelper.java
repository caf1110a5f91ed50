/*
 * One shared SyncHelper for live content, reached through Companion.getInstance, which returns the
 * same object on every call so a listener set on it applies to all callers.
 */
package com.zenvizo.xtreamproiptv.utils.sync;

import org.jetbrains.annotations.NotNull;

public final class LiveSyncHelper extends SyncHelper {
    @NotNull
    public static final Companion Companion = new Companion();
    private static final LiveSyncHelper INSTANCE = new LiveSyncHelper();

    private LiveSyncHelper() {}

    public static final class Companion {
        private Companion() {}

        @NotNull
        public final LiveSyncHelper getInstance() {
            return INSTANCE;
        }
    }
}
