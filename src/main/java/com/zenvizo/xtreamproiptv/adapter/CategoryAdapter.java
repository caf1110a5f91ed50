/*
 * Binds a list of CategoryModel to rows inflated from item_category. Each row shows the category
 * name and sends its refresh and delete taps back to the owning CategoryFragment, which asks the
 * user and does the work. The adapter holds the list by reference and changes it only through
 * updateList, so rows change only after the fragment calls that method; getItemCount and
 * onBindViewHolder both read that one held list.
 */
package com.zenvizo.xtreamproiptv.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenvizo.xtreamproiptv.R;
import com.zenvizo.xtreamproiptv.fragments.CategoryFragment;
import com.zenvizo.xtreamproiptv.models.CategoryModel;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

/**
 * One row a category: its name, and the buttons that refresh or delete it through the fragment.
 */
public final class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.ViewHolder> {
    @NotNull
    private ArrayList<CategoryModel> list;
    @NotNull
    private final Context context;
    @NotNull
    private final CategoryFragment fragment;

    public CategoryAdapter(@NotNull ArrayList<CategoryModel> list, @NotNull Context context, @NotNull String type,
                           @NotNull CategoryFragment fragment) {
        this.list = list;
        this.context = context;
        this.fragment = fragment;
    }

    /**
     * Takes the given list as it is, which may be the one already held, and redraws.
     */
    public final void updateList(@NotNull ArrayList<CategoryModel> list) {
        // notifyDataSetChanged redraws every row, because no diff of the old and new lists is
        // made; it is needed even when the same list object comes back after being changed in
        // place.
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    @NotNull
    public ViewHolder onCreateViewHolder(@NotNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; the parent is passed
        // only so the row's layout params are resolved.
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_category, parent, false));
    }

    @Override
    public void onBindViewHolder(@NotNull ViewHolder holder, int position) {
        // The listeners are set again on every bind and capture this model, so a recycled holder
        // always acts on the category it currently shows.
        final CategoryModel model = list.get(position);
        holder.tvCategoryName.setText(model.getName());
        holder.btnRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.showRefreshDialog(model);
            }
        });
        holder.btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.confirmDelete(model);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public static final class ViewHolder extends RecyclerView.ViewHolder {
        final TextView tvCategoryName;
        final View btnRefresh;
        final View btnDelete;

        /**
         * The three views are looked up once per holder and reused on every later bind.
         */
        ViewHolder(@NotNull View itemView) {
            super(itemView);
            tvCategoryName = itemView.findViewById(R.id.tvCategoryName);
            btnRefresh = itemView.findViewById(R.id.btnRefresh);
            btnDelete = itemView.findViewById(R.id.btnDelete);
        }
    }
}
