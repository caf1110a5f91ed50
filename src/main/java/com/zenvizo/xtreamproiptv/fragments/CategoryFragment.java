/*
 * Shows the categories of one content type in a vertical list, with a loader, a no-data view and
 * pull-to-refresh. The type comes from saved state or arguments and is passed, with four localized
 * labels, to the view model's load. The view model's LiveData then replaces the categories list,
 * and updateAdapter rebuilds the adapter and switches between the list and the no-data view. The
 * refresh and delete dialog callbacks call loadCategories again. Views are found through a
 * per-fragment cache that onDestroyView empties.
 */
package com.zenvizo.xtreamproiptv.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.devcoder.happyboxplayer.R;
import com.zenvizo.xtreamproiptv.adapter.CategoryAdapter;
import com.zenvizo.xtreamproiptv.dialog.utils.ConfirmDialogUtils;
import com.zenvizo.xtreamproiptv.factory.CategoryViewModelFactory;
import com.zenvizo.xtreamproiptv.interfaces.RefreshCallback;
import com.zenvizo.xtreamproiptv.interfaces.ReloadCallback;
import com.zenvizo.xtreamproiptv.models.CategoryModel;
import com.zenvizo.xtreamproiptv.repository.CategoryRepository;
import com.zenvizo.xtreamproiptv.utils.DialogUtils;
import com.zenvizo.xtreamproiptv.utils.ImageUtils;
import com.zenvizo.xtreamproiptv.utils.MessageUtils;
import com.zenvizo.xtreamproiptv.utils.SyncFlags;
import com.zenvizo.xtreamproiptv.utils.sync.LiveSyncHelper;
import com.zenvizo.xtreamproiptv.utils.sync.MovieSyncHelper;
import com.zenvizo.xtreamproiptv.utils.sync.SeriesSyncHelper;
import com.zenvizo.xtreamproiptv.viewmodels.CategoryViewModel;

