/*
 * Draws a speedometer needle and keeps trip statistics from GPS fixes. MyLocationListener takes
 * each fix and updates the speed, the maximum, the trip and odometer distances and the
 * average-speed sums. It then calls UpdateSpeedViews, which writes text into TextViews of the
 * hosting Activity, and invalidate, which redraws the needle in onDraw. scale_factor_speed selects
 * the unit: 3.6 for km/h, 2.237 for mph, and anything else for knots. startLocationUpdates
 * subscribes to GPS fixes, while pause unsubscribes and cancels the shared MyCount timer, which
 * restarts itself whenever it runs out.
 */
package application.master.gpstool.com;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

public class SpeedTester extends View {
	
	private static String CLASS_NAME = "The_speed_view";

	/**
	 * Static, so all instances share one timer; each init replaces it with a new one and starts
	 * it.
	 */
	public static MyCount counter;

	private int width_pixels, height_pixels;
	private Paint needlePaint;
	Point needleTip, needleLeft, needleRight;
	Path trackPath;
	
	private LocationManager location_manager;
	private LocationListener location_listener;
	// when true, fixes with zero speed are also counted in the average speed
	public boolean AcumulateAtZeroSpeed = false;
	/**
	 * avgSpeedSum holds speeds in tenths of m/s and avgSpeedCount the number of fixes added, so
	 * the sum divided by ten times the count gives the average in m/s.
	 */
	public long avgSpeedCount = 0;
	public long avgSpeedSum = 0, currentTime = 0, lastTime = 0, diffTime;
	public float max_speed = 0;
	/**
	 * Distances are kept in tenths of a metre: the listener multiplies diffTime in ms by speed in
	 * m/s, which gives millimetres, and divides by 100.
	 */
	public long odometerDist = 0;
	/**
	 * scale_factor_analogue turns the displayed speed into needle degrees. It is left at 0 here,
	 * which holds the needle at its rest angle until a value is assigned.
	 */
	public float scale_factor_analogue, scale_factor_speed;
	public float speed = 0;
	public float speed_ms = 0;
	Context context;
	public long tripmeterDist = 0;
	public boolean updateMeters = true;
	private Paint textPaint;

	public SpeedTester(Context context) {
		super(context);
		this.context = context;
		init(context);
	}

	public SpeedTester(Context context, AttributeSet attr) {
		super(context, attr);
		this.context = context;
		init(context);
	}

	private void init(Context context) {
		needlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		needlePaint.setStrokeWidth(3);
		needlePaint.setColor(Color.RED);
		needlePaint.setStyle(Paint.Style.FILL_AND_STROKE);
		needlePaint.setAntiAlias(true);

		needleTip = new Point();
		needleLeft = new Point();
		needleRight = new Point();

		trackPath = new Path();
		location_manager = (LocationManager) context
				.getSystemService(Context.LOCATION_SERVICE);
		// restarts itself whenever it finishes
		counter = new MyCount(3000, 1000);
		counter.start();
		textPaint = new Paint();
		location_listener = new MyLocationListener();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Measure Width
		int argWidth = getDefaultSize(getSuggestedMinimumWidth(),
				widthMeasureSpec);
		// Measure Height
		int argHeight = getDefaultSize(getSuggestedMinimumHeight(),
				heightMeasureSpec);
		// Find out how big everything should be
		int current_orientation = this.getResources().getConfiguration().orientation;
		Configuration config = this.getResources().getConfiguration();

		if (current_orientation == Configuration.ORIENTATION_LANDSCAPE) {

			// 1.1538 is about 1/0.8667, so both branches keep the same width-to-height ratio. A
			// 600 px high landscape view gets a width of 692 px, and a 1080 px wide portrait view
			// gets a height of 936 px.
			argWidth = (int) (argHeight * 1.1538);
		} else if (current_orientation == Configuration.ORIENTATION_PORTRAIT) {

			argHeight = (int) (argWidth * 0.8667);
		}

		setMeasuredDimension(argWidth, argHeight);
	}

	@Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
     
