/*
 * Runs five paged-list bases, two activities and three fragments, through one paging scenario
 * using small subclasses. Each subclass's sendRequestData calls ask() with the current page. ask()
 * records the page and slices the shared data 15 items at a time, or returns null while fail is
 * set. The reply goes to the base's success or error method, directly or through answer(), which
 * can hold it back. pages() drives the error cover, end-of-list scrolling and refresh, and check()
 * reads the row count and adapter state. All of this state is static, so start() resets it before
 * each screen is opened.
 */
package com.solmevik.asiaLink.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.solmevik.asiaLink.R;
import com.solmevik.asiaLink.TestUtil;
import com.solmevik.asiaLink.common.widget.AppEmptyLayout;
import com.solmevik.asiaLink.frame.activity.AppActivity;
import com.solmevik.asiaLink.frame.activity.AppListMenuActivity;
import com.solmevik.asiaLink.frame.activity.AppLocalRecyclerActivity;
import com.solmevik.asiaLink.frame.adapter.AppListAdapter;
import com.solmevik.asiaLink.frame.adapter.AppListMenuAdapter;
import com.solmevik.asiaLink.frame.adapter.AppRecyclerAdapter;
import com.solmevik.asiaLink.frame.adapter.AppRecyclerMenuAdapter;
import com.solmevik.asiaLink.frame.bean.AppListEntity;
import com.solmevik.asiaLink.frame.fragment.AppListNotRefreshFragment;
import com.solmevik.asiaLink.frame.fragment.AppRecyclerFragment;
import com.solmevik.asiaLink.frame.fragment.AppRecyclerMenuFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

