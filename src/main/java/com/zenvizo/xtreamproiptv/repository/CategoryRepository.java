/*
 * Passes category reads to CategoryDao, building it on App's context so callers need no Context.
 */
package com.zenvizo.xtreamproiptv.repository;

import com.zenvizo.xtreamproiptv.App;
import com.zenvizo.xtreamproiptv.database.CategoryDao;
import com.zenvizo.xtreamproiptv.models.CategoryModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Reads the stored categories through the app's database.
 */
public final class CategoryRepository {

    @NotNull
    public final ArrayList<CategoryModel> getCategories(@NotNull String type) {
        // A new CategoryDao is made on each call; App.onCreate must already have run, or
        // getContext has no instance to use.
        return new CategoryDao(App.getContext()).getCategories(type);
    }
}
