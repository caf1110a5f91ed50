/*
 * One shared SyncHelper for movie content, reached through Companion.getInstance, which returns
 * the same object on every call so a listener set on it applies to all callers.
 */
package com.zenvizo.xtreamproiptv.utils.sync;

import org.jetbrains.annotations.NotNull;

public final class MovieSyncHelper extends SyncHelper {
    @NotNull
    public static final Companion Companion = new Companion();
    private static final MovieSyncHelper INSTANCE = new MovieSyncHelper();

    private MovieSyncHelper() {}

    public static final class Companion {
        private Companion() {}

        @NotNull
        public final MovieSyncHelper getInstance() {
            return INSTANCE;
        }
    }
}
