package com.zenvizo.xtreamproiptv.activities;

import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import com.zenvizo.xtreamproiptv.fragments.CategoryFragment;

import org.jetbrains.annotations.Nullable;

/**
 * The launcher: shows the categories of the type given in the intent extra "type".
 */
public final class MainActivity extends FragmentActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A recreated activity gets its fragment back from the fragment manager.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, CategoryFragment.FACTORY.create(getIntent().getStringExtra("type")))
                    .commit();
        }
    }
}
