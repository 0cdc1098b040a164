/*
 * Runs the whole app once under Robolectric and prints what it shows, rather than asserting
 * anything. It registers Picasso's provider, builds the splash, optionally cuts the network, and
 * runs the main looper for 3 s so the splash's delayed start fires. Then it builds whatever
 * activity that intent names and waits until both tabs show rows or an empty-view text. It prints
 * the tabs, and if a date was given, selects it in each spinner, waits again and prints once more.
 * Host.idleUntil gives up after its limit without failing, so printing goes ahead even if a wait
 * timed out.
 */
package com.peltetra.footballpred;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The app's start here, with Robolectric as its phone: opens the launcher, SplashScreenActivity,
 * then the activity that the splash asks for, and prints what each screen shows. Not a test; the
 * README's start command runs it: mvn -q test -Dtest=AppStart -Dapi.url=URL [-Ddate=D]
 * [-Doffline=true]. -Ddate picks D in both tabs' spinners once the first lists are in.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h900dp")
public class AppStart {

    /**
     * Colour resource names tried in this order by colorName; the first whose resolved colour
     * equals a cell's background is printed, and "?" when none matches.
     */
    private static final String[] COLORS = {"bigger85", "between8575", "between7565", "between6555",
            "between5545", "between4535", "between3525", "lower25"};

    @Test
    public void start() throws Exception {
        // Without api.url the run stops here, before any activity is built.
        if (System.getProperty("api.url") == null) {
            throw new IllegalArgumentException("Give the server's address: -Dapi.url=http://127.0.0.1:PORT/bap_api/");
        }
        // Registers PicassoProvider with Robolectric, as a phone would at app start, so the flag
        // images can load.
        Host.setUp();
        SplashScreenActivity splash = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
        // Boolean.getBoolean is true only when the property's text is "true", ignoring case. The
        // null network is set after the splash but before the main activity is built, so the tabs'
        // connection check sees it.
        if (Boolean.getBoolean("offline")) {
            shadowOf((ConnectivityManager) splash.getSystemService(Context.CONNECTIVITY_SERVICE))
                    .setActiveNetworkInfo(null);
        }
        System.out.println("== Splash");
        printTexts(splash.findViewById(android.R.id.content));
        // Running the looper 3000 ms of fake time fires the splash's delayed start; AppTest pins
        // that start between 2900 and 3100 ms.
        shadowOf(splash.getMainLooper()).idleFor(Duration.ofMillis(3000));
        Intent next = shadowOf(splash).getNextStartedActivity();
        // The class is loaded by the name in the started intent, and that intent is passed on, so
        // this opens whatever activity the splash asked for.
        AppCompatActivity main = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName())
                .asSubclass(AppCompatActivity.class), next).setup().get();
        List<Fragment> tabs = main.getSupportFragmentManager().getFragments();
        // Every string starts with "", so this waits until each tab has at least one row or a text
        // in its empty view.
        Host.idleUntil(() -> tabs.stream().allMatch(tab -> shows(tab.getView(), "")));
        printTabs(tabs);

        String date = System.getProperty("date");
        if (date != null) {
            for (Fragment tab : tabs) {
                Spinner dates = tab.getView().findViewById(R.id.dates);
                // A spinner with no adapter yet has no dates, and the loop is skipped. Every entry
                // equal to the date is selected, so with duplicates the last one stays selected.
                for (int i = 0; dates.getAdapter() != null && i < dates.getCount(); i++) {
                    if (date.equals(dates.getItemAtPosition(i))) {
                        dates.setSelection(i);
                    }
                }
            }
            // An empty-view text already present before the selection also ends this wait.
            Host.idleUntil(() -> tabs.stream().allMatch(tab -> shows(tab.getView(), date)));
            printTabs(tabs);
        }
    }

    /** The list shows rows of that date, or an answer or the offline check put a text in the empty view. */
    private static boolean shows(View tab, String date) {
        ListView list = tab.findViewById(R.id.list);
        // && binds tighter than ||, so the result is true when the first row's time starts with
        // the date, or when the empty view holds any text. For example, a first row timed
        // "2020-05-02 18:00" satisfies the date "2020-05-02".
        return list.getChildCount() > 0 && ((TextView) list.getChildAt(0).findViewById(R.id.mtime)).getText()
                .toString().startsWith(date) || ((TextView) tab.findViewById(R.id.empty_view)).getText().length() > 0;
    }

    /**
     * Walks the view tree depth first. TextView is tested before ViewGroup, and every ImageView is
     * reported as the logo, shown or missing by whether it has a drawable.
     */
    private static void printTexts(View view) {
        if (view instanceof TextView) {
            System.out.println(((TextView) view).getText());
        } else if (view instanceof ImageView) {
            System.out.println("[logo " + (((ImageView) view).getDrawable() != null ? "shown]" : "missing]"));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    private static void printTabs(List<Fragment> tabs) throws InterruptedException {
        // A second more for the dates and the flags.
        long end = System.nanoTime() + 1_000_000_000L;
        Host.idleUntil(() -> System.nanoTime() > end);
        // Titles are matched to fragments by their index in getFragments, with index 0 taken as
        // 1X2.
        String[] titles = {"1X2", "Under/Over"};
        for (int t = 0; t < tabs.size(); t++) {
            View tab = tabs.get(t).getView();
            System.out.println("== " + titles[t]);
            Spinner dates = tab.findViewById(R.id.dates);
            StringBuilder entries = new StringBuilder("dates:");
            for (int i = 0; dates.getAdapter() != null && i < dates.getCount(); i++) {
                entries.append(" [").append(dates.getItemAtPosition(i)).append(']');
            }
            System.out.println(entries);
            ListView list = tab.findViewById(R.id.list);
            // Only rows the ListView has laid out as children are printed, not every item in its
            // adapter.
            for (int i = 0; i < list.getChildCount(); i++) {
                printRow(list.getChildAt(i));
            }
            if (list.getChildCount() == 0) {
                System.out.println("empty: " + ((TextView) tab.findViewById(R.id.empty_view)).getText());
            }
            // After a load ends the indicator is expected to be GONE, as AppTest checks.
            System.out.println("loading indicator: "
                    + (tab.findViewById(R.id.loading_indicator).getVisibility() == View.VISIBLE ? "shown" : "hidden"));
        }
    }

    private static void printRow(View row) {
        StringBuilder line = new StringBuilder();
        for (int id : new int[] {R.id.mtime, R.id.mhome, R.id.maway}) {
            line.append(((TextView) row.findViewById(id)).getText()).append(" | ");
        }
        // Under/Over rows have no mp3 cell, so findViewById gives null there and only the cells
        // that exist are printed, each quoted and followed by its band name.
        for (int id : new int[] {R.id.mp1, R.id.mp2, R.id.mp3}) {
            TextView value = row.findViewById(id);
            if (value != null) {
                line.append('"').append(value.getText()).append("\" ").append(colorName(value)).append(" | ");
            }
        }
        System.out.println(line + "flag " + (((ImageView) row.findViewById(R.id.mcountry)).getDrawable() != null
                ? "set" : "not set"));
    }

    private static String colorName(TextView value) {
        // The cell's background must be a ColorDrawable, or this cast throws.
        int color = ((ColorDrawable) value.getBackground()).getColor();
        for (String name : COLORS) {
            if (value.getContext().getColor(value.getResources().getIdentifier(name, "color",
                    value.getContext().getPackageName())) == color) {
                return name;
            }
        }
        return "?";
    }
}
