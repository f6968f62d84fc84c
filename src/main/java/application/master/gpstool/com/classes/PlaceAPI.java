package application.master.gpstool.com.classes;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Scanner;

/**
 * Place-name suggestions from a places autocomplete web service. The service's address is the
 * gpstool.places setting; it answers {"predictions":[{"description":...}]}.
 */
public class PlaceAPI {
    public static String PLACES_URL = System.getProperty("gpstool.places", "http://localhost:8765/place/autocomplete/json");

    /** Suggestions for the typed text; an empty list when the service fails. */
    public ArrayList<String> autocomplete(String input) {
        ArrayList<String> result = new ArrayList<>();
        try {
            JSONArray predictions = new JSONObject(get(PLACES_URL + "?input=" + URLEncoder.encode(input, "UTF-8")))
                    .getJSONArray("predictions");
            for (int i = 0; i < predictions.length(); i++) {
                result.add(predictions.getJSONObject(i).getString("description"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /** The body of a GET request. */
    public static String get(String url) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
            return scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "";
        } finally {
            connection.disconnect();
        }
    }
}
