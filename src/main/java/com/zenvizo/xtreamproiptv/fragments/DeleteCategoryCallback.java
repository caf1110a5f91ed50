/*
 * When the user confirms, deletes the chosen category by its id through CategoryDao. It then makes
 * the owning fragment load its categories again so the removed entry disappears.
 */
package com.zenvizo.xtreamproiptv.fragments;

import android.content.Context;

import com.zenvizo.xtreamproiptv.database.CategoryDao;
import com.zenvizo.xtreamproiptv.dialog.listener.DeleteCallback;
import com.zenvizo.xtreamproiptv.models.CategoryModel;

public final class DeleteCategoryCallback implements DeleteCallback {
    final Context context;
    final CategoryFragment fragment;
    final CategoryModel model;

    DeleteCategoryCallback(Context context, CategoryFragment fragment, CategoryModel model) {
        this.context = context;
        this.fragment = fragment;
        this.model = model;
    }

    @Override
    public void onConfirm() {
        new CategoryDao(context).deleteCategory(model.getId());
        // Runs after the delete call returns, so the reload happens after the delete.
        CategoryFragment.reloadCategories(fragment);
    }
}