        // The shorter side decides the size: w=1080, h=1920 gives 1080 x 936, while w=1920, h=1080
        // gives 1246 x 1080.
        if (h >= w)
        {
			super.onSizeChanged(w, w, oldw, oldh);
			this.width_pixels = w;
			this.height_pixels = (int) (w * 0.8667);
        }
        else
        {
			super.onSizeChanged(h, h, oldw, oldh);
			this.width_pixels = (int) (h * 1.1538);
			this.height_pixels = h;
		}
    }
     
    @Override
    protected void onDraw(Canvas canvas)
    {
    	super.onDraw(canvas);

		int dim_x = width_pixels;
		int dim_y = height_pixels;
		// Before onSizeChanged has run, both sizes are 0, so the canvas dimensions are used
		// instead.
		if (width_pixels > 0) {
        	dim_x = width_pixels;
        }
        else {
        	dim_x = canvas.getHeight();
        }
        if (height_pixels > 0) {
        	dim_y = height_pixels;
        }
        else {
        	dim_y = canvas.getWidth();
        }
        
        float scale_x = (float) dim_x;
        float scale_y = (float) dim_y;
        
		float speed_degrees = speed;
		speed_degrees = speed_degrees * scale_factor_analogue;
		// Subtracting 135 puts zero speed at -135 degrees, down and to the left of the pivot;
		// speed times scale_factor_analogue reaching 270 would put the needle at +135.
		speed_degrees = speed_degrees - 135;
        
		// angles are converted from degrees to radians
		float finger_x =
				(float) (((float) (0.45 * Math.sin((float) (speed_degrees * 0.017453292222222222))) + 0.5) * scale_x);
		float finger_y = 
				(float) ((0.5 - (float) (0.45 * Math.cos((float) (speed_degrees * 0.017453292222222222)))) * scale_x);

		// The two base corners sit 0.02 from the pivot at (0.5 of the width, 0.577 of the height),
		// turned 90 degrees to each side of the needle, so the needle is a thin triangle.
		float finger_base_left_x =
				(float) (((float) (0.02 * Math.sin((float) ((speed_degrees+90) * 0.017453292222222222))) + 0.5) * scale_x);
		float finger_base_left_y = 
				(float) ((0.577 - (float) (0.02 * Math.cos((float) ((speed_degrees+90) * 0.017453292222222222)))) * scale_y);
		
		float finger_base_right_x =
				(float) (((float) (0.02 * Math.sin((float) ((speed_degrees-90) * 0.017453292222222222))) + 0.5) * scale_x);
		float finger_base_right_y = 
				(float) ((0.577 - (float) (0.02 * Math.cos((float) ((speed_degrees-90) * 0.017453292222222222)))) * scale_y);

		textPaint.setColor(Color.WHITE);
		textPaint.setTextAlign(Paint.Align.CENTER);
		textPaint.setTextSize(40);
		// The unit label follows the same three cases as UpdateSpeedViews, compared by exact float
		// value; its baseline sits a quarter of the height below the pivot.
		if (scale_factor_speed == 3.6f)
			canvas.drawText("[km/h]", dim_x / 2, (float)(dim_y*0.577+dim_y/4),
					textPaint);
		else if (scale_factor_speed == 2.237f)
			canvas.drawText("[mph]", dim_x / 2, (float)(dim_y*0.577+dim_y/4),
					textPaint);
		else
			canvas.drawText("[" + getResources().getString(R.string.knots) + "]", dim_x / 2, (float)(dim_y*0.577+dim_y/4),
					textPaint);
				
		needleTip.x = (int) finger_x;
		needleTip.y = (int) finger_y;
		needleLeft.x = (int) finger_base_left_x;
		needleLeft.y = (int) finger_base_left_y;
		needleRight.x = (int) finger_base_right_x;
		needleRight.y = (int) finger_base_right_y;
		
		trackPath.reset();
		trackPath.setFillType(Path.FillType.EVEN_ODD);
		
		trackPath.moveTo(needleTip.x, needleTip.y);
		trackPath.lineTo(needleLeft.x, needleLeft.y);
		trackPath.lineTo(needleRight.x, needleRight.y);
		trackPath.lineTo(needleTip.x, needleTip.y);
		trackPath.close();
		
		canvas.drawPath(trackPath, needlePaint);
		
		
		// mark center point
		textPaint.setStrokeWidth(1);
		textPaint.setColor(Color.RED);
		canvas.drawCircle(dim_x / 2,(float) (dim_y*0.577), dim_y / 25, textPaint);
    }
     
    /**
     * Stops GPS updates and the timer; startLocationUpdates has to run again to resume them.
     */
    public void pause() {
		location_manager.removeUpdates(location_listener);
		counter.cancel();
	}


	protected void startLocationUpdates() {
		try {
			// Fixes are requested at most every 1000 ms with no minimum distance. Exceptions, such
			// as a missing location permission, are only printed.
			location_manager.requestLocationUpdates(
					LocationManager.GPS_PROVIDER, 1000, 0, location_listener);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		invalidate();
	}
    
    public void UpdateSpeedViews()
	{
		
		// Requires context to be an Activity whose layout holds these six views; otherwise the
		// cast or a later setText call throws.
		TextView labelSpeed = (TextView) ((Activity) context).findViewById(R.id.lblSpeed_kmh);
		TextView labelSpeedMs = (TextView) ((Activity) context).findViewById(R.id.lblSpeed_mps);
		TextView labelMax = (TextView) ((Activity) context).findViewById(R.id.lblMax_kmh);
		TextView labelTrip = (TextView) ((Activity) context).findViewById(R.id.lbl_TripmeterData);
		TextView labelAvg = (TextView) ((Activity) context).findViewById(R.id.lbl_AvgSpeedData);
		TextView labelOdo = (TextView) ((Activity) context).findViewById(R.id.lbl_OdometerData);
		if (scale_factor_speed == 3.6f) {
			labelSpeed.setText(String.format("%.1f",speed) + " km/h");
			labelSpeedMs.setText(String.format("%.1f",speed_ms) + " m/s");
			labelMax.setText(String.format("%.1f",max_speed*3.6f) + " km/h");
			// tripmeterDist is in tenths of a metre, so 10000 of them make a kilometre; in the
			// branches below, 16093.44 make a mile and 18520 make a nautical mile.
			labelTrip.setText(String.format("%.2f",(tripmeterDist/10000f)) + " km");
			labelOdo.setText(String.format("%.2f",(odometerDist/10000f)) + " km");
			// For example, a sum of 500 over a count of 10 gives 500/100 = 5 m/s, shown as 18.0
			// km/h.
			if (avgSpeedCount != 0)
				labelAvg.setText(String.format("%.1f",((float)avgSpeedSum/(avgSpeedCount*10))*3.6f) + " km/h");
			else
				labelAvg.setText(String.format("%.1f",0f) + " km/h");
		} else if (scale_factor_speed == 2.237f) {
			labelSpeed.setText(String.format("%.1f",speed) + " mph");
			labelSpeedMs.setText(String.format("%.1f",speed_ms*3.281f) + " fps");
			labelMax.setText(String.format("%.1f",max_speed*2.237f) + " mph");
			labelTrip.setText(String.format("%.2f",((float)tripmeterDist/16093.44)) + " mi");
			labelOdo.setText(String.format("%.2f",((float)odometerDist/16093.44)) + " mi");
			if (avgSpeedCount != 0)
				labelAvg.setText(String.format("%.1f",((float)avgSpeedSum/(avgSpeedCount*10))*2.237f) + " mph");
			else
				labelAvg.setText(String.format("%.1f",0f) + " mph");
		} else {
			String knots_unit = getResources().getString(R.string.knots);
			labelSpeed.setText(String.format("%.1f",speed) + " " + knots_unit);
			labelSpeedMs.setText("");
			labelMax.setText(String.format("%.1f",max_speed*1.944f) + " " + knots_unit);
			labelTrip.setText(String.format("%.2f",((tripmeterDist/18520f))) + " NM");
			labelOdo.setText(String.format("%.2f",((odometerDist/18520f))) + " NM");
			if (avgSpeedCount != 0)
				labelAvg.setText(String.format("%.1f",((float)avgSpeedSum/(avgSpeedCount*10))*1.944f) + " " + knots_unit);
			else
				labelAvg.setText(String.format("%.1f",0f) + " " + knots_unit);
		}
	
	}

	/**
	 * Runs for 3000 ms with 1000 ms ticks that do nothing; onFinish starts the shared counter
	 * again, so it keeps cycling until it is cancelled.
	 */
	public class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }
        @Override
        public void onFinish() {
               counter.start();
        }
        @Override
        public void onTick(long millisUntilFinished) {
        }
}

