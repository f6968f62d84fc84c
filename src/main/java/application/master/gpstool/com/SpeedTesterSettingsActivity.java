/*
 * Settings screen for the speedometer, built from R.xml.speedtester_prefs over the default
 * preferences, with a custom header and back row. Orientation changes are shown as the summary and
 * copied into LittlePrincessHelper.screen_orientation, which this screen and SpeedTesterActivity
 * both apply on resume. Three clickable entries zero stored readouts in
 * SpeedTesterActivity.PREF_NAME, which the speedometer reloads on its next resume. The change
 * listener is registered in onCreate and onResume and removed in onPause.
 */
package application.master.gpstool.com;

import android.content.SharedPreferences;
import android.content.SharedPreferences.OnSharedPreferenceChangeListener;
import android.content.pm.ActivityInfo;
import android.graphics.Typeface;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.Locale;

public class SpeedTesterSettingsActivity extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {

	/**
	 * Handle to the PREF_NAME file, assigned in onCreate.
	 */
	static SharedPreferences sharedPrefs;

	private static Locale myLocale;
	Typeface typeface;
	TextView headerLabel;
	RelativeLayout backLayout;
	//*****************************************************************************************
	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		// Window features must be requested before content is set, so this runs ahead of
		// super.onCreate and setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		Log.d("PrefsActivity: onCreate", "Beginning of onCreate");

		addPreferencesFromResource(R.xml.speedtester_prefs);
		setContentView(R.layout.activity_speed_preference);

		//*****************************************************************************************
		typeface = Typeface.createFromAsset(getAssets(), LittlePrincessHelper.roboto_font_path);

		final OnSharedPreferenceChangeListener listener = this;

		// Registered here and again in onResume; onPause removes it, so summary updates happen
		// only while the screen is in the foreground.
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(listener);

		final SharedPreferences appPrefs = getSharedPreferences(SpeedTesterActivity.PREF_NAME, 0);

		Preference preferenceScreenOrientation = findPreference("Pref_screenOrientation");

		// The summary reflects the stored orientation, default "0": "0" is rotate, "1" is
		// portrait, and any other value is landscape.
		String screenOrientation = getPreferenceScreen().getSharedPreferences().getString("Pref_screenOrientation", "0");
		if (screenOrientation.equals("0")){
			preferenceScreenOrientation.setSummary(getResources().getString(R.string.pref_screenOrientation_summary_rotate));
		}else if (screenOrientation.equals("1")){
			preferenceScreenOrientation.setSummary(getResources().getString(R.string.pref_screenOrientation_summary_portrait));
		}else{
			preferenceScreenOrientation.setSummary(getResources().getString(R.string.pref_screenOrientation_summary_landscape));
		}

		// Each reset entry writes to PREF_NAME rather than to the preference it is attached to.
		Preference maxSpeedPref = findPreference("customPref_maxSpeed");
		maxSpeedPref.setOnPreferenceClickListener(new MyMaxSpeedPreferenceClickListener());
		Preference avgSpeedPref = findPreference("customPref_AvgSpeed");
		avgSpeedPref.setOnPreferenceClickListener(new MyAvgSpeedPreferenceClickListener());
		Preference tripMeterPref = findPreference("customPref_tripmeter");
		tripMeterPref.setOnPreferenceClickListener(new MyTripMeterPreferenceClickListener());

		sharedPrefs = getSharedPreferences(SpeedTesterActivity.PREF_NAME, 0);

		headerLabel = (TextView)findViewById(R.id.setting_lbl_header);
		headerLabel.setTypeface(typeface);

