/*
 * Holds one weather reading as public text fields that default to empty, plus an optional image
 * that starts as null; nothing here converts or checks the values.
 */
package application.master.gpstool.com.classes;

import android.graphics.Bitmap;

public class WeatherData 
{
	public String temperature_celsius = "";
	public String temperature_fahrenhiet = "";
	public String humidity = "";
	public String pressure = "";
	public String weatherIcon = "";
	public String weatherMainDescription = "";
	public String weatherSubDescription = "";
	public String rainVolumeForLast3Hours = "";
	public String windSpeed = "";
	public String windDegree = "";
	public String sunRise = "";
	public String sunSet = "";
	public String forcastDateTime = "";
	public Bitmap weather_image = null;
}