import java.util.ArrayList;
import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CategoryFragment extends Fragment {

    /**
     * Single factory instance whose create puts the type into the fragment's arguments, where
     * onCreate reads it.
     */
    @NotNull
    public static final Companion FACTORY = new Companion();

    /**
     * Current adapter; updateAdapter replaces it with a new instance each time a non-empty list
     * arrives, so it can differ from the one set in onViewCreated.
     */
    @Nullable
    private CategoryAdapter categoryAdapter;
    /**
     * Last adapter that got a data observer, compared by identity so the same adapter is never
     * registered twice.
     */
    @Nullable
    private CategoryAdapter observedAdapter;
    @Nullable
    private CategoryViewModel viewModel;
    /**
     * Created lazily by findCachedViewById; a miss stores whatever findViewById returned, and a
     * stored null is looked up again next time.
     */
    private HashMap<Integer, View> viewCache;
    /**
     * The LiveData observer replaces this list rather than mutating it, so an adapter built
     * earlier may still hold the previous instance.
     */
    @NotNull
    private ArrayList<CategoryModel> categories = new ArrayList<>();
    /**
     * Holds "movie" until onCreate runs; other code checks it against "live", "series", "playlist"
     * and the "_category" forms.
     */
    @NotNull
    private String type = "movie";

    /**
     * These defaults are used only until onViewCreated loads the string resources; loadCategories
     * passes whatever values are current.
     */
    @NotNull
    private String recentWatchLabel = "Recent Watch";
    @NotNull
    private String favoritesLabel = "FAVORITES";
    @NotNull
    private String allLabel = "all";
    @NotNull
    private String uncategoriesLabel = "UnCategories";

    /**
     * Static bridges let the anonymous callbacks and DeleteCategoryCallback reach the private
     * methods.
     */
    public static final void reloadCategories(CategoryFragment fragment) {
        fragment.loadCategories();
    }

    public static final void notifyCategoriesLoaded(CategoryFragment fragment) {
        fragment.updateAdapter();
    }

    public static final void startReload(CategoryFragment fragment) {
        fragment.performReload();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Saved state takes priority over arguments; if a saved bundle has no type, the arguments
        // are not checked and "movie" is kept.
        String value = "movie";
        if (savedInstanceState != null) {
            String saved = savedInstanceState.getString("type");
            if (saved != null) {
                value = saved;
            }
        } else {
            Bundle arguments = getArguments();
            if (arguments != null) {
                String argument = arguments.getString("type");
                if (argument != null) {
                    value = argument;
                }
            }
        }
        type = value;
    }

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_cat, container, false);
    }

    @Override
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // ViewModel setup
        CategoryRepository repository = new CategoryRepository();
        CategoryViewModelFactory viewModelFactory = new CategoryViewModelFactory(repository);
        // Scoped to this fragment, so the factory and its new repository are only used when no
        // view model exists yet for this fragment.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(CategoryViewModel.class);
        if (savedInstanceState != null) {
            String saved = savedInstanceState.getString("type");
            type = saved == null ? "movie" : saved;
        }

        RecyclerView rvCategoryList = (RecyclerView) findCachedViewById(com.zenvizo.xtreamproiptv.R.id.rvCategoryList);
        if (rvCategoryList != null) {
            rvCategoryList.setLayoutManager(new LinearLayoutManager(rvCategoryList.getContext(), RecyclerView.VERTICAL, false));
            // Built over the current list, which is empty on first creation; the observer later
            // swaps in a new adapter.
            categoryAdapter = new CategoryAdapter(categories, requireContext(), type, this);
            rvCategoryList.setAdapter(categoryAdapter);
        }

        ImageUtils.loadImage(getContext(), (ImageView) findCachedViewById(com.zenvizo.xtreamproiptv.R.id.ivRefresh));

        SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) findCachedViewById(com.zenvizo.xtreamproiptv.R.id.swipe_refresh);
        if (swipeRefresh != null) {
            swipeRefresh.setColorSchemeResources(R.color.colorAccent);
            swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.colorWhite);
            swipeRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public final void onRefresh() {
                    // The pull gesture does not load directly; it opens the reload dialog, whose
                    // callbacks stop the spinner.
                    CategoryFragment.startReload(CategoryFragment.this);
                }
            });
        }

        // Labels of the entries that the view model adds
        recentWatchLabel = getString(R.string.recent_watch);
        // The labels must be set before observeCategories below, because loadCategories hands them
        // to the view model.
        favoritesLabel = getString(R.string.favorites);
        allLabel = getString(R.string.all);
        uncategoriesLabel = getString(R.string.uncategories);

        // Playlist categories cannot be pulled to refresh.
        if ("playlist".equals(type)) {
            View refreshLayout = findCachedViewById(com.zenvizo.xtreamproiptv.R.id.swipe_refresh);
            if (refreshLayout != null) {
                refreshLayout.setEnabled(false);
            }
        }

        observeCategories();
    }

    /**
     * Resets the list and no-data visibility, attaches the observer, then starts a load. The
     * observer uses the view lifecycle owner, so it is removed when the view is destroyed.
     */
    private final void observeCategories() {
        View rvCategoryList = findCachedViewById(com.zenvizo.xtreamproiptv.R.id.rvCategoryList);
        if (rvCategoryList != null) {
            rvCategoryList.setVisibility(View.VISIBLE);
        }
        View tvNoDataAvl = findCachedViewById(com.zenvizo.xtreamproiptv.R.id.tvNoDataAvl);
        if (tvNoDataAvl != null) {
            tvNoDataAvl.setVisibility(View.GONE);
        }

        CategoryViewModel categoryViewModel = this.viewModel;
        if (categoryViewModel != null) {
            LiveData<ArrayList<CategoryModel>> data = categoryViewModel.getCategories();
            if (data != null) {
                data.observe(getViewLifecycleOwner(), new Observer<ArrayList<CategoryModel>>() {
                    @Override
                    public final void onChanged(@Nullable ArrayList<CategoryModel> list) {
                        View pbLoader = CategoryFragment.this.findCachedViewById(com.zenvizo.xtreamproiptv.R.id.pbLoader);
                        if (pbLoader != null) {
                            pbLoader.setVisibility(View.GONE);
                        }
                        // Null yields an empty list; for example, three received items give a
                        // three-item list, and updateAdapter then builds a new adapter over it.
                        CategoryFragment.this.setCategories(new ArrayList<>());
                        if (list != null) {
                            CategoryFragment.this.getCategories().addAll(list);
                        }
                        // Always called after the list is replaced, including for empty or null
                        // input, so the no-data view is updated too.
                        CategoryFragment.notifyCategoriesLoaded(CategoryFragment.this);
                    }
                });
            }
        }

        loadCategories();
    }

    /**
     * Shows the loader; only the LiveData observer hides it again.
     */
    private final void loadCategories() {
        View pbLoader = findCachedViewById(com.zenvizo.xtreamproiptv.R.id.pbLoader);
        if (pbLoader != null) {
            pbLoader.setVisibility(View.VISIBLE);
        }
        CategoryViewModel categoryViewModel = this.viewModel;
        if (categoryViewModel != null) {
            // Has no effect until onViewCreated has created the view model.
            categoryViewModel.load(type, uncategoriesLabel, recentWatchLabel, favoritesLabel, allLabel);
        }
    }

    private final void performReload() {
        Context ctx = getContext();
        if (ctx != null) {
            // Types "live"/"live_category" and "series"/"series_category" each get their own
            // message; every other type, including "movie" and "playlist", falls through to the
            // last message.
            DialogUtils.reloadCategories(ctx, type, new ReloadCallback() {
                @Override
                public void onReload() {
                    SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) CategoryFragment.this.findCachedViewById(com.zenvizo.xtreamproiptv.R.id.swipe_refresh);
                    if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
                        // Stops the pull-to-refresh spinner, which setOnRefreshListener left
                        // running.
                        swipeRefresh.setRefreshing(false);
                    }
                    switch (CategoryFragment.this.getType()) {
                        case "live":
                        case "live_category":
                            MessageUtils.showMessage(CategoryFragment.this.getActivity(), " drop only live");
                            return;
                        case "series":
                        case "series_category":
                            MessageUtils.showMessage(CategoryFragment.this.getActivity(), "drop only series");
                            return;
                        default:
                            break;
                    }
                    MessageUtils.showMessage(CategoryFragment.this.getActivity(), " drop only movie");
                }

                @Override
                public void onCancel() {
                    SwipeRefreshLayout swipeRefresh = (SwipeRefreshLayout) CategoryFragment.this.findCachedViewById(com.zenvizo.xtreamproiptv.R.id.swipe_refresh);
                    if (swipeRefresh != null) {
                        swipeRefresh.setRefreshing(false);
                    }
                }
            });
        }
    }

    /**
     * Does nothing when the fragment has no activity; on confirmation the list is reloaded through
     * the view model.
     */
    public final void showRefreshDialog(@NotNull CategoryModel model) {
        FragmentActivity activity = getActivity();
        if (activity != null) {
            DialogUtils.showRefreshDialog(activity, model, new RefreshCallback() {
                @Override
                public void onRefresh() {
                    CategoryFragment.reloadCategories(CategoryFragment.this);
                }
            });
        }
    }

    /**
     * The row is deleted only when the user confirms, inside DeleteCategoryCallback.
     */
    public final void confirmDelete(@NotNull CategoryModel model) {
        Context context = getContext();
        if (context != null) {
            ConfirmDialogUtils.show(context, new DeleteCategoryCallback(context, this, model));
        }
    }

    @Override
    public void onSaveInstanceState(@NotNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in both onCreate and onViewCreated.
        outState.putString("type", type);
    }

    /**
     * For "live", "movie" and "series", acts only if that type's sync flag is pending. It clears
     * the flag, detaches the sync helper's listener and redraws the adapter. Any other type
     * returns at once.
     */
    @Override
    public void onResume() {
        super.onResume();
        RecyclerView.Adapter adapter;
        switch (type) {
            case "live": {
                SyncFlags flags = SyncFlags.INSTANCE;
                if (!flags.isLiveSyncPending()) {
                    return;
                }
                // Clearing the flag first means a second resume without a new sync returns early.
                flags.setLiveSyncPending(false);
                LiveSyncHelper helper = LiveSyncHelper.Companion.getInstance();
                if (helper != null) {
                    helper.setListener(null);
                }
                adapter = categoryAdapter;
                break;
            }
            case "movie": {
                SyncFlags flags = SyncFlags.INSTANCE;
                if (!flags.isMovieSyncPending()) {
                    return;
                }
                flags.setMovieSyncPending(false);
                MovieSyncHelper helper = MovieSyncHelper.Companion.getInstance();
                if (helper != null) {
                    helper.setListener(null);
                }
                adapter = categoryAdapter;
                break;
            }
            case "series": {
                SyncFlags flags = SyncFlags.INSTANCE;
                if (!flags.isSeriesSyncPending()) {
                    return;
                }
                flags.setSeriesSyncPending(false);
                SeriesSyncHelper helper = SeriesSyncHelper.Companion.getInstance();
                if (helper != null) {
                    helper.setListener(null);
                }
                adapter = categoryAdapter;
                break;
            }
            default:
                return;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * True asks the view model to load again; false pushes the list already held back into the
     * adapter.
     */
    public final void refreshData(boolean isNewEpgSystemEnable) {
        if (isNewEpgSystemEnable) {
            loadCategories();
        } else {
            showCategories(categories);
        }
    }

    /**
     * The parameter shadows the field; when called from refreshData they are the same list. Null
     * or empty input clears the field's list, shows the no-data view and reloads the refresh icon.
     */
    private final void showCategories(@Nullable ArrayList<CategoryModel> categories) {
        if (categories != null && !categories.isEmpty()) {
            CategoryAdapter adapter = this.categoryAdapter;
            if (adapter != null) {
                adapter.updateList(categories);
            }
        } else {
            this.categories.clear();
            CategoryAdapter adapter = this.categoryAdapter;
            if (adapter != null) {
                adapter.updateList(this.categories);
            }
            View tvNoDataAvl = findCachedViewById(com.zenvizo.xtreamproiptv.R.id.tvNoDataAvl);
            if (tvNoDataAvl != null) {
                tvNoDataAvl.setVisibility(View.VISIBLE);
            }
            ImageUtils.loadImage(getContext(), (ImageView) findCachedViewById(com.zenvizo.xtreamproiptv.R.id.ivRefresh));
        }
    }

    /**
     * Public entry that rebuilds the adapter from the current list.
     */
    public final void refreshCategories() {
        updateAdapter();
    }

    /**
     * Skips all work when the fragment is not attached, since requireContext below would throw.
     */
    private final void updateAdapter() {
        if (getContext() != null && isAdded()) {
            int rvCategoryListId = com.zenvizo.xtreamproiptv.R.id.rvCategoryList;
            if (!categories.isEmpty()) {
                RecyclerView rvCategoryList = (RecyclerView) findCachedViewById(rvCategoryListId);
                if (rvCategoryList != null) {
                    // Clearing the pool stops view holders created by the previous adapter from
                    // being reused by the new one.
                    RecyclerView.RecycledViewPool recycledViewPool = rvCategoryList.getRecycledViewPool();
                    if (recycledViewPool != null) {
                        recycledViewPool.clear();
                    }
                }
                View tvNoDataAvl = findCachedViewById(com.zenvizo.xtreamproiptv.R.id.tvNoDataAvl);
                if (tvNoDataAvl != null) {
                    tvNoDataAvl.setVisibility(View.GONE);
                }
                View categoryList = findCachedViewById(rvCategoryListId);
                if (categoryList != null) {
                    categoryList.setVisibility(View.VISIBLE);
                }
                // A new adapter each time, so the identity check below gives it its own observer.
                categoryAdapter = new CategoryAdapter(categories, requireContext(), type, this);
                RecyclerView recyclerView = (RecyclerView) findCachedViewById(rvCategoryListId);
                if (recyclerView != null) {
                    recyclerView.setAdapter(categoryAdapter);
                }
            } else {
                // An empty list keeps the existing adapter and hides the list instead.
                View tvNoDataAvl = findCachedViewById(com.zenvizo.xtreamproiptv.R.id.tvNoDataAvl);
                if (tvNoDataAvl != null) {
                    tvNoDataAvl.setVisibility(View.VISIBLE);
                }
                View categoryList = findCachedViewById(rvCategoryListId);
                if (categoryList != null) {
                    categoryList.setVisibility(View.GONE);
                }
            }

            RecyclerView.Adapter adapter = this.categoryAdapter;
            if (adapter != null && adapter != observedAdapter) {
                // One observer is registered per adapter. It shows the no-data view exactly when
                // the adapter reports zero items.
                observedAdapter = categoryAdapter;
                adapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                    @Override
                    public void onChanged() {
                        View tvNoDataAvl = CategoryFragment.this.findCachedViewById(com.zenvizo.xtreamproiptv.R.id.tvNoDataAvl);
                        if (tvNoDataAvl != null) {
                            // Reads the field, not the adapter this observer was registered on, so
                            // a change from an older adapter reflects the newest adapter's count.
                            CategoryAdapter currentAdapter = CategoryFragment.this.getCategoryAdapter();
                            tvNoDataAvl.setVisibility(currentAdapter != null && currentAdapter.getItemCount() == 0 ? View.VISIBLE : View.GONE);
                        }
                        super.onChanged();
                    }
                });
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1010 with RESULT_OK reloads; any other result is ignored.
        if (resultCode == Activity.RESULT_OK && requestCode == 1010) {
            loadCategories();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cached views belong to the destroyed hierarchy; keeping them would hand stale views to
        // the next onViewCreated.
        clearFindViewByIdCache();
    }

    public void clearFindViewByIdCache() {
        HashMap<Integer, View> cache = this.viewCache;
        if (cache != null) {
            cache.clear();
        }
    }

    /**
     * Checks the cache first; on a miss it searches the current root view. It returns null without
     * caching when the fragment has no view, for example before onCreateView or after
     * onDestroyView.
     */
    public View findCachedViewById(int id) {
        if (viewCache == null) {
            viewCache = new HashMap<>();
        }
        View view = viewCache.get(id);
        if (view == null) {
            View root = getView();
            if (root == null) {
                return null;
            }
            view = root.findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    @NotNull
    public final ArrayList<CategoryModel> getCategories() {
        return categories;
    }

    /**
     * Does not touch the adapter; callers must follow with updateAdapter, as the LiveData observer
     * does.
     */
    public final void setCategories(@NotNull ArrayList<CategoryModel> categories) {
        this.categories = categories;
    }

    @Nullable
    public final CategoryAdapter getCategoryAdapter() {
        return categoryAdapter;
    }

    @NotNull
    public final String getType() {
        return type;
    }

    public static final class Companion {
        private Companion() {}

        @NotNull
        public final CategoryFragment create(@Nullable String type) {
            // A null type is stored as null, so onCreate falls back to "movie".
            CategoryFragment categoryFragment = new CategoryFragment();
            Bundle bundle = new Bundle();
            bundle.putString("type", type);
            categoryFragment.setArguments(bundle);
            return categoryFragment;
        }
    }
}
