/*
 * Stand-in for the splash-screen library gr.net.maroulis.library.EasySplashScreen, which no
 * registry reachable here serves. Written from what SplashScreenActivity calls and nothing more:
 * a logo between two texts and a footer on a background colour, full screen, and after the
 * timeout the target activity is started and the splash finishes.
 */
package gr.net.maroulis.library;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class EasySplashScreen {

    private final Activity mActivity;
    private final TextView mBeforeLogoText;
    private final ImageView mLogo;
    private final TextView mAfterLogoText;
    private final TextView mFooterText;
    private Class<?> mTargetActivity;
    private long mSplashTimeOut;
    private int mBackgroundColor;

    public EasySplashScreen(Activity activity) {
        mActivity = activity;
        mBeforeLogoText = new TextView(activity);
        mLogo = new ImageView(activity);
        mAfterLogoText = new TextView(activity);
        mFooterText = new TextView(activity);
    }

    public EasySplashScreen withFullScreen() {
        mActivity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        return this;
    }

    public EasySplashScreen withTargetActivity(Class<?> targetActivity) {
        mTargetActivity = targetActivity;
        return this;
    }

    public EasySplashScreen withSplashTimeOut(int timeOut) {
        mSplashTimeOut = timeOut;
        return this;
    }

    public EasySplashScreen withBackgroundColor(int color) {
        mBackgroundColor = color;
        return this;
    }

    public EasySplashScreen withFooterText(String text) {
        mFooterText.setText(text);
        return this;
    }

    public EasySplashScreen withBeforeLogoText(String text) {
        mBeforeLogoText.setText(text);
        return this;
    }

    public EasySplashScreen withAfterLogoText(String text) {
        mAfterLogoText.setText(text);
        return this;
    }

    public EasySplashScreen withLogo(int logoResId) {
        mLogo.setImageResource(logoResId);
        return this;
    }

    public TextView getFooterTextView() {
        return mFooterText;
    }

    public TextView getBeforeLogoTextView() {
        return mBeforeLogoText;
    }

    public TextView getAfterLogoTextView() {
        return mAfterLogoText;
    }

    /** Lays out the splash and starts the timer that opens the target activity. */
    public View create() {
        LinearLayout centre = new LinearLayout(mActivity);
        centre.setOrientation(LinearLayout.VERTICAL);
        centre.setGravity(Gravity.CENTER_HORIZONTAL);
        mBeforeLogoText.setGravity(Gravity.CENTER);
        mAfterLogoText.setGravity(Gravity.CENTER);
        centre.addView(mBeforeLogoText);
        centre.addView(mLogo);
        centre.addView(mAfterLogoText);

        FrameLayout splash = new FrameLayout(mActivity);
        splash.setBackgroundColor(mBackgroundColor);
        splash.addView(centre, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        splash.addView(mFooterText, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                mActivity.startActivity(new Intent(mActivity, mTargetActivity));
                mActivity.finish();
            }
        }, mSplashTimeOut);
        return splash;
    }
}
