/*
 * Lists saved maps loaded from the SQLite store. setview inflates the layout, opens the database
 * and starts GetDataTask. onPreExecute shows the spinner, and doInBackground replaces the static
 * list array_all_map and posts message 0 to data_handler. The handler then binds a
 * SavedAllMapAdapter, or shows the no-data text, on the UI thread. The database stays open for the
 * activity's life and is closed in onDestroy. The list, adapter, no-data view, list view and
 * activity are static, so they outlive this instance.
 */
package application.master.gpstool.com;

import android.app.Activity;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import application.master.gpstool.com.adapters.SavedAllMapAdapter;
import application.master.gpstool.com.classes.SavedAllMapData;
import application.master.gpstool.com.sqlite.SqliteSavedMap;

import com.material.circularprogress.CircularProgressView;

import java.util.ArrayList;

public class SavedAllMapListActivity extends AppCompatActivity {

    String logTag = "AllMapListActivity ::";
    /**
     * Rebuilt each time message 0 arrives with a non-empty list.
     */
    public static SavedAllMapAdapter all_map_adapter;

    public static ArrayList<SavedAllMapData> array_all_map = new ArrayList<SavedAllMapData>();

    public static TextView txt_no_data;
    CircularProgressView progressView;

    Typeface typeface;
    ActionBar actionBar;
    TextView titleView;

    public static Activity all_maps_activity;
    public static ListView all_map_list;

    SqliteSavedMap savedMapDb;
    boolean hasSavedMaps;
    GetDataTask dataTask;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setview();
    }

    private void setview() {
        setContentView(R.layout.activity_all_maps);

        all_maps_activity = this;
        // The font is loaded before setupActionbar runs, because that method applies it to the
        // toolbar title.
        this.typeface = Typeface.createFromAsset(getAssets(),LittlePrincessHelper.roboto_font_path);
        this.progressView = (CircularProgressView) findViewById(R.id.circular_progress_view);
        this.progressView.setVisibility(View.GONE);
        txt_no_data = (TextView) findViewById(R.id.allmap_txt_nodata);
        txt_no_data.setTypeface(typeface);
        txt_no_data.setVisibility(View.GONE);

        this.setupActionbar();
        savedMapDb = new SqliteSavedMap(this);
        // The connection must be open before GetDataTask reads from it on a background thread;
        // onDestroy closes it.
        savedMapDb.openToWrite();
        hasSavedMaps = savedMapDb.CheckSavedMapDataExist();
        all_map_list = (ListView) findViewById(R.id.allmap_list);
        dataTask = new GetDataTask();
        // An AsyncTask instance can run only once, so each setview call creates a new one.
        dataTask.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        savedMapDb.close();
    }

    private void setupActionbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        titleView = (TextView)findViewById(R.id.toolbar_title);
        titleView.setTypeface(typeface); // set custom font
        titleView.setText("All Maps");// action bar title
        setSupportActionBar(toolbar);
        actionBar = getSupportActionBar();
        actionBar.setDisplayShowTitleEnabled(false); // hide the default title
        actionBar.setDisplayHomeAsUpEnabled(true); // back Button
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.blank_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {

           BackScreen();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {

        super.onBackPressed();
        BackScreen();
    }

    /**
     * Ends the activity with a slide-in-left, slide-out-right animation instead of the default
     * transition.
     */
    private void BackScreen() {

        this.finish();
        overridePendingTransition(R.anim.slide_in_left,
                R.anim.slide_out_right);
    }

    private void showProgressBar(){

        this.progressView.setVisibility(View.VISIBLE);
    }

    private void dismissProgressBar() {

        this.progressView.setVisibility(View.GONE);
    }

    /**
     * Created with the no-argument constructor while the activity is constructed on the main
     * thread. Messages sent from doInBackground are therefore handled on that thread, where views
     * may be touched.
     */
    private Handler data_handler = new Handler() {
        public void handleMessage(android.os.Message msg) {

            // 0: saved maps loaded, 99: only hide the progress view
            switch (msg.what)
            {
                case 0:

                    // An empty result binds no adapter and only shows the no-data text.
                    if(array_all_map.size() > 0){
                        txt_no_data.setVisibility(View.GONE);
                        all_map_adapter = new SavedAllMapAdapter(SavedAllMapListActivity.this, R.layout.all_map_row, array_all_map);
                        all_map_list.setAdapter(all_map_adapter);

                    }else{
                        txt_no_data.setVisibility(View.VISIBLE);
                    }
                    dismissProgressBar();
                    break;

                case 99:
                    dismissProgressBar();
                    break;

            }
        };
    };


    public class GetDataTask extends AsyncTask<String, String, String> {

        @Override
        protected void onPreExecute() {
            showProgressBar();
        }

        /**
         * Runs on the UI thread after doInBackground returns, including when it failed, so the
         * spinner is hidden even if message 0 was never sent.
         */
        protected void onPostExecute(String result) {
            dismissProgressBar();
        }

        @Override
        protected String doInBackground(String... arg0) {

            try{

                // On any exception the stored list keeps its previous contents and no message is
                // posted; only the stack trace is printed.
                array_all_map = (ArrayList<SavedAllMapData>) savedMapDb.getSavedMapList();
                data_handler.sendMessage(data_handler.obtainMessage(0));
            }catch(Exception ex) {
                ex.printStackTrace();
            }
            return null;
        }

    }

}
