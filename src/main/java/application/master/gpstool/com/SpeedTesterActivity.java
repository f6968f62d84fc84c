/*
 * Shows a GPS speedometer screen around a SpeedTester view, formatting its readings in km/h, mph
 * or knots and keeping trip, odometer, average and maximum readings across sessions. onCreate
 * shows a loading dialog while an interstitial ad loads, binds the views and offers to open
 * location settings when GPS is off. Each onResume loads the unit, screen settings and stored
 * readouts from preferences into the view before starting location updates. Each onPause writes
 * the view's counters back to PREF_NAME and then pauses the view. A long click on any readout
 * toggles whether the meters update, and that choice is saved for the next resume.
 */
package application.master.gpstool.com;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Typeface;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;

import java.util.Locale;

public class SpeedTesterActivity extends AppCompatActivity {
	/**
	 * Request code passed with the location-settings intent from buildAlertMessageNoGps.
	 */
	int locationRequestCode = 1;

	private static String CLASS_NAME = "HastighetsmatareActivity";
	/**
	 * Name of the preference file shared with SpeedTesterSettingsActivity; it holds
	 * customPref_maxSpeed, customPref_tripmeter, customPref_odometer, customPref_avgSpeedSum and
	 * customPref_avgSpeedCount.
	 */
	public static String PREF_NAME = "speedometer_prefs";
	private SharedPreferences appPrefs;

	private TextView txtView_kmh;
	private TextView txtView_mps;
	private TextView maxSpeedView;
	private TextView maxSpeedViewLbl;
	private TextView tripmeterViewLbl;
	private TextView tripmeterViewData;
	private TextView averageSpeedViewLbl;
	private TextView averageSpeedViewData;
	private TextView odometerViewLbl;
	private TextView odometerViewData;
	private SpeedTester the_speed_view;

	/**
	 * Max speed read from PREF_NAME on each resume; onPause writes max_speed back only when it is
	 * greater than this value.
	 */
	private float savedMaxSpeed;
	private long savedTripmeterVal;
	private long savedOdometerVal;

	/**
	 * Stored average-speed running sum and sample count, loaded in setAnalogGaugeResolution, where
	 * the average shown is the sum divided by ten times the count.
	 */
	private Long avgSpeedSum;
	private Long avgSpeedCount;

	private Locale myLocale;
	/**
	 * Speed shown as text on resume: zero on a fresh start, or the values from the instance state
	 * after the activity is recreated.
	 */
	private float initSpeed;
	private float initSpeed_ms;

	/**
	 * One listener shared by all eight readout and label views.
	 */
	private View.OnLongClickListener longClickListener = new MyLongClickListener();
	Typeface typeface;
	ActionBar actionBar;
	TextView toolbarTitle;

