/*
 * An immutable id and name for one list row; stored categories carry their database id, and the
 * labelled entries from CategoryViewModel carry negative ids.
 */
package com.zenvizo.xtreamproiptv.models;

import org.jetbrains.annotations.NotNull;

/**
 * One category of a content type.
 */
public final class CategoryModel {
    private final int id;
    @NotNull
    private final String name;

    public CategoryModel(int id, @NotNull String name) {
        this.id = id;
        this.name = name;
    }

    public final int getId() {
        return id;
    }

    @NotNull
    public final String getName() {
        return name;
    }
}
