/*
 * One shared SyncHelper for series content, reached through Companion.getInstance, which returns
 * the same object on every call so a listener set on it applies to all callers.
 */
package com.zenvizo.xtreamproiptv.utils.sync;

import org.jetbrains.annotations.NotNull;

public final class SeriesSyncHelper extends SyncHelper {
    @NotNull
    public static final Companion Companion = new Companion();
    private static final SeriesSyncHelper INSTANCE = new SeriesSyncHelper();

    private SeriesSyncHelper() {}

    public static final class Companion {
        private Companion() {}

        @NotNull
        public final SeriesSyncHelper getInstance() {
            return INSTANCE;
        }
    }
}
