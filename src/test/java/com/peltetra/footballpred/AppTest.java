/*
 * Checks the app end to end under Robolectric, against the loopback server in Api. Each test puts
 * JSON answers under request paths in Api.ANSWERS, builds the activity with start(), and polls
 * with Host.idleUntil until the views change, then asserts texts and colours. setUp clears the
 * answers before every test. The fixtures carry raw values, and the expected cells show each tab's
 * adjustment and colour band, as RulesTest pins them.
 */
package com.peltetra.footballpred;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import java.time.Duration;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The app's jobs, from the splash to both tabs, against the loopback server in Api. */
@RunWith(RobolectricTestRunner.class)
public class AppTest {

    /**
     * Raw 1X2 values 47, 30 and "-" should show as 45, 34 and "-" (pre1 and pre2 down 2, prex up
     * 4, "-" unchanged). Under 60 and over 83 should show as 58 and 85.
     */
    private static final String TODAY = "[{\"id\":1,\"date\":\"2020-05-01 19:00\",\"country\":\"England\","
            + "\"home\":\"Leeds\",\"away\":\"Derby\",\"pre1\":\"47\",\"prex\":\"30\",\"pre2\":\"-\","
            + "\"under\":\"60\",\"over\":\"83\"}]";
    /**
     * One extra date; the spinner shows a blank entry first and this date second.
     */
    private static final String DATES = "[{\"date\":\"2020-05-02\"}]";
    /**
     * 1X2 should show 89→87 (bigger85), "" unchanged (lower25) and 26→24 (lower25). Under/Over
     * should show 27→25 (between3525) and 70→72 (between7565).
     */
    private static final String OTHER_DAY = "[{\"id\":2,\"date\":\"2020-05-02 18:00\",\"country\":\"Spain\","
            + "\"home\":\"Cadiz\",\"away\":\"Getafe\",\"pre1\":\"89\",\"prex\":\"\",\"pre2\":\"26\","
            + "\"under\":\"27\",\"over\":\"70\"}]";

    private final Context mContext = RuntimeEnvironment.getApplication();
    private ViewPager mPager;

    @Before
    public void setUp() {
        // Clears the answers, counts down whatever latch Api.held holds so no earlier hold blocks
        // this test, and registers Picasso's provider.
        Api.reset();
    }

    /**
     * setup() runs create, start and resume. mPager is reassigned on every call, so tab() always
     * reads the latest activity's fragments.
     */
    private ActivityController<MainActivity> start() {
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        mPager = main.get().findViewById(R.id.viewpager);
        return main;
    }

    /** The root view of tab 0 (1X2) or 1 (Under/Over), the view of its fragment. */
    private View tab(int index) {
        // Fragments are taken by their index in the fragment manager's list, with index 0 taken as
        // 1X2.
        return ((MainActivity) mPager.getContext()).getSupportFragmentManager().getFragments()
                .get(index).getView();
    }

    private ListView listOf(int tab) throws InterruptedException {
        ListView list = tab(tab).findViewById(R.id.list);
        // idleUntil does not fail on timeout, so with no rows a caller's getChildAt(0) gives null
        // and the test fails later.
        Host.idleUntil(() -> list.getChildCount() > 0);
        return list;
    }

    /**
     * The expected colour is resolved from its resource id before comparing it with the cell's
     * background colour.
     */
    private void assertCell(View row, int id, String text, int color) {
        TextView cell = row.findViewById(id);
        assertEquals(text, cell.getText().toString());
        assertEquals(mContext.getColor(color), ((ColorDrawable) cell.getBackground()).getColor());
    }

    /** Starts with today's and a second day's matches, and picks the second day in the tab's spinner. */
    private View rowOfChosenDate(int tab) throws InterruptedException {
        // The server answers by path: bahis_example for today, bahis_example_dates for the
        // spinner, and bahis_example_date/ plus a date for that day.
        Api.ANSWERS.put("bahis_example", TODAY);
        Api.ANSWERS.put("bahis_example_dates", DATES);
        Api.ANSWERS.put("bahis_example_date/2020-05-02", OTHER_DAY);
        start();
        Spinner dates = tab(tab).findViewById(R.id.dates);
        ListView list = tab(tab).findViewById(R.id.list);
        // Today's rows first; the blank entry's request gets a server error, which leaves them.
        Host.idleUntil(() -> dates.getAdapter() != null && list.getChildCount() > 0);
        assertEquals("", dates.getItemAtPosition(0));
        // Index 1 is 2020-05-02, so selecting it sends the request whose answer is OTHER_DAY.
        dates.setSelection(1);
        // Waits until the first row's time starts with the new date, which shows that the list was
        // replaced.
        Host.idleUntil(() -> list.getChildCount() > 0 && ((TextView) list.getChildAt(0).findViewById(R.id.mtime))
                .getText().toString().startsWith("2020-05-02"));
        return list.getChildAt(0);
    }

