/*
 * Runs the category screen under Robolectric against the real database. It checks the rows it
 * shows and how it answers taps, dialogs, pull-to-refresh, activity results, pending syncs and
 * recreation. Helpers store rows through CategoryDao, launch MainActivity with a type extra, read
 * the laid-out rows and press dialog buttons, idling the main looper first so posted work has run.
 * Several tests store rows after the screen opens, so a row shows only if the list is read again.
 */
package com.zenvizo.xtreamproiptv.fragments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.zenvizo.xtreamproiptv.R;
import com.zenvizo.xtreamproiptv.activities.MainActivity;
import com.zenvizo.xtreamproiptv.database.CategoryDao;
import com.zenvizo.xtreamproiptv.utils.SyncFlags;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class CategoryFragmentTest {
    private ActivityController<MainActivity> controller;

    /** Stores categories as the app's database holds them. */
    static void store(String type, String... names) {
        // Rows get ids in insertion order, which is the order getCategories returns; the database
        // closes after the batch.
        try (SQLiteDatabase db = new CategoryDao(RuntimeEnvironment.getApplication()).getWritableDatabase()) {
            for (String name : names) {
                ContentValues values = new ContentValues();
                values.put("name", name);
                values.put("type", type);
                db.insert("categories", null, values);
            }
        }
    }

    static ActivityController<MainActivity> launch(String type) {
        // setup takes the activity through create, start and resume, so the fragment is added and
        // its list loaded before the test reads it.
        return Robolectric.buildActivity(MainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).putExtra("type", type)).setup();
    }

    private CategoryFragment open(String type) {
        controller = launch(type);
        return fragment();
    }

    private CategoryFragment fragment() {
        // Index 0 works because MainActivity adds exactly one fragment, and adds none on
        // recreation.
        return (CategoryFragment) controller.get().getSupportFragmentManager().getFragments().get(0);
    }

    private <T extends View> T view(int id) {
        ShadowLooper.idleMainLooper();
        return controller.get().findViewById(id);
    }

    static List<String> rows(Activity activity) {
        ShadowLooper.idleMainLooper();
        RecyclerView list = activity.findViewById(R.id.rvCategoryList);
        List<String> names = new ArrayList<>();
        // Only rows laid out as children are read, in display order, so each index matches
        // getChildAt in clickInRow.
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tvCategoryName)).getText().toString());
        }
        return names;
    }

    private List<String> rows() {
        return rows(controller.get());
    }

    private void clickInRow(String name, int buttonId) {
        RecyclerView list = view(R.id.rvCategoryList);
        // The name must be one of the laid-out rows; otherwise indexOf gives -1 and there is no
        // child to click.
        list.getChildAt(rows().indexOf(name)).findViewById(buttonId).performClick();
    }

    private static void answer(int button) {
        // Acts on the most recent dialog, so it must follow right after the tap that opened it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        ShadowLooper.idleMainLooper();
    }

    private void pull() throws Exception {
        SwipeRefreshLayout swipe = view(R.id.swipe_refresh);
        swipe.setRefreshing(true);
        // Calls the swipe listener through its private field instead of simulating a drag;
        // setRefreshing first puts the spinner in the state a pull leaves it in.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    private static int observers(RecyclerView.Adapter<?> adapter) throws Exception {
        // Counts the adapter's registered data observers through the private observable list, so a
        // test can see whether repeated refreshes leave extra observers.
        Field observable = RecyclerView.Adapter.class.getDeclaredField("mObservable");
        observable.setAccessible(true);
        Field observers = android.database.Observable.class.getDeclaredField("mObservers");
        observers.setAccessible(true);
        return ((List<?>) observers.get(observable.get(adapter))).size();
    }

    @Test
    public void opensTheStoredCategoriesOfTheTypeOrTheNoDataView() {
        store("live", "News", "Sports");
        store("movie", "Drama");
        open("live");
        // Follows CategoryViewModel.load: three labelled entries, the stored rows in id order,
        // then UnCategories; the movie row is filtered out by type.
        assertEquals(Arrays.asList("All", "Favorites", "Recent Watch", "News", "Sports", "UnCategories"), rows());
        assertEquals(View.GONE, view(R.id.pbLoader).getVisibility());
        assertEquals(View.GONE, view(R.id.tvNoDataAvl).getVisibility());

        // A type with nothing stored gives an empty list, so the no-data view and its refresh
        // image show instead.
        open("series");
        assertEquals(View.VISIBLE, view(R.id.tvNoDataAvl).getVisibility());
        assertNotNull(((ImageView) view(R.id.ivRefresh)).getDrawable());
    }

    @Test
    public void pullToRefreshAsksAndStopsTheSpinnerEitherWay() throws Exception {
        open("live");
        pull();
        // Each way out, whether positive, negative or a cancel, must stop the spinner; the
        // positive one also shows a message naming the type.
        answer(AlertDialog.BUTTON_POSITIVE);
        assertFalse(((SwipeRefreshLayout) view(R.id.swipe_refresh)).isRefreshing());
        assertEquals(" drop only live", ShadowToast.getTextOfLatestToast());

        pull();
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertFalse(((SwipeRefreshLayout) view(R.id.swipe_refresh)).isRefreshing());
        pull();
        // cancel goes through the OnCancelListener and not a button, so this third way out is
        // checked on its own.
        ShadowAlertDialog.getLatestAlertDialog().cancel();
        assertFalse(((SwipeRefreshLayout) view(R.id.swipe_refresh)).isRefreshing());

        open("movie");
        pull();
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals(" drop only movie", ShadowToast.getTextOfLatestToast());

        open("playlist");
        assertFalse(view(R.id.swipe_refresh).isEnabled());
    }

    @Test
    public void confirmingARowsRefreshReloadsTheList() {
        store("live", "News");
        open("live");
        // Kids is stored after the list is shown, so it appears only if the refresh reads the
        // database again.
        store("live", "Kids");
        clickInRow("News", R.id.btnRefresh);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertTrue(rows().contains("Kids"));
    }

    @Test
    public void confirmingARowsDeleteRemovesItFromTheDatabaseAndTheList() {
        store("live", "News", "Sports");
        open("live");
        clickInRow("Sports", R.id.btnDelete);
        // Cancel has no listener in ConfirmDialogUtils, so both rows stay stored.
        answer(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(2, new CategoryDao(controller.get()).getCategories("live").size());

        clickInRow("Sports", R.id.btnDelete);
        answer(AlertDialog.BUTTON_POSITIVE);
        assertEquals("News", new CategoryDao(controller.get()).getCategories("live").get(0).getName());
        // After the delete the list is read again: five entries, with News as the only stored one.
        assertEquals(Arrays.asList("All", "Favorites", "Recent Watch", "News", "UnCategories"), rows());
    }

    @Test
    public void aPendingSyncOfTheTypeRedrawsOnceOnResume() {
        store("live", "News");
        final int[] redraws = {0};
        open("live").getCategoryAdapter().registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onChanged() {
                redraws[0]++;
            }
        });
        SyncFlags.INSTANCE.setLiveSyncPending(true);
        SyncFlags.INSTANCE.setMovieSyncPending(true);
        // Two resume cycles with the live flag set once: the first redraws and clears it, and the
        // second finds it clear, so there is one redraw; the movie flag does not belong to this
        // screen and stays set.
        controller.pause().resume();
        controller.pause().resume();
        assertEquals(1, redraws[0]);
        assertFalse(SyncFlags.INSTANCE.isLiveSyncPending());
        assertTrue(SyncFlags.INSTANCE.isMovieSyncPending());
        // Cleared so the shared flag is not left set for later tests.
        SyncFlags.INSTANCE.setMovieSyncPending(false);
    }

    @Test
    public void onlyASuccessfulResultOf1010Reloads() {
        store("live", "News");
        CategoryFragment fragment = open("live");
        store("live", "Kids");
        // Request code 1011 is ignored even with RESULT_OK; only 1010 reads the database again.
        fragment.onActivityResult(1011, Activity.RESULT_OK, null);
        assertFalse(rows().contains("Kids"));
        fragment.onActivityResult(1010, Activity.RESULT_OK, null);
        assertTrue(rows().contains("Kids"));
    }

    @Test
    public void refreshDataReloadsOrReshowsWhatIsHeld() throws Exception {
        store("live", "News");
        CategoryFragment fragment = open("live");
        store("live", "Kids");
        // false redraws the list already held without reading the database, so Kids is still
        // missing; true reloads it.
        fragment.refreshData(false);
        assertEquals(Arrays.asList("All", "Favorites", "Recent Watch", "News", "UnCategories"), rows());
        fragment.refreshData(true);
        assertTrue(rows().contains("Kids"));

        RecyclerView.Adapter<?> adapter = fragment.getCategoryAdapter();
        fragment.refreshCategories();
        assertNotSame(adapter, fragment.getCategoryAdapter());
        assertTrue(rows().contains("Kids"));

        CategoryFragment empty = open("series");
        int held = observers(empty.getCategoryAdapter());
        // On an empty screen, repeated calls must not leave more observers registered than before.
        empty.refreshCategories();
        empty.refreshCategories();
        assertEquals(held, observers(empty.getCategoryAdapter()));
    }

    @Test
    public void theTypeSurvivesRecreationAndDefaultsToMovie() {
        store("live", "News");
        open("live");
        // recreate passes a saved state, so MainActivity adds no second fragment and the restored
        // one keeps its type.
        controller.recreate();
        assertEquals(1, controller.get().getSupportFragmentManager().getFragments().size());
        assertEquals("live", fragment().getType());
        assertTrue(rows().contains("News"));

        // With no type extra, the screen falls back to movie.
        assertEquals("movie", open(null).getType());
    }
}