class MyLocationListener implements LocationListener {
		public void onLocationChanged(Location location) {
			speed_ms = location.getSpeed();
			speed = speed_ms * scale_factor_speed;
			if ((speed_ms > max_speed) && updateMeters)
				max_speed = speed_ms;
			// Each fix restarts the 3000 ms countdown from the beginning.
			counter.cancel();
			counter.start();
			// time difference of measurements in ms
			lastTime = currentTime;
			currentTime = System.currentTimeMillis();
			diffTime = currentTime - lastTime;
			// The first fix (lastTime 0) and gaps of a minute or more add nothing. A 1000 ms gap
			// at 5 m/s adds 5000/100 = 50, that is 5 metres, to both distances. When updateMeters
			// is false, all totals stay frozen.
			if ((lastTime != 0) && (diffTime < 60000) && updateMeters) {
				tripmeterDist = tripmeterDist
						+ (long) ((diffTime * speed_ms)/100);
				odometerDist = odometerDist
						+ (long) ((diffTime * speed_ms)/100);
				if (speed_ms != 0) {
					avgSpeedSum += speed_ms * 10;
					avgSpeedCount++;
				}
				else if ((speed_ms == 0) && (AcumulateAtZeroSpeed)) {
					avgSpeedSum += speed_ms * 10;
					avgSpeedCount++;
				}
			}
			UpdateSpeedViews();
			invalidate();
		}
		public void onProviderDisabled(String provider) {
		}
		public void onProviderEnabled(String provider) {
		}
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}
	}

}
