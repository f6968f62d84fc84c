/*
 * Fetches an app list from a remote endpoint with Volley, caches the raw response in preferences
 * and hands parsed AppList objects to the calling context through AppListListener. SelectAllApps
 * builds the URL from Globals and queues a GET. On success the callback stores the JSON under a
 * key chosen by isExit, copies two links into Globals, then turns the "data" array into a list
 * with SetAppListPropertiesFromJSONArray. A request that cannot be built, a network error or an
 * exception while reading the response is reported to the listener as a null list with the same
 * isExit flag.
 */
package application.master.gpstool.com.SplashExit.parser;

import android.content.Context;
import android.util.Log;

import application.master.gpstool.com.SplashExit.Global.Globals;
import application.master.gpstool.com.SplashExit.modal.AppList;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.Volley;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AppListJSONParser
{
    /**
     * Set from the context each time a result is delivered; it holds the context of the most
     * recent delivery.
     */
    AppListListener listener;
    // One queue, with its dispatcher threads, serves every call.
    private static RequestQueue rq;

    //Set AppList properties
    public ArrayList<AppList> SetAppListPropertiesFromJSONArray(JSONArray appsArray)
    {
        // An empty array gives an empty list; any element that is not an object or lacks one of
        // the three keys makes the method return null rather than a partial list.
        ArrayList<AppList> apps = new ArrayList<>();

        try {

            // Items keep the array's order, so an array of two objects yields two AppList items,
            // index 0 first.
            for(int i=0;i<appsArray.length();i++)
            {
                    AppList app = new AppList();
                    app.setAppName(appsArray.getJSONObject(i).getString("application_name"));
                    app.setAppUrl(appsArray.getJSONObject(i).getString("application_link"));
                    app.setAppImage(appsArray.getJSONObject(i).getString("icon_link"));

                    //update app into apps ArrayList
                    apps.add(app);
            }

        }catch (Exception e){
            return null;
        }

        return apps;
    }


    /**
     * Get all apps from JSONArray
     * @param context - Activity context, also the AppListListener
     * @param apiEndPoint - end-point to send request
     * @param isExit - whether the list is for the exit screen
     */
    public void SelectAllApps(final Context context, String apiEndPoint, final boolean isExit)
    {
        try{
            // Built lazily from the application context, so the static queue does not keep an
            // Activity alive.
            if (rq == null)
                rq = Volley.newRequestQueue(context.getApplicationContext());
            // The endpoint sits between the shared base URL and the app id, separated from the id
            // by a slash.
            String URL = Globals.strURL+apiEndPoint+"/"+ Globals.APP_ID;

            // An empty object is passed as the request's JSON body.
            JSONObject jsonObject = new JSONObject();

            // Create JSONObject request object
            JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET,
                    URL, jsonObject,
                    new Response.Listener<JSONObject>()
                    {
                        @Override
                        public void onResponse(JSONObject response)
                        {
                            try
                            {
                                // The whole response is logged at error level on every success.
                                Log.e("reponse v splash", response.toString());
                                if(response!=null)
                                {
                                    // The isExit flag picks the preference key, so the splash and
                                    // exit responses are cached separately and neither overwrites
                                    // the other.
                                    if(isExit)
                                    {
                                        //set response in application
                                        Globals.setPrefString(context, "exit_json", response.toString());
                                    }
                                    else
                                    {
                                        //set response in application
                                        Globals.setPrefString(context, "splash_json", response.toString());
                                    }
                                    // getString throws if either link is missing, which jumps to
                                    // the catch and reports null even when the app array is
                                    // present.
                                    Globals.privacyPolicy = response.getString("privacy_link");
                                    Globals.accountLink = response.getString("ac_link");

                                    //get apps array list
                                    JSONArray appsArray = response.getJSONArray("data");

                                    // getJSONArray throws rather than returning null when "data"
                                    // is missing or not an array, so that case also ends in the
                                    // catch.
                                    if(appsArray!=null)
                                    {
                                        // A context that does not implement AppListListener makes
                                        // this cast throw; the list passed on can still be null if
                                        // one element fails to parse.
                                        listener= (AppListListener)context;
                                        listener.OnAppListReceived(SetAppListPropertiesFromJSONArray(appsArray), isExit);
                                    }
                                }
                                else
                                {
                                    listener= (AppListListener)context;
                                    //return null to activity
                                    listener.OnAppListReceived(null, isExit);
                                }
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                                listener= (AppListListener)context;
                                listener.OnAppListReceived(null, isExit);
                            }
                        }
                    },
                    new Response.ErrorListener()
                    {
                        @Override
                        public void onErrorResponse(VolleyError error)
                        {
                            Log.e("Error", "Error: " + error.getMessage());

                            listener= (AppListListener)context;
                            listener.OnAppListReceived(null, isExit);
                        }
                    });

            // Adding returns at once; Volley delivers the result to the listeners later on the
            // main thread.
            rq.add(jsonObjectRequest);

        }catch (Exception e){
            e.printStackTrace();

            // Reached synchronously when building or queueing the request throws, so the listener
            // can be called before SelectAllApps returns.
            listener= (AppListListener)context;
            listener.OnAppListReceived(null, isExit);
        }
    }


    //Interface to pass the parsed list to another class
    public interface AppListListener
    {
        /**
         * The list is null on failure; isExit echoes the flag given to SelectAllApps, so one
         * listener can tell the splash and exit requests apart.
         */
        void OnAppListReceived(ArrayList<AppList> apps, boolean isExit);
    }
}
