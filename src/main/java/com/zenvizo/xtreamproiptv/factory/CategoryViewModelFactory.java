/*
 * Lets ViewModelProvider build a CategoryViewModel that takes a repository, which it needs because
 * the view model has no no-argument constructor.
 */
package com.zenvizo.xtreamproiptv.factory;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.zenvizo.xtreamproiptv.repository.CategoryRepository;
import com.zenvizo.xtreamproiptv.viewmodels.CategoryViewModel;

import org.jetbrains.annotations.NotNull;

/**
 * Makes the CategoryViewModel on the given repository.
 */
public final class CategoryViewModelFactory implements ViewModelProvider.Factory {
    @NotNull
    private final CategoryRepository repository;

    public CategoryViewModelFactory(@NotNull CategoryRepository repository) {
        this.repository = repository;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NotNull Class<T> modelClass) {
        // Whatever class is asked for, a CategoryViewModel is returned, so the cast holds only
        // when modelClass is that class.
        return (T) new CategoryViewModel(repository);
    }
}