	private InterstitialAd interstitialAd;
	private ProgressDialog dialog;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_speedtester);


		// The dialog must exist before showFbFullAd runs, because the ad callbacks dismiss it. The
		// timer below closes it after at most 5 s; a loaded ad or leaving the screen closes it sooner.
		dialog = new ProgressDialog(this, R.style.FbAdDialogStyle);
		dialog.setMessage("Loading Ads..");
		dialog.show();

		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				dialog.dismiss();
			}
		}, 5 * 1000);

		// Starts loading the interstitial; its callbacks close the dialog and show the ad once it
		// has loaded.
		showFbFullAd();

		//*****************************************************************************************
		typeface = Typeface.createFromAsset(getAssets(), LittlePrincessHelper.roboto_font_path);
		setUpActionBar();
		//*****************************************************************************************
		the_speed_view = (SpeedTester) this.findViewById(R.id.h_mataren);
		txtView_kmh = (TextView) this.findViewById(R.id.lblSpeed_kmh);
		txtView_mps = (TextView) this.findViewById(R.id.lblSpeed_mps);
		maxSpeedView = (TextView) this.findViewById(R.id.lblMax_kmh);
		maxSpeedViewLbl = (TextView) this.findViewById(R.id.lblMaxlbl_kmh);
		tripmeterViewLbl = (TextView) this.findViewById(R.id.lbl_Tripmeter);
		tripmeterViewData = (TextView) this.findViewById(R.id.lbl_TripmeterData);
		averageSpeedViewLbl = (TextView) this.findViewById(R.id.lbl_AvgSpeed);
		averageSpeedViewData = (TextView) this.findViewById(R.id.lbl_AvgSpeedData);
		odometerViewLbl = (TextView) this.findViewById(R.id.lbl_Odometer);
		odometerViewData = (TextView) this.findViewById(R.id.lbl_OdometerData);

		// A long click on any max, trip, average or odometer view toggles meter updating (see
		// MyLongClickListener).
		maxSpeedView.setOnLongClickListener(longClickListener);
		maxSpeedViewLbl.setOnLongClickListener(longClickListener);
		tripmeterViewLbl.setOnLongClickListener(longClickListener);
		tripmeterViewData.setOnLongClickListener(longClickListener);
		averageSpeedViewLbl.setOnLongClickListener(longClickListener);
		averageSpeedViewData.setOnLongClickListener(longClickListener);
		odometerViewLbl.setOnLongClickListener(longClickListener);
		odometerViewData.setOnLongClickListener(longClickListener);

		initSpeed = 0;
		initSpeed_ms = 0;

		// Default preference file, which holds the unit, screen and updateMeters settings; the
		// stored readouts live in PREF_NAME.
		appPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		// The GPS prompt is only raised during creation; resuming does not check again.
		final LocationManager locationManager = (LocationManager)getSystemService(Context.LOCATION_SERVICE);
		if ( !locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) ) {
			buildAlertMessageNoGps();
		}
	}

	/**
	 * Shows a prompt that cannot be dismissed by tapping outside; Yes opens the system location
	 * settings with locationRequestCode, No just closes the dialog.
	 */
	private void buildAlertMessageNoGps() {
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("Your GPS seems to be disabled, do you want to enable it?")
				.setCancelable(false)
				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(@SuppressWarnings("unused") final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
						startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), locationRequestCode);
					}
				})
				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(final DialogInterface dialog, @SuppressWarnings("unused") final int id) {
						dialog.cancel();
					}
				});
		final AlertDialog alert = builder.create();
		alert.show();
	}
	//*****************************************************************************************
	private void setUpActionBar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		toolbarTitle = (TextView)findViewById(R.id.toolbar_title);
		toolbarTitle.setTypeface(typeface);
		toolbarTitle.setText("Speedometer");
		setSupportActionBar(toolbar);
		actionBar = getSupportActionBar();
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	//*****************************************************************************************
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.speedtest_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	//*****************************************************************************************
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Unmatched items go straight to the superclass; both handled cases still call super
		// afterwards.
		switch (item.getItemId()) {
			case R.id.speedtest_action_settings:
				SettingsScreen();
				break;

			case android.R.id.home:
				BackScreen();
				break;
		}
		//*************************************************************************************
		return super.onOptionsItemSelected(item);
	}
	//*****************************************************************************************
	private void SettingsScreen() {
		Intent intent = new Intent(SpeedTesterActivity.this, SpeedTesterSettingsActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
	}

	//*****************************************************************************************
	@Override
	protected void onPause() {
		super.onPause();

		// Counters go to PREF_NAME rather than the default preferences, so the settings screen can
		// reset them and the next setAnalogGaugeResolution reads them back.
		final SharedPreferences.Editor sharedPrefsEditor = getSharedPreferences(PREF_NAME, 0).edit();

		sharedPrefsEditor.putLong("customPref_tripmeter", the_speed_view.tripmeterDist);
		sharedPrefsEditor.putLong("customPref_odometer", the_speed_view.odometerDist);
		sharedPrefsEditor.putLong("customPref_avgSpeedSum", the_speed_view.avgSpeedSum);
		sharedPrefsEditor.putLong("customPref_avgSpeedCount", the_speed_view.avgSpeedCount);
		sharedPrefsEditor.commit();

		// Keeps the stored max from dropping here: a saved 30.0 with a current 25.0 leaves 30.0
		// stored. The settings screen's reset writes 0 directly.
		if (the_speed_view.max_speed > savedMaxSpeed){
			sharedPrefsEditor.putFloat("customPref_maxSpeed", the_speed_view.max_speed);
			sharedPrefsEditor.commit();
		}

		// The view is paused only after its values have been saved.
		the_speed_view.pause();
	}


	//*****************************************************************************************
	@Override
	protected void onDestroy() {
		super.onDestroy();
		dialog.dismiss();
		// counter is a static member of SpeedTester, so it is cancelled from here when the
		// activity is destroyed.
		SpeedTester.counter.cancel();
	}

	//*****************************************************************************************
	@Override
	protected void onResume() {

		super.onResume();

		// Must run before startLocationUpdates: it loads the unit factor and stored readouts into
		// the view, overwriting the max, trip, odometer and average values that
		// onRestoreInstanceState set.
		setAnalogGaugeResolution();

		// Defaults to true, so the meters update until a long click turns them off.
		if ( appPrefs.getBoolean("updateMeters", true) ){
			setMeterStatus(true);
		}else setMeterStatus(false);

		// screen_orientation is set by SpeedTesterSettingsActivity: "0" follows the sensor, "1"
		// forces portrait, and any other value forces landscape.
		if (LittlePrincessHelper.screen_orientation.equals("0")) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
		else if (LittlePrincessHelper.screen_orientation.equals("1")) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
		the_speed_view.startLocationUpdates();
	}

	//*****************************************************************************************
	@Override
	protected void onSaveInstanceState(Bundle icicle){
		// Keeps the live view state across recreation, such as a rotation; onRestoreInstanceState
		// reads the same keys back.
		icicle.putFloat("speed_kmh", the_speed_view.speed);
		icicle.putFloat("speed_ms", the_speed_view.speed_ms);
		icicle.putFloat("speed_max_kmh", the_speed_view.max_speed);
		icicle.putLong("lastTime", the_speed_view.lastTime);
		icicle.putLong("currentTime", the_speed_view.currentTime);
		icicle.putLong("diffTime", the_speed_view.diffTime);
		icicle.putLong("tripmeterDist", the_speed_view.tripmeterDist);
		icicle.putLong("odometerDist", the_speed_view.odometerDist);
		icicle.putLong("avgSpeedSum", the_speed_view.avgSpeedSum);
		icicle.putLong("avgSpeedCount", the_speed_view.avgSpeedCount);
		icicle.putBoolean("AcumulateAtZeroSpeed", the_speed_view.AcumulateAtZeroSpeed);
		super.onSaveInstanceState(icicle);
	}

	//*****************************************************************************************
	@Override
	protected void onRestoreInstanceState(Bundle icicle){
		// Runs after onCreate and before onResume, so the view already exists; onResume then
		// reloads the stored counters from PREF_NAME.
		super.onRestoreInstanceState(icicle);
		//Now we restore all saved values
		the_speed_view.speed = icicle.getFloat("speed_kmh");
		the_speed_view.speed_ms= icicle.getFloat("speed_ms");
		the_speed_view.max_speed= icicle.getFloat("speed_max_kmh");

		// Copied so that setAnalogGaugeResolution shows the last speed straight away instead of
		// zero.
		initSpeed = icicle.getFloat("speed_kmh");
		initSpeed_ms= icicle.getFloat("speed_ms");

		the_speed_view.lastTime= icicle.getLong("lastTime");
		the_speed_view.currentTime= icicle.getLong("currentTime");
		the_speed_view.diffTime= icicle.getLong("diffTime");
		the_speed_view.tripmeterDist= icicle.getLong("tripmeterDist");
		the_speed_view.odometerDist= icicle.getLong("odometerDist");
		the_speed_view.avgSpeedSum= icicle.getLong("avgSpeedSum");
		the_speed_view.avgSpeedCount= icicle.getLong("avgSpeedCount");
		the_speed_view.AcumulateAtZeroSpeed= icicle.getBoolean("AcumulateAtZeroSpeed");
	}


	//*****************************************************************************************
	public void changeLang(final String lang) {

		// An empty language keeps the current locale and labels.
		if (lang.equalsIgnoreCase("")) {
			return;
		}

		// Changes the process default locale and the base context configuration, then resets the
		// four labels so they pick up strings in the new language.
		myLocale = new Locale(lang);
		Locale.setDefault(myLocale);
		Configuration config = new Configuration();
		config.locale = myLocale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());

		maxSpeedViewLbl.setText(R.string.view_max_speed);
		tripmeterViewLbl.setText(R.string.view_tripmeterText);
		averageSpeedViewLbl.setText(R.string.view_avg_speedText);
		odometerViewLbl.setText(R.string.view_odometerText);
	}

	//*****************************************************************************************
	private void setAnalogGaugeResolution() {

		// Keep-screen-on follows checkboxPref_screen, which is off by default.
		if ( appPrefs.getBoolean("checkboxPref_screen", false) ){
			this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}else {
			this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		}

		the_speed_view.scale_factor_analogue = 1.125f;

		the_speed_view.setBackgroundResource(R.drawable.speedometer_240_transparent);

		// Factor from m/s to the chosen unit, stored as a string; it also selects the branch
		// below: 3.6 for km/h, 2.237 for mph, and anything else for knots.
		the_speed_view.scale_factor_speed = Float.parseFloat(appPrefs.getString("listPref_speedUnit", "3.6"));

		//Read in values that have been stored
		savedMaxSpeed = getSharedPreferences(PREF_NAME, 0).getFloat("customPref_maxSpeed", 0);
		// The view starts from the stored max, which onPause compares against.
		the_speed_view.max_speed = savedMaxSpeed;
		savedTripmeterVal = getSharedPreferences(PREF_NAME, 0).getLong("customPref_tripmeter", 0);
		savedOdometerVal = getSharedPreferences(PREF_NAME, 0).getLong("customPref_odometer", 0);
		avgSpeedSum = getSharedPreferences(PREF_NAME, 0).getLong("customPref_avgSpeedSum", 0);
		avgSpeedCount = getSharedPreferences(PREF_NAME, 0).getLong("customPref_avgSpeedCount", 0);
		the_speed_view.tripmeterDist = savedTripmeterVal;
		the_speed_view.odometerDist = savedOdometerVal;
		the_speed_view.avgSpeedSum = avgSpeedSum;
		the_speed_view.avgSpeedCount = avgSpeedCount;

		changeLang(LittlePrincessHelper.language);

		// Exact comparison against the parsed list value; a stored "3.6" parses to exactly 3.6f.
		if (the_speed_view.scale_factor_speed == 3.6f) {
			//km/h or m/s
			txtView_kmh.setText(String.format("%.1f km/h", initSpeed));
			txtView_mps.setText(String.format("%.1f m/s", initSpeed_ms));
			maxSpeedView.setText(String.format("%.1f", (savedMaxSpeed * the_speed_view.scale_factor_speed)) + " km/h");

			// Distances are stored in tenths of a metre, so 10000 units is 1 km and 25000 shows
			// 2.50 km.
			tripmeterViewData.setText(String.format("%.2f",(savedTripmeterVal / 10000.0f)) + " km");
			odometerViewData.setText(String.format("%.2f",(savedOdometerVal / 10000.0f)) + " km");

			// The average is sum / (count * 10) in m/s, times 3.6; a sum of 500 and a count of 5
			// give 10 m/s, shown as 36.0 km/h. A zero count shows 0.0 instead of dividing by zero.
			if (avgSpeedCount != 0)
				averageSpeedViewData.setText(String.format("%.1f",
						(((float) avgSpeedSum / (float) (avgSpeedCount*10)) * 3.6f)) + " km/h");
			else
				averageSpeedViewData.setText(String.format("%.1f", 0f) + " km/h");

		} else if (the_speed_view.scale_factor_speed == 2.237f) {
			//miles/hour
			txtView_kmh.setText(String.format("%.1f mph", initSpeed));
			txtView_mps.setText(String.format("%.1f fps", initSpeed_ms));
			// Same saved values as the km/h branch, scaled and labelled in mph.
			maxSpeedView.setText(String.format("%.1f", (savedMaxSpeed * the_speed_view.scale_factor_speed)) + " mph");

			//miles traveled
			tripmeterViewData.setText(String.format("%.2f",
					((float)savedTripmeterVal / 16093.44)) + " mi");
			// 16093.44 units is one mile (1609.344 m in tenths of a metre), so 25000 shows 1.55
			// mi.
			odometerViewData.setText(String.format("%.2f",
					((float)savedOdometerVal / 16093.44)) + " mi");

			// Same average times 2.237; a sum of 500 and a count of 5 show 22.4 mph.
			if (avgSpeedCount != 0)
				averageSpeedViewData.setText(String.format("%.1f",
						(((float) avgSpeedSum / (float) (avgSpeedCount * 10)) * 2.237f)) + " mph");
			else
				averageSpeedViewData.setText(String.format("%.1f", 0f) + " mph");

		} else {
			// The knot label comes from string resources, so it follows the language that
			// changeLang set above.
			String knots_lang = getResources().getString(R.string.knots);
			//knots
			txtView_kmh.setText( String.format("%.1f "+knots_lang, initSpeed));
			// Knots mode has no secondary speed line.
			txtView_mps.setText("");
			maxSpeedView.setText(String.format("%.1f", (savedMaxSpeed * the_speed_view.scale_factor_speed)) + " "+knots_lang);

			tripmeterViewData.setText(String.format("%.2f",
					(savedTripmeterVal / 18520.0f)) + " NM"); //NM - nautical mile
			// 18520 units is one nautical mile, so 25000 shows 1.35 NM.
			odometerViewData.setText(String.format("%.2f",
					(savedOdometerVal / 18520.0f)) + " NM");

			// Same average times 1.944; a sum of 500 and a count of 5 show 19.4 knots.
			if (avgSpeedCount != 0)
				averageSpeedViewData.setText(String.format("%.1f",
						(((float) avgSpeedSum / (float) (avgSpeedCount*10)) * 1.944f)) + " "+knots_lang);
			else
				averageSpeedViewData.setText(String.format("%.1f", 0f) + " "+knots_lang);
		}

	}

	//*****************************************************************************************
	private void setMeterStatus(final boolean isOn) {
		the_speed_view.updateMeters = isOn;
	}


	//*****************************************************************************************
	class MyLongClickListener implements View.OnLongClickListener {

		/**
		 * Toggles meter updating on the view and stores the result as updateMeters in the default
		 * preferences, which onResume reads back.
		 */
		public boolean onLongClick(final View v) {

			if (the_speed_view.updateMeters) {
				the_speed_view.updateMeters = false;
			} else {
				the_speed_view.updateMeters = true;
			}

			final SharedPreferences.Editor sharedPrefsEditor = appPrefs.edit();
			sharedPrefsEditor.putBoolean("updateMeters", the_speed_view.updateMeters);
			sharedPrefsEditor.commit();

			setMeterStatus(the_speed_view.updateMeters);

			// Returning false leaves the long click unconsumed.
			return false;
		}
	}
	@Override
	public void onBackPressed() {
		// Runs the default back handling, then BackScreen adds finish and the slide-out animation.
		super.onBackPressed();
		BackScreen();
	}
	/**
	 * Shared by the up arrow and the back key; the transition is set right after finish so that it
	 * applies to this exit.
	 */
	private void BackScreen() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	/**
	 * Creates and loads an interstitial with the id from R.string.fb_intr; loading is asynchronous
	 * and the listener below reacts to the result.
	 */
	private void showFbFullAd() {
		interstitialAd = new InterstitialAd(this, getString(R.string.fb_intr));
		interstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onInterstitialDisplayed(Ad ad) {

			}

			@Override
			public void onInterstitialDismissed(Ad ad) {

			}

			@Override
			public void onError(Ad ad, AdError adError) {
				// On a load error the dialog stays up two more seconds, unless the 5 s timer from
				// onCreate closes it first.
				Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();
					}
				}, 2 * 1000);
			}

			@Override
			public void onAdLoaded(Ad ad) {
				if (interstitialAd != null && interstitialAd.isAdLoaded()) {
					// Closes the loading dialog before the ad covers the screen.
					dialog.dismiss();
					interstitialAd.show();
				}
			}

			@Override
			public void onAdClicked(Ad ad) {

			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}
		});
		interstitialAd.loadAd();
	}
}
