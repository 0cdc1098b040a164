/*
 * Builds a full-screen white splash with a logo, text above and below it and a footer, using the
 * EasySplashScreen library, which is set to move on to MainActivity after the 3000 timeout.
 */
package com.peltetra.footballpred;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import gr.net.maroulis.library.EasySplashScreen;

public class SplashScreenActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EasySplashScreen config = new EasySplashScreen(SplashScreenActivity.this)
                .withFullScreen()
                .withTargetActivity(MainActivity.class)
                .withSplashTimeOut(3000)
                .withBackgroundColor(Color.parseColor("#ffffff"))
                .withFooterText("2020-")
                .withBeforeLogoText("Football Betting Predictions")
                .withAfterLogoText("Example Studio")
                .withLogo(R.drawable.splash);

        // The library's text views are recoloured black here, after configuration and before
        // create(), so the text shows against the white background.
        config.getFooterTextView().setTextColor(Color.BLACK);
        config.getBeforeLogoTextView().setTextColor(Color.BLACK);
        config.getAfterLogoTextView().setTextColor(Color.BLACK);

        // create() assembles the configured splash view, which then becomes this activity's whole
        // content.
        View easySplashScreen = config.create();
        setContentView(easySplashScreen);
    }
}
