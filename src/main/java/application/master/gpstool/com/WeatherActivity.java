/*
 * Finds the current location with LocationUtility, then fetches the weather for it from
 * WEATHER_URL on a background thread. parse turns the JSON answer into WeatherData, and the
 * result, or null after any failure, is posted back to the main thread, where show writes it into
 * the text view. The network call and the parsing stay off the main thread; only show touches the
 * view.
 */
package application.master.gpstool.com;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import application.master.gpstool.com.classes.PlaceAPI;
import application.master.gpstool.com.classes.WeatherData;
import application.master.gpstool.com.utils.LocationUtility;

import org.json.JSONObject;

/**
 * Weather at the current location from a weather web service, whose address is the
 * gpstool.weather setting.
 */
public class WeatherActivity extends Activity implements LocationUtility.OnLocationCaptureListener {
    /**
     * Read from the gpstool.weather system property, with a local default; lat and lon are
     * appended as query parameters.
     */
    public static String WEATHER_URL = System.getProperty("gpstool.weather", "http://localhost:8765/weather");
    TextView infoText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather);
        infoText = (TextView) findViewById(R.id.weather_txt_info);
        infoText.setText("Loading weather…");
        LocationUtility locationUtility = new LocationUtility(this);
        locationUtility.setOnLocationCaptureListener(this);
        locationUtility.getCurrentLocation();
    }

    @Override
    public void onLocationCaptured(final Location location) {
        // A separate thread, because the network call blocks and Android does not allow network
        // access on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WeatherData data = null;
                try {
                    // Any network, JSON or missing-key error leaves data null, which show then
                    // reports as a failure.
                    data = parse(new JSONObject(PlaceAPI.get(WEATHER_URL + "?lat=" + location.getLatitude() + "&lon=" + location.getLongitude())));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Copied into a final local so that the posted Runnable can capture it.
                final WeatherData weather = data;
                // Views may only be changed on the main thread, so the result is posted to the
                // main looper.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        show(weather);
                    }
                });
            }
        }).start();
    }

    /** Reads the service's answer: main.temp in kelvin, main.humidity, main.pressure, weather[0], wind. */
    static WeatherData parse(JSONObject json) throws Exception {
        WeatherData data = new WeatherData();
        JSONObject main = json.getJSONObject("main");
        double kelvin = main.getDouble("temp");
        // Celsius subtracts 273.15 from kelvin, and Fahrenheit scales that by 9/5 and adds 32;
        // 293.15 K gives "20.0" and "68.0".
        data.temperature_celsius = String.format("%.1f", kelvin - 273.15);
        data.temperature_fahrenhiet = String.format("%.1f", (kelvin - 273.15) * 9 / 5 + 32);
        // Humidity, pressure and wind speed are kept as text from the answer, with no unit
        // conversion.
        data.humidity = main.getString("humidity");
        data.pressure = main.getString("pressure");
        // Only the first entry of the weather array is read.
        JSONObject weather = json.getJSONArray("weather").getJSONObject(0);
        data.weatherMainDescription = weather.getString("main");
        data.weatherSubDescription = weather.getString("description");
        data.windSpeed = json.getJSONObject("wind").getString("speed");
        return data;
    }

    void show(WeatherData data) {
        // Null means the fetch or the parsing failed.
        if (data == null) {
            infoText.setText("Failed to get the weather");
            return;
        }
        infoText.setText(data.weatherMainDescription + " (" + data.weatherSubDescription + ")\n"
                + data.temperature_celsius + " °C / " + data.temperature_fahrenhiet + " °F\n"
                + "Humidity " + data.humidity + " %, pressure " + data.pressure + " hPa, wind " + data.windSpeed + " m/s");
    }

    @Override
    public void onLocationCaptureFailed() {
        infoText.setText("Failed to get current location");
    }
}