		backLayout = (RelativeLayout) findViewById(R.id.setting_rel_back);
		backLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				BackScreen();
			}
		});
	}
	//*****************************************************************************************
	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key){

		// Other keys are ignored here; only the orientation needs a live summary and a shared
		// copy.
		if (key.equals("Pref_screenOrientation")) {

			String screenOrientation = sharedPreferences.getString("Pref_screenOrientation", "0");
			Preference preferenceScreenOrientation = findPreference("Pref_screenOrientation");
			// SpeedTesterActivity.onResume reads this copy to choose its orientation.
			LittlePrincessHelper.screen_orientation = screenOrientation;
			if (LittlePrincessHelper.screen_orientation.equals("0")){
				preferenceScreenOrientation.setSummary(getResources().getString(R.string.pref_screenOrientation_summary_rotate));
			}else if (LittlePrincessHelper.screen_orientation.equals("1")){
				preferenceScreenOrientation.setSummary(getResources().getString(R.string.pref_screenOrientation_summary_portrait));
			}else{
				preferenceScreenOrientation.setSummary(getResources().getString(R.string.pref_screenOrientation_summary_landscape));
			}
		}
	}

	//*****************************************************************************************
	@Override
	protected void onResume(){
		super.onResume();

		Log.d("PrefsFragment: onResume", "Beginning of onResume");

		getPreferenceScreen().getSharedPreferences()
				.registerOnSharedPreferenceChangeListener(this);


		// Reapplies the stored orientation to this screen each time it comes back to the
		// foreground.
		LittlePrincessHelper.screen_orientation = getPreferenceScreen().getSharedPreferences().getString("Pref_screenOrientation", "0");
		if (LittlePrincessHelper.screen_orientation.equals("0")) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
		}
		else if (LittlePrincessHelper.screen_orientation.equals("1")) {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		else {
			this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}
	}

	//*****************************************************************************************
	@Override
	protected void onPause(){
		super.onPause();

		Log.d("PrefsFragment: onPause", "Beginning of onPause");

		// Paired with the registration in onResume.
		getPreferenceScreen().getSharedPreferences()
				.unregisterOnSharedPreferenceChangeListener(this);
	}
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		BackScreen();
	}
	/**
	 * Calls finish and plays the slide-out animation; both the back key and the header back row
	 * use it.
	 */
	private void BackScreen() {
		finish();
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}

	//*****************************************************************************************
	class MyTripMeterPreferenceClickListener implements Preference.OnPreferenceClickListener {public boolean onPreferenceClick(final Preference preference) {
		final SharedPreferences.Editor sharedPrefsEditor = getSharedPreferences(SpeedTesterActivity.PREF_NAME, 0).edit();
		sharedPrefsEditor.putLong("customPref_tripmeter",  0);
		sharedPrefsEditor.commit();
		LittlePrincessClass.ShowToast(SpeedTesterSettingsActivity.this,  getResources().getString(R.string.pref_tripmeter_reset));
		return true;
	}}

	//*****************************************************************************************
	class MyMaxSpeedPreferenceClickListener implements Preference.OnPreferenceClickListener {public boolean onPreferenceClick(final Preference preference) {
		final SharedPreferences.Editor sharedPrefsEditor = getSharedPreferences(SpeedTesterActivity.PREF_NAME, 0).edit();
		sharedPrefsEditor.putFloat("customPref_maxSpeed",  0);
		sharedPrefsEditor.commit();
		LittlePrincessClass.ShowToast(SpeedTesterSettingsActivity.this,  getResources().getString(R.string.pref_maxspd_reset));
		return true;
	}}

	//*****************************************************************************************
	class MyAvgSpeedPreferenceClickListener implements Preference.OnPreferenceClickListener {public boolean onPreferenceClick(final Preference preference) {
		final SharedPreferences.Editor sharedPrefsEditor = getSharedPreferences(SpeedTesterActivity.PREF_NAME, 0).edit();
		sharedPrefsEditor.putLong("customPref_avgSpeedSum",  0);
		sharedPrefsEditor.putLong("customPref_avgSpeedCount",  0);
		sharedPrefsEditor.commit();
		LittlePrincessClass.ShowToast(SpeedTesterSettingsActivity.this,  getResources().getString(R.string.pref_avgspd_reset));
		return true;
	}}
}
