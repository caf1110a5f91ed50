package com.zenvizo.xtreamproiptv.viewmodels;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.zenvizo.xtreamproiptv.models.CategoryModel;
import com.zenvizo.xtreamproiptv.repository.CategoryRepository;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * Holds the category list of one screen: the stored categories of a type between the labelled
 * entries, or an empty list when the type has none.
 */
public final class CategoryViewModel extends ViewModel {
    // The labelled entries take negative ids, which no stored category has.
    private static final int ID_ALL = -1;
    private static final int ID_FAVORITES = -2;
    private static final int ID_RECENT_WATCH = -3;
    private static final int ID_UNCATEGORIES = -4;

    @NotNull
    private final CategoryRepository repository;
    @NotNull
    private final MutableLiveData<ArrayList<CategoryModel>> categories = new MutableLiveData<>();

    public CategoryViewModel(@NotNull CategoryRepository repository) {
        this.repository = repository;
    }

    @NotNull
    public final LiveData<ArrayList<CategoryModel>> getCategories() {
        return categories;
    }

    public final void load(@NotNull String type, @NotNull String uncategories, @NotNull String recentWatch,
                           @NotNull String favorites, @NotNull String all) {
        ArrayList<CategoryModel> stored = repository.getCategories(type);
        ArrayList<CategoryModel> list = new ArrayList<>();
        if (!stored.isEmpty()) {
            list.add(new CategoryModel(ID_ALL, all));
            list.add(new CategoryModel(ID_FAVORITES, favorites));
            list.add(new CategoryModel(ID_RECENT_WATCH, recentWatch));
            list.addAll(stored);
            list.add(new CategoryModel(ID_UNCATEGORIES, uncategories));
        }
        categories.setValue(list);
    }
}
