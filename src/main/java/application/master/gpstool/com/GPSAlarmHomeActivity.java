/*
 * Home screen with two layouts: one opens AddAlertActivity, and the other clears
 * LittlePrincessHelper.IsEdit and opens ListAlertActivity. Each opens its screen with a slide
 * animation and then tries to show an AdMob interstitial. On creation a "Loading Ads.." dialog
 * stays up while a Facebook interstitial loads. The dialog closes when that ad loads and is shown,
 * two seconds after a load error, or after five seconds in any case. The AdMob ad is created and
 * loaded up front and reloaded each time one is closed, and home and back both finish with the
 * reverse slide.
 */
package application.master.gpstool.com;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;

public class GPSAlarmHomeActivity extends AppCompatActivity {
    ActionBar actionBar;
    Toolbar toolbar;
    Typeface robotoFontTypeface;
    TextView toolbarTitle;
    RelativeLayout gpsAlertLayout, savedAlertsLayout;
    Typeface digitalFontTypeface;
    /**
     * Shared by the five-second timer and the Facebook listener; whichever runs first closes it,
     * and later dismiss calls find it already closed.
     */
    private ProgressDialog dialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setview();
    }
    private void setview() {
        setContentView(R.layout.activity_gps_alarm_home);

        dialog = new ProgressDialog(this, R.style.FbAdDialogStyle);
        dialog.setMessage("Loading Ads..");
        dialog.show();
        final Handler handler = new Handler();
        // Fallback so the dialog closes after 5000 ms even if the Facebook listener never reports.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                dialog.dismiss();
            }
        }, 5000);
        // Call order matters for AdMob: initAdmobInterstitial must create mInterstitialAd before
        // loadAdmobInterstitial runs, because the load does nothing while that field is null.
        showFbFullAd();
        initAdmobInterstitial(this);
        loadAdmobInterstitial();
        // Fonts are loaded before setUpActionBar, which applies robotoFontTypeface to the toolbar
        // title.
        robotoFontTypeface = Typeface.createFromAsset(getAssets(), LittlePrincessHelper.roboto_font_path);
        digitalFontTypeface = Typeface.createFromAsset(getAssets(), LittlePrincessHelper.digital_italic_font_path);


        setUpActionBar();
        // The layout must contain both ids, or the setOnClickListener calls below throw.
        gpsAlertLayout = (RelativeLayout) findViewById(R.id.gpsalarm_rel_gpsalert);
        savedAlertsLayout = (RelativeLayout) findViewById(R.id.gpsalarm_rel_saved_alerts);

        gpsAlertLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                openAddAlertScreen();

            }
        });
        savedAlertsLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {

                openSavedAlertsScreen();

            }
        });

    }
    protected void openAddAlertScreen() {
        startActivity(new Intent(GPSAlarmHomeActivity.this, AddAlertActivity.class));

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        // Shown after the next screen starts, and only if the AdMob ad has finished loading;
        // otherwise navigation goes ahead with no ad.
        showAdmobIntrestitial();
    }

    protected void openSavedAlertsScreen() {
        // Clears the shared IsEdit flag before ListAlertActivity starts.
        LittlePrincessHelper.IsEdit = false;
        startActivity(new Intent(GPSAlarmHomeActivity.this, ListAlertActivity.class));
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        showAdmobIntrestitial();
    }

    private void setUpActionBar() {
        // set toolbar
        toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        toolbarTitle = (TextView) findViewById(R.id.toolbar_title);
        toolbarTitle.setTypeface(robotoFontTypeface);
        toolbarTitle.setText("GPS Area Measurement");
        setSupportActionBar(toolbar);

        actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false);
        actionBar.setDisplayHomeAsUpEnabled(true);

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu items for use in the action bar
        getMenuInflater().inflate(R.menu.blank_menu, menu);

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();


        // Home finishes the screen; every case then reaches the default handling, whose result is
        // returned.
        switch (id) {

            case android.R.id.home:

                BackScreen();

                break;

            default:
                break;


        }


        return super.onOptionsItemSelected(item);

    }

    @Override
    public void onBackPressed() {
        // super.onBackPressed finishes the activity, and BackScreen adds the slide transition.
        super.onBackPressed();

        BackScreen();

    }

    private void BackScreen() {


        finish();
        overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);

    }
    /**
     * interstitialAd is the Facebook ad and mInterstitialAd the AdMob one, spelled out in full
     * because both SDK classes are named InterstitialAd.
     */
    private InterstitialAd interstitialAd;
    private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
    private void initAdmobInterstitial(Context context) {
        mInterstitialAd = new com.google.android.gms.ads.InterstitialAd(context);
        mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstitial));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // Reloading on close gives later navigations a fresh ad, since
                // showAdmobIntrestitial only shows a loaded one.
                loadAdmobInterstitial();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                super.onAdFailedToLoad(i);
                // Failures are only logged with their error code and no retry is scheduled, so
                // later navigations show no ad.
                Log.i("dsityadmobintr", "onAdFailedToLoad: " + i);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }
        });
    }
    private void loadAdmobInterstitial() {
        if (mInterstitialAd != null) {
            mInterstitialAd.loadAd(new AdRequest.Builder().build());
        }
    }


    private void showAdmobIntrestitial() {
        if (mInterstitialAd != null) {
            // isLoaded is false while loading or after a failed load, and then nothing is shown.
            if (mInterstitialAd.isLoaded()) {
                mInterstitialAd.show();
            }
        }
    }


    private void showFbFullAd() {
        interstitialAd = new InterstitialAd(this, getString(R.string.fb_intr));

        interstitialAd.setAdListener(new InterstitialAdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());

                // After a load error the dialog closes two seconds later, and the five-second
                // timer still runs as well.
                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        dialog.dismiss();
                    }
                }, 2000);
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // The dialog is dismissed first, then the ad is shown.
                if (interstitialAd != null && interstitialAd.isAdLoaded()) {
                    dialog.dismiss();
                    interstitialAd.show();
                }
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
        // Loading is asynchronous and the listener above receives the result; the ad is shown from
        // onAdLoaded as soon as it is ready, even if the dialog timer has already fired.
        interstitialAd.loadAd();


    }





}
