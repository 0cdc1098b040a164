package com.peltetra.footballpred;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import com.squareup.picasso.PicassoProvider;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** The host's part that a phone does for the app: Picasso's provider, and running the main looper. */
final class Host {

    private Host() {
    }

    static void setUp() {
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** Lets the main looper run until done holds, for 10 s at most. */
    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
    }
}
