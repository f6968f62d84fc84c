/*
 * Home screen of a GPS tool app that shows ten tile layouts; tapping a tile plays a push animation
 * and opens that feature's screen with a slide transition. setview also starts the ads: it shows a
 * loading dialog, requests a Facebook interstitial that shows itself as soon as it loads, fills a
 * native-ad container, and creates and loads an AdMob interstitial. Five tile handlers (compass,
 * route finder, my location, level meter, weather) then try to show the AdMob interstitial, and
 * closing it reloads it for the next tap. The progress dialog is shared state, dismissed by a
 * timer or by Facebook interstitial callbacks, whichever comes first.
 */
package application.master.gpstool.com;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HomeActivity extends Activity {
	LinearLayout speedometerLayout;
	LinearLayout compassLayout;
	LinearLayout routeFinderLayout;
	LinearLayout addressFinderLayout;
	LinearLayout gpsAreaLayout;
	LinearLayout trafficLayout;
	LinearLayout gpsAlarmLayout;
	LinearLayout myLocationLayout;
	LinearLayout levelMeterLayout;
	LinearLayout weatherLayout;
	
	/**
	 * One Animation instance is loaded in setview and reused by every tile's click handler.
	 */
	Animation buttonAnimation;		
	Typeface robotoTypeface;
	ImageLoader imageLoader=ImageLoader.getInstance();
	/**
	 * Created in setview; it can be dismissed by the five-second timer, by the interstitial error
	 * path after two seconds, or at once when the interstitial loads, so dismiss may run more than
	 * once.
	 */
	private ProgressDialog dialog;
	/**
	 * Kept as a field so the onAdLoaded callback can read the loaded ad's text and register its
	 * views.
	 */
	private NativeAd nativeAd;
	private InterstitialAd interstitialAd;
	/**
	 * The AdMob interstitial stays null until initAdmobInterstitial runs, which is why the load
	 * and show helpers check for null.
	 */
	private com.google.android.gms.ads.InterstitialAd mInterstitialAd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// All layout, ad and click-handler setup is delegated to setview.
		setview();

	}

	private void setview() 
	{
		// The content view must be set before any findViewById call below, including the native ad
		// container lookup passed to showNativeAd.
		setContentView(R.layout.activity_home);
		dialog = new ProgressDialog(this, R.style.FbAdDialogStyle);

		dialog.setMessage("Loading Ads..");
		dialog.show();
		// Hide the loading dialog after five seconds even if no ad arrived
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				dialog.dismiss();

			}
		},5000);
		// Both Facebook requests load asynchronously, and their results arrive later in listener
		// callbacks.
		showFbFullAd();
		showNativeAd(this, (LinearLayout) findViewById(R.id.native_ad_container));
		// Initialisation must come before loading, because loadAdmobInterstitial does nothing
		// while mInterstitialAd is null.
		initAdmobInterstitial(this);
		loadAdmobInterstitial();

		robotoTypeface=Typeface.createFromAsset(getAssets(), LittlePrincessHelper.roboto_font_path);
		// The shared image loader singleton is given a default configuration built from the
		// application context.
		imageLoader.init(ImageLoaderConfiguration.createDefault(getApplicationContext()));
		buttonAnimation=AnimationUtils.loadAnimation(this, R.anim.button_push);
		
		// Each cast assumes the view in activity_home is a LinearLayout; a missing id yields null
		// and fails at setOnClickListener below.
		speedometerLayout=(LinearLayout) findViewById(R.id.rel_speedometer);
		compassLayout=(LinearLayout) findViewById(R.id.rel_compass);
		routeFinderLayout=(LinearLayout) findViewById(R.id.rel_routefinder);
		addressFinderLayout=(LinearLayout) findViewById(R.id.rel_addressfinder);
		gpsAreaLayout=(LinearLayout) findViewById(R.id.rel_gpsarea);
		trafficLayout=(LinearLayout)findViewById(R.id.home_rel_traffic);
		gpsAlarmLayout=(LinearLayout) findViewById(R.id.rel_gpsalarm);
		myLocationLayout=(LinearLayout) findViewById(R.id.rel_my_location);
		levelMeterLayout=(LinearLayout) findViewById(R.id.rel_levelmeter);
		weatherLayout=(LinearLayout) findViewById(R.id.rel_weather);
		
		
		// Each tile's handler follows the same pattern: it animates the tapped view, then calls a
		// private method that starts the matching screen.
		speedometerLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				v.startAnimation(buttonAnimation);
				SpeedScreen();
			}
		});
		
		compassLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				v.startAnimation(buttonAnimation);
				CompassScreen();
			}
		});
		
		routeFinderLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				v.startAnimation(buttonAnimation);
				RouteFinderScreen();
			}
		});
		
		addressFinderLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				v.startAnimation(buttonAnimation);
				AddFinderScreen();
			}
		});
		
		gpsAreaLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				v.startAnimation(buttonAnimation);
				GPSAreaMeasureScreen();
			}
		});
		trafficLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				v.startAnimation(buttonAnimation);
				GPStraffic();
			}
		});
		
		gpsAlarmLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				v.startAnimation(buttonAnimation);
				GPSAlarmScreen();
			}
		});
		
		myLocationLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				v.startAnimation(buttonAnimation);
				MyLocationScreen();
			}
		});
		
		levelMeterLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				v.startAnimation(buttonAnimation);
				LevelMeterScreen();
			}
		});
		
		weatherLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				v.startAnimation(buttonAnimation);
				WeatherScreen();
			}
		});
		
	}

	/**
	 * Unlike the compass, route finder, my location, level meter and weather handlers, this one
	 * opens its screen without trying to show an interstitial.
	 */
	private void SpeedScreen() {
		
		Intent i=new Intent(HomeActivity.this, SpeedTesterActivity.class);
		startActivity(i);
		// The transition override is placed right after startActivity so that it applies to this
		// launch.
		overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
	}

	private void CompassScreen() {
		Intent i=new Intent(HomeActivity.this, NormalMapCompass.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
		// The ad is requested only after the new screen has been started, and it is skipped
		// silently if no interstitial has loaded yet.
		showAdmobIntrestitial();
	}
	private void RouteFinderScreen() {
		Intent i=new Intent(HomeActivity.this, RouteFinder.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
		showAdmobIntrestitial();
	}
	private void AddFinderScreen() {
		Intent i=new Intent(HomeActivity.this, AddressFinder.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
	}
	private void GPSAreaMeasureScreen() {
	
		Intent i=new Intent(HomeActivity.this, AreaMeasureHomeActivity.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
	}
	private void GPStraffic() {
		
		Intent i=new Intent(HomeActivity.this, TrafficActivity.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
		
	
	}
	private void GPSAlarmScreen() {
		Intent i=new Intent(HomeActivity.this, GPSAlarmHomeActivity.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
	}
	private void MyLocationScreen() {
		Intent i=new Intent(this, MyLocationActivity.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
		showAdmobIntrestitial();
	}
	private void LevelMeterScreen() {
		
		Intent i=new Intent(HomeActivity.this, LevelMeterActivity.class);
		startActivity(i);
		overridePendingTransition(R.anim.slide_in_right,R.anim.slide_out_left);
		showAdmobIntrestitial();
	}
	private void WeatherScreen() {
		Intent k=new Intent(this, WeatherActivity.class);
		startActivity(k);
		overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
		showAdmobIntrestitial();
		
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.blank_menu,menu);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// The item id is read but discarded, so every selection goes to the default handling.
		item.getItemId();

		return super.onOptionsItemSelected(item);
	}
	/**
	 * Takes the host context and container as final parameters so the asynchronous load callback
	 * can use them to build and attach the ad view.
	 */
	public void showNativeAd(final Context context, final LinearLayout container) {

		nativeAd = new NativeAd(context, getString(R.string.fb_native));

		nativeAd.setAdListener(new NativeAdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				Log.i("hr", "onError:n "+adError.getErrorCode()+" "+adError.getErrorMessage());
			}

			@Override
			public void onAdLoaded(Ad ad) {
				Log.i("hr", "onLoad:n ");

				// The container is made visible only once an ad has loaded, so a failed load
				// leaves it in its layout state.
				container.setVisibility(View.VISIBLE);
				// The view is inflated with the container as parent for layout params but not
				// attached; removeAllViews then addView means a repeated load replaces the old ad
				// instead of stacking.
				LinearLayout nativeAdLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ad_unit_fb_second_splash, container, false);
				if(container!=null){
					container.removeAllViews();
				}
				container.addView(nativeAdLayout);


				AdIconView nativeAdIcon = (AdIconView)nativeAdLayout.findViewById(R.id.native_ad_icon);
				TextView nativeAdTitle = (TextView)nativeAdLayout.findViewById(R.id.native_ad_title);
				TextView tvSponsored = (TextView)nativeAdLayout.findViewById(R.id.sponsored_label);
				MediaView nativeAdMedia = (MediaView) nativeAdLayout.findViewById(R.id.native_ad_media);
				TextView nativeAdSocialContext = (TextView)nativeAdLayout.findViewById(R.id.native_ad_social_context);
				TextView nativeAdBody = (TextView) nativeAdLayout.findViewById(R.id.native_ad_body);
				Button nativeAdCallToAction = (Button) nativeAdLayout.findViewById(R.id.native_ad_call_to_action);

				// Setting the Text.
				nativeAdTitle.setText(nativeAd.getAdvertiserName());

				nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
				// INVISIBLE rather than GONE keeps the button's space in the layout when the ad
				// has no call to action.
				nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
				nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
				nativeAdBody.setText(nativeAd.getAdBodyText());

				tvSponsored.setText(nativeAd.getSponsoredTranslation());

				// The AdChoices view is built from the loaded ad and placed into its own container
				// inside the inflated layout.
				AdChoicesView adChoicesView = new AdChoicesView(context, nativeAd, true);
				LinearLayout adChoicesContainer = (LinearLayout) nativeAdLayout.findViewById(R.id.ad_choices_container);
				adChoicesContainer.addView(adChoicesView);

				// Register the Title and CTA button to listen for clicks.
				List<View> clickableViews = new ArrayList<>();
				clickableViews.add(nativeAdTitle);
				clickableViews.add(nativeAdCallToAction);
				// This registers the whole ad layout along with its media and icon views, and
				// makes only the title and call-to-action button clickable.
				nativeAd.registerViewForInteraction(
						nativeAdLayout, nativeAdMedia,nativeAdIcon, Arrays.asList(new View[]{nativeAdTitle, nativeAdCallToAction}));

			}

			@Override
			public void onAdClicked(Ad ad) {
			}

			@Override
			public void onLoggingImpression(Ad ad) {

			}

			@Override
			public void onMediaDownloaded(Ad ad) {

			}
		});
		nativeAd.loadAd();
	}

	/**
	 * Loads a Facebook interstitial that shows itself immediately on load, over whatever screen is
	 * current at that moment.
	 */
	private void showFbFullAd()
	{
		interstitialAd=new InterstitialAd(this,getString(R.string.fb_intr));
		interstitialAd.setAdListener(new InterstitialAdListener() {
			@Override
			public void onError(Ad ad, AdError adError) {
				Log.i("hr", "onError:n "+adError.getErrorCode()+" "+adError.getErrorMessage());
				// On a load error the loading dialog is closed after two seconds instead of
				// waiting for the five-second timer.
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						dialog.dismiss();

					}
				},2000);
			}

			@Override
			public void onAdLoaded(Ad ad) {
				// The dialog is dismissed before showing so it is not left on screen over the
				// interstitial.
				if(interstitialAd!=null && interstitialAd.isAdLoaded()){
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

			@Override
			public void onInterstitialDisplayed(Ad ad) {

			}

			@Override
			public void onInterstitialDismissed(Ad ad) {

			}
		});
		interstitialAd.loadAd();
	}

	/**
	 * Creates the AdMob interstitial with the ad unit id from resources and attaches a listener;
	 * loading is a separate step.
	 */
	private void initAdmobInterstitial(Context context)
	{
		mInterstitialAd=new com.google.android.gms.ads.InterstitialAd(context);
		mInterstitialAd.setAdUnitId(context.getResources().getString(R.string.admob_interstitial));
		mInterstitialAd.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				super.onAdClosed();
				// Reloading on close means the next screen tap that calls showAdmobIntrestitial
				// can find a fresh ad.
				loadAdmobInterstitial();
			}

			@Override
			public void onAdFailedToLoad(int i) {
				super.onAdFailedToLoad(i);
				// A failed load is only logged and not retried, so show calls do nothing until the
				// next close-triggered load.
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

	/**
	 * Builds a default AdRequest each time; calling this before initAdmobInterstitial is a no-op.
	 */
	private void loadAdmobInterstitial()
	{
		if(mInterstitialAd!=null){
			AdRequest adRequest=new AdRequest.Builder().build();
			mInterstitialAd.loadAd(adRequest);
		}
	}
	/**
	 * Never waits for a load: it shows the ad only if one is already loaded, and otherwise returns
	 * without doing anything.
	 */
	private void showAdmobIntrestitial()
	{
		if(mInterstitialAd!=null && mInterstitialAd.isLoaded()){
			mInterstitialAd.show();
		}
	}
}
