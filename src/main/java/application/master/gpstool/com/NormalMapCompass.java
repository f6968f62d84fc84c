/*
 * Computes a compass heading from the accelerometer and magnetometer and shows it in the map
 * screen's info line. Each sensor's readings are smoothed separately with LowPassFilter; once both
 * vectors exist, SensorManager builds a rotation matrix, and its azimuth is normalised to degrees
 * and stored through GlobalData.setBearing before being read back for the label. Both listeners
 * are active only between onResume and onPause. The map loads asynchronously and is only kept in
 * googleMap.
 */
package application.master.gpstool.com;

import android.app.Activity;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapFragment;
import com.google.android.gms.maps.OnMapReadyCallback;

/**
 * Compass over the map: the heading comes from the smoothed accelerometer and magnetic field and is
 * kept in GlobalData's bearing.
 */
public class NormalMapCompass extends Activity implements SensorEventListener {
    SensorManager sensorManager;
    /**
     * Smoothed accelerometer and magnetometer vectors; each stays null until its sensor's first
     * event.
     */
    float[] gravity, geomagnetic;
    TextView headingText;
    GoogleMap googleMap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_map_screen);
        // The map layout's info line is reused to show the heading.
        headingText = (TextView) findViewById(R.id.map_txt_info);
        sensorManager = (SensorManager) getSystemService(SENSOR_SERVICE);
        ((MapFragment) getFragmentManager().findFragmentById(R.id.map_fragment)).getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap map) {
                googleMap = map;
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_UI);
        sensorManager.registerListener(this, sensorManager.getDefaultSensor(Sensor.TYPE_MAGNETIC_FIELD), SensorManager.SENSOR_DELAY_UI);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sensorManager.unregisterListener(this);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Events from both sensors arrive here; the sensor type decides which smoothed vector is
        // updated.
        if (event.sensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            gravity = gravity == null ? event.values.clone() : LowPassFilter.filter(event.values, gravity);
        } else if (event.sensor.getType() == Sensor.TYPE_MAGNETIC_FIELD) {
            geomagnetic = geomagnetic == null ? event.values.clone() : LowPassFilter.filter(event.values, geomagnetic);
        }
        float[] rotation = new float[9];
        // No heading is produced until both vectors exist, or when getRotationMatrix reports that
        // it cannot build the matrix from them.
        if (gravity == null || geomagnetic == null || !SensorManager.getRotationMatrix(rotation, null, gravity, geomagnetic)) {
            return;
        }
        float[] orientation = SensorManager.getOrientation(rotation, new float[3]);
        // orientation[0] is the azimuth in radians, between -PI and PI; adding 360 degrees and
        // taking the remainder maps it into [0, 360), so -90 degrees becomes 270.
        GlobalData.setBearing((float) ((Math.toDegrees(orientation[0]) + 360) % 360));
        headingText.setText(String.format("Heading: %.0f°", GlobalData.getBearing()));
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
