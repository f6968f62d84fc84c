/*
 * Spirit level: while the screen is in the foreground it reads the accelerometer, smooths each
 * reading into gravity with LowPassFilter, and shows the pitch and roll of that vector in degrees.
 * The listener is registered in onResume and removed in onPause, so no readings arrive while the
 * screen is hidden.
 */
package application.master.gpstool.com;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.TextView;

/**
 * Spirit level: pitch and roll in degrees from the smoothed accelerometer.
 */
public class LevelMeterActivity extends Activity implements SensorEventListener {
    SensorManager sensorManager;
    /**
     * The smoothed gravity vector; null until the first reading, which then seeds the filter.
     */
    float[] gravity;
    TextView pitchText, rollText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_level_meter);
        pitchText = (TextView) findViewById(R.id.level_txt_pitch);
        rollText = (TextView) findViewById(R.id.level_txt_roll);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // The first event has nothing to blend with, so its values are copied as the starting
        // state; every later event is blended into it.
        gravity = gravity == null ? event.values.clone() : LowPassFilter.filter(event.values, gravity);
        // Pitch is the tilt of the y axis against the x–z plane and roll the angle within that
        // plane; lying flat, gravity near (0, 0, 9.8) gives 0 and 0, while upright in portrait,
        // (0, 9.8, 0), gives pitch -90.
        double pitch = Math.toDegrees(Math.atan2(-gravity[1], Math.hypot(gravity[0], gravity[2])));
        double roll = Math.toDegrees(Math.atan2(gravity[0], gravity[2]));
        pitchText.setText(String.format("Pitch: %.1f°", pitch));
        rollText.setText(String.format("Roll: %.1f°", roll));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