    @Test
    public void splashShowsItsTextsAndOpensMainActivity() {
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        ViewGroup content = splash.findViewById(android.R.id.content);
        // The child positions follow EasySplashScreen.create: the screen holds the centre column
        // at 0 and the footer at 1, and the centre holds the text before the logo, the logo, then
        // the text after it.
        ViewGroup screen = (ViewGroup) content.getChildAt(0);
        assertEquals(Color.WHITE, ((ColorDrawable) screen.getBackground()).getColor());
        StringBuilder texts = new StringBuilder();
        ViewGroup centre = (ViewGroup) screen.getChildAt(0);
        for (View view : new View[] {centre.getChildAt(0), centre.getChildAt(2), screen.getChildAt(1)}) {
            texts.append(((TextView) view).getText()).append('|');
            assertEquals(Color.BLACK, ((TextView) view).getCurrentTextColor());
        }
        assertEquals("Football Betting Predictions|Example Studio|2020-|", texts.toString());
        assertNotNull(((ImageView) centre.getChildAt(1)).getDrawable());

        // The two idles bracket the splash's timeout: no activity starts by 2900 ms, and one has
        // started by 3100 ms.
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofMillis(2900));
        assertEquals(null, shadowOf(splash).getNextStartedActivity());
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        // The splash finishes itself once it has started MainActivity.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void mainActivityShowsTwoTabsToSwitchBetween() {
        start();
        assertEquals(2, mPager.getAdapter().getCount());
        assertEquals("1X2", mPager.getAdapter().getPageTitle(0));
        assertEquals("Under/Over", mPager.getAdapter().getPageTitle(1));
        // Each tab has its own list view, not one shared between them.
        assertTrue(tab(0).findViewById(R.id.list) != tab(1).findViewById(R.id.list));
        mPager.setCurrentItem(1);
        assertEquals("Under/Over", mPager.getAdapter().getPageTitle(mPager.getCurrentItem()));
    }

    @Test
    public void oneXTwoShowsTodaysMatchesWithAdjustedValues() throws InterruptedException {
        Api.ANSWERS.put("bahis_example", TODAY);
        start();
        View row = listOf(0).getChildAt(0);
        assertEquals("2020-05-01 19:00", ((TextView) row.findViewById(R.id.mtime)).getText().toString());
        assertEquals("Leeds", ((TextView) row.findViewById(R.id.mhome)).getText().toString());
        assertEquals("Derby", ((TextView) row.findViewById(R.id.maway)).getText().toString());
        assertCell(row, R.id.mp1, "45", R.color.between5545);
        assertCell(row, R.id.mp2, "34", R.color.between3525);
        assertCell(row, R.id.mp3, "-", R.color.lower25);
        ImageView flag = row.findViewById(R.id.mcountry);
        // The flag is loaded after the row is shown, from the flags/ path the server reads from
        // stubs/flags, so its drawable needs a separate wait.
        Host.idleUntil(() -> flag.getDrawable() != null);
        assertNotNull(flag.getDrawable());
        assertEquals(View.GONE, tab(0).findViewById(R.id.loading_indicator).getVisibility());
    }

    @Test
    public void oneXTwoShowsTheChosenDatesMatches() throws InterruptedException {
        View row = rowOfChosenDate(0);
        assertEquals("Cadiz", ((TextView) row.findViewById(R.id.mhome)).getText().toString());
        assertCell(row, R.id.mp1, "87", R.color.bigger85);
        assertCell(row, R.id.mp2, "", R.color.lower25);
        assertCell(row, R.id.mp3, "24", R.color.lower25);
    }

    @Test
    public void underOverShowsTodaysMatchesWithAdjustedValues() throws InterruptedException {
        Api.ANSWERS.put("bahis_example", TODAY);
        start();
        listOf(0);
        View row = listOf(1).getChildAt(0);
        assertEquals("Leeds", ((TextView) row.findViewById(R.id.mhome)).getText().toString());
        assertCell(row, R.id.mp1, "58", R.color.between6555);
        assertCell(row, R.id.mp2, "85", R.color.bigger85);
        // Under/Over rows have only two value cells, so mp3 is absent.
        assertEquals(null, row.findViewById(R.id.mp3));
        assertEquals(View.GONE, tab(0).findViewById(R.id.loading_indicator).getVisibility());
        assertEquals(View.GONE, tab(1).findViewById(R.id.loading_indicator).getVisibility());
    }

    @Test
    public void underOverShowsTheChosenDatesMatches() throws InterruptedException {
        View row = rowOfChosenDate(1);
        assertEquals("Getafe", ((TextView) row.findViewById(R.id.maway)).getText().toString());
        assertCell(row, R.id.mp1, "25", R.color.between3525);
        assertCell(row, R.id.mp2, "72", R.color.between7565);
    }

    @Test
    public void answersThatArriveAfterLeavingAreDropped() throws InterruptedException {
        Api.ANSWERS.put("bahis_example", TODAY);
        Api.ANSWERS.put("bahis_example_dates", DATES);
        // "bahis_example_date/" with no date is the path the blank spinner entry asks for.
        Api.ANSWERS.put("bahis_example_date/", OTHER_DAY);
        // A latch of 1 holds every answer except the dates until it is counted down.
        Api.held = new CountDownLatch(1);
        ActivityController<MainActivity> main = start();
        Spinner dates0 = tab(0).findViewById(R.id.dates);
        Spinner dates1 = tab(1).findViewById(R.id.dates);
        // Once the dates arrive, each tab asks for today's and the blank entry's matches.
        Host.idleUntil(() -> dates0.getAdapter() != null && dates1.getAdapter() != null);
        // Counts both tabs' requests for today's and the blank entry's matches as they finish.
        AtomicInteger finished = new AtomicInteger();
        // Volley calls this listener as each request finishes, whether it failed or succeeded.
        // Paths ending in "dates" are left out, so only match requests are counted.
        VolleySingleton.getInstance(mContext).getRequestQueue().addRequestFinishedListener(r -> {
            if (!r.getUrl().endsWith("dates")) {
                finished.incrementAndGet();
            }
        });
        // The activity and its fragments are destroyed while the four match requests are still
        // held, and only then are the answers released.
        main.pause().stop().destroy();
        Api.held.countDown();
        // 4 is 2 tabs times 2 requests (today and the blank entry). Reaching it without an
        // exception shows that the late answers were handled after the fragments had gone.
        Host.idleUntil(() -> finished.get() == 4);
        assertEquals(4, finished.get());
    }

    @Test
    public void offlineShowsNoInternetConnection() {
        // The network is cut before start(), so both tabs find no connection and show the text
        // without sending requests.
        shadowOf((ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        start();
        for (int tab = 0; tab < 2; tab++) {
            assertEquals(mContext.getString(R.string.no_internet_connection),
                    ((TextView) tab(tab).findViewById(R.id.empty_view)).getText().toString());
            assertEquals(View.GONE, tab(tab).findViewById(R.id.loading_indicator).getVisibility());
        }
    }

    @Test
    public void anEmptyAnswerOrAServerErrorShowsNoData() throws InterruptedException {
        // An empty JSON array parses to no rows, which should show no_data.
        Api.ANSWERS.put("bahis_example", "[]");
        start();
        TextView empty = tab(0).findViewById(R.id.empty_view);
        Host.idleUntil(() -> empty.getText().length() > 0);
        assertEquals(mContext.getString(R.string.no_data), empty.getText().toString());
        assertEquals(View.GONE, tab(0).findViewById(R.id.loading_indicator).getVisibility());

        // With no answers the server returns 500 for today's request. The second start() builds a
        // new activity, and tab(1) reads its fragments because start() reassigns mPager.
        Api.ANSWERS.clear();
        start();
        TextView error = tab(1).findViewById(R.id.empty_view);
        Host.idleUntil(() -> error.getText().length() > 0);
        assertEquals(mContext.getString(R.string.no_data), error.getText().toString());
    }
}