/**
 * Each paged list base, extended as a screen would, pages a list of items 15 at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class PagedListTest {
    /**
     * The items the screens page through; fill() replaces them.
     */
    static final List<String> data = new ArrayList<>();
    /**
     * Every requested page number in order, so pages() can assert exactly which requests were
     * made.
     */
    static final List<Integer> asked = new ArrayList<>();
    static boolean fail;
    /** While hold is set, a reply waits in held until the test runs it. */
    static boolean hold;
    /**
     * Only the latest held reply is kept; a second reply held before the first is run would
     * replace it.
     */
    static Runnable held;

    static void answer(Runnable reply) {
        if (hold) held = reply; else reply.run();
    }

    /** The reply to a request for page p: its items, or null while fail is set. */
    static List<String> ask(int p) {
        asked.add(p);
        // With 40 items, page 0 gives items 0-14, page 1 gives 15-29, page 2 gives 30-39 (ten
        // items), and page 3 is empty; min() keeps both bounds inside the list. The copy stops a
        // later fill() from clearing a list a reply still refers to.
        return fail ? null : new ArrayList<>(data.subList(Math.min(data.size(), p * 15),
                Math.min(data.size(), p * 15 + 15)));
    }

    static void fill(int n) {
        data.clear();
        for (int i = 0; i < n; i++) data.add("item" + i);
    }

    static TextView row(View old, ViewGroup parent, String text) {
        // A recycled TextView is reused when one is passed in. Every row gets the same minimum
        // height, so rows take real space in layout.
        TextView v = old instanceof TextView ? (TextView) old : new TextView(parent.getContext());
        v.setMinHeight(100);
        v.setText(text);
        return v;
    }

    static class Rows extends AppListMenuAdapter<String> {
        @Override protected View getRealView(int p, View old, ViewGroup parent) {
            return row(old, parent, getItem(p));
        }
    }

    static class Items extends AppRecyclerMenuAdapter<String> {
        @Override protected RecyclerView.ViewHolder onCreateItemViewHolder(ViewGroup parent, int type) {
            // RecyclerView.ViewHolder is abstract, hence the empty anonymous subclass. The text is
            // set later in onBindItemViewHolder.
            return new RecyclerView.ViewHolder(row(null, parent, "")) { };
        }
        @Override protected void onBindItemViewHolder(RecyclerView.ViewHolder h, int p) {
            ((TextView) h.itemView).setText(getItem(p));
        }
    }

    public static class ListMenuScreen extends AppListMenuActivity {
        @Override protected AppListMenuAdapter getListAdapter() { return new Rows(); }
        @Override protected void initOther() { }
        @Override protected void sendRequestData() {
            List<String> l = ask(mCurrentPage);
            // The reply goes through answer() so that pages() can hold it while a refresh is
            // tried.
            answer(() -> { if (l == null) executeOnLoadDataError("down"); else executeOnLoadDataSuccess(l); });
        }
    }

    /** Hands the reply as bytes to the activity's parser, as a network reply would come. */
    public static class LocalScreen extends AppLocalRecyclerActivity {
        @Override protected AppRecyclerAdapter getListAdapter() { return new Items(); }
        @Override protected void initTitle() { }
        @Override protected void sendRequestData() {
            List<String> l = ask(mCurrentPage);
            // A page is sent as its items joined by commas, and a failure as the word "error".
            // parseList throws on the latter, so a failed page arrives as a parse failure.
            answer(() -> executeParserTask((l == null ? "error" : String.join(",", l)).getBytes()));
        }
        @Override protected AppListEntity parseList(String reply) throws Exception {
            if (reply.equals("error")) throw new IOException(reply);
            // An empty page must become an empty list: "".split(",") would give one empty item.
            List<String> l = reply.isEmpty() ? new ArrayList<>() : Arrays.asList(reply.split(","));
            // AppListEntity is written as a lambda here, returning the parsed list.
            return () -> l;
        }
    }

    public static class NotRefreshScreen extends AppListNotRefreshFragment {
        @Override protected AppListAdapter getListAdapter() { return new Rows(); }
        @Override protected void sendRequestData() {
            List<String> l = ask(mCurrentPage);
            // This screen replies at once without answer(), so its reply is never held. pages()
            // only holds a reply when a swipe layout exists.
            if (l == null) executeOnLoadDataError("down"); else executeOnLoadDataSuccess(l);
        }
    }

    public static class RecyclerScreen extends AppRecyclerFragment {
        @Override protected AppRecyclerAdapter getListAdapter() { return new Items(); }
        @Override protected void sendRequestData() {
            List<String> l = ask(mCurrentPage);
            answer(() -> { if (l == null) executeOnLoadDataError("down"); else executeOnLoadDataSuccess(l); });
        }
    }

    public static class RecyclerMenuScreen extends AppRecyclerMenuFragment {
        @Override protected AppRecyclerMenuAdapter getListAdapter() { return new Items(); }
        @Override protected void sendRequestData() {
            List<String> l = ask(mCurrentPage);
            answer(() -> { if (l == null) executeOnLoadDataError("down"); else executeOnLoadDataSuccess(l); });
        }
    }

    @After
    public void tearDown() throws Exception {
        TestUtil.resetEventBus();
    }

    /** Sets 40 items and a failing server before a screen is opened. */
    private static void start() {
        fill(40);
        asked.clear();
        // Every screen opens with its first request failing, which pages() expects.
        fail = true;
    }

    private static View host(Fragment f) {
        AppActivity host = Robolectric.buildActivity(AppActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so getView() already returns its view on
        // the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, f).commitNow();
        return f.getView();
    }

    @Test
    public void listMenuActivity() throws Exception {
        start();
        ListMenuScreen a = Robolectric.buildActivity(ListMenuScreen.class).setup().get();
        // The activity's mState being non-zero counts as busy. The fragments pass false and rely
        // on the cover state alone.
        pages(a.getWindow().getDecorView(), R.id.listview, a::onRefresh, () -> a.mState != 0);
    }

    @Test
    public void localRecyclerActivity() throws Exception {
        start();
        LocalScreen a = Robolectric.buildActivity(LocalScreen.class).setup().get();
        pages(a.getWindow().getDecorView(), R.id.listview, a::onRefresh, () -> a.mState != 0);
    }

    @Test
    public void listNotRefreshFragment() throws Exception {
        start();
        NotRefreshScreen f = new NotRefreshScreen();
        pages(host(f), R.id.listview, f::refreshData, () -> false);
    }

    /** Also: offline, a refresh fails at once without a request. */
    @Test
    public void recyclerFragments() throws Exception {
        start();
        RecyclerScreen f = new RecyclerScreen();
        View root = host(f);
        pages(root, R.id.recyclerView, f::onRefresh, () -> false);
        // The recycler fragment's layout must also hold an R.id.listview RecyclerView that is left
        // without an adapter.
        assertEquals(null, ((RecyclerView) root.findViewById(R.id.listview)).getAdapter());
        start();
        RecyclerMenuScreen m = new RecyclerMenuScreen();
        root = host(m);
        pages(root, R.id.listview, m::onRefresh, () -> false);

        shadowOf((ConnectivityManager) root.getContext().getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        // Offline, onRefresh must show the cover in state 1 without a request. asked stays at the
        // seven entries pages() left, and the swipe indicator is stopped.
        m.onRefresh();
        AppEmptyLayout cover = root.findViewById(R.id.error_layout);
        assertEquals(1, cover.getErrorState());
        assertEquals(7, asked.size());
        assertFalse(((SwipeRefreshLayout) root.findViewById(R.id.swiperefreshlayout)).isRefreshing());
    }

    /**
     * The paging story on a screen opened by start(): its first request failed. busy tells that a
     * load is still running.
     */
    private static void pages(View root, int listId, Runnable refresh, BooleanSupplier busy)
            throws Exception {
        View list = root.findViewById(listId);
        AppEmptyLayout cover = root.findViewById(R.id.error_layout);
        SwipeRefreshLayout swipe = root.findViewById(R.id.swiperefreshlayout);
        // A load counts as finished when no screen reports one running and the cover has left
        // state 2.
        BooleanSupplier done = () -> !busy.getAsBoolean() && cover.getErrorState() != 2;
        TestUtil.waitFor(done);
        // A failed first page: network error; a tap reloads page 0, 15 of 40 items and a footer.
        assertEquals(1, cover.getErrorState());
        assertEquals(View.VISIBLE, cover.getVisibility());
        fail = false;
        cover.performClick();
        TestUtil.waitFor(done);
        // 16 rows are the 15 items of page 0 plus the footer.
        check(list, 16, 1);
        assertEquals(4, cover.getErrorState());
        assertEquals(View.GONE, cover.getVisibility());
        footer(list, false);
        // Page 0 was asked twice: the failed open and the retry from the tap. footer(list, false)
        // ended a scroll without moving, and it asked nothing.
        assertEquals(Arrays.asList(0, 0), asked);
        // Page 1 fails and is asked again; page 2 has 10 items and ends the list.
        fail = true;
        // With fail set, scrolling to the end asks for page 1. It fails and the count stays 16;
        // the retry below asks page 1 again and brings 31 rows.
        footer(list, true);
        TestUtil.waitFor(done);
        check(list, 16, 5);
        fail = false;
        footer(list, true);
        TestUtil.waitFor(done);
        check(list, 31, 1);
        // A pull while page 2 is loading starts nothing (screens with a pull), and page 2 adds.
        hold = swipe != null;
        footer(list, true);
        if (hold) {
            refresh.run();
            hold = false;
            held.run();
        }
        TestUtil.waitFor(done);
        // 41 rows are the 40 items plus the footer. Page 2 had only ten items, fewer than 15, so
        // the list ends and the next scroll asks nothing.
        check(list, 41, 2);
        footer(list, true);
        assertEquals(Arrays.asList(0, 0, 1, 1, 2), asked);
        // A refresh clears: 7 items end on the first page (no footer), none show "no data".
        fill(7);
        // The refresh asks page 0 again. Seven items, fewer than 15, end the list with no footer,
        // so the count is 7.
        refresh.run();
        TestUtil.waitFor(done);
        check(list, 7, 4);
        if (swipe != null) assertFalse(swipe.isRefreshing());
        fill(0);
        refresh.run();
        TestUtil.waitFor(done);
        // With no items the adapter still reports one row, and the cover comes back visible.
        check(list, 1, 0);
        assertEquals(3, cover.getErrorState());
        assertEquals(View.VISIBLE, cover.getVisibility());
        // The two refreshes each added one request for page 0.
        assertEquals(Arrays.asList(0, 0, 1, 1, 2, 0, 0), asked);
    }

    /** Checks the row count (footer included) and the adapter state. */
    private static void check(View list, int count, int state) {
        TestUtil.idle();
        if (list instanceof ListView) {
            AppListAdapter a = (AppListAdapter) ((ListView) list).getAdapter();
            assertEquals(count, a.getCount());
            assertEquals(state, a.getState());
        } else {
            AppRecyclerAdapter a = (AppRecyclerAdapter) ((RecyclerView) list).getAdapter();
            assertEquals(count, a.getItemCount());
            assertEquals(state, a.getState());
        }
    }

    /** Ends a scroll, at the last row if toEnd, else where the list is. */
    private static void footer(View list, boolean toEnd) throws Exception {
        TestUtil.idle();
        if (list instanceof ListView) {
            ListView lv = (ListView) list;
            // Up to 20 scrolls of 400 pixels move the list toward its last row. Measure and layout
            // then apply the new position before the listener is called.
            for (int i = 0; toEnd && i < 20; i++) lv.scrollListBy(400);
            lv.measure(View.MeasureSpec.makeMeasureSpec(lv.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(lv.getHeight(), View.MeasureSpec.EXACTLY));
            // The list's own scroll listener is read by reflection and told the scroll went idle,
            // as it would be after a real scroll ends.
            lv.layout(lv.getLeft(), lv.getTop(), lv.getRight(), lv.getBottom());
            ((AbsListView.OnScrollListener) field(AbsListView.class, "mOnScrollListener", lv))
                    .onScrollStateChanged(lv, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        } else {
            RecyclerView rv = (RecyclerView) list;
            // Scrolling to the last position brings the footer into view. Idling lets layout
            // settle before the idle callback.
            if (toEnd) rv.scrollToPosition(rv.getAdapter().getItemCount() - 1);
            TestUtil.idle();
            ((RecyclerView.OnScrollListener) field(RecyclerView.class, "mScrollListener", rv))
                    .onScrollStateChanged(rv, RecyclerView.SCROLL_STATE_IDLE);
        }
    }

    private static Object field(Class<?> c, String name, Object o) throws Exception {
        // getDeclaredField searches only the class given, so each field must be declared on
        // AbsListView or RecyclerView itself.
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
    }
}
