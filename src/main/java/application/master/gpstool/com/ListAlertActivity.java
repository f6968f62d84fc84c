/*
 * Shows the stored GPS alert records in a list. onCreate loads the font, builds the toolbar, opens
 * the database helper and starts GetDataTask. That task shows the spinner, reads the rows into
 * alertList on a background thread and posts message 0 to data_handler. The handler, on the main
 * thread, either binds a GPSAlertAdapter to the list or shows the no-data text, then hides the
 * spinner. The Up button and the back key both end in exitScreen, which clears
 * LittlePrincessHelper.IsEdit before finishing.
 */
package application.master.gpstool.com;

import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import application.master.gpstool.com.adapters.GPSAlertAdapter;
import application.master.gpstool.com.sqlite.DataBaseHelper;
import application.master.gpstool.com.sqlite.DataBaseModel;

import com.material.circularprogress.CircularProgressView;

import java.util.ArrayList;

public class ListAlertActivity extends AppCompatActivity {
	GetDataTask dataTask;
	ActionBar actionBar;
	Typeface typeface;
	CircularProgressView progressView;
	TextView noDataView,titleView;
	ListView listView;
	/**
	 * Replaced with a new adapter each time message 0 arrives with a non-empty alertList.
	 */
	public static GPSAlertAdapter listalertAdapter;
	DataBaseHelper dataBaseHelper;
	/**
	 * Starts empty and is replaced by the background read; the handler only reads it after that
	 * read has finished.
	 */
	ArrayList<DataBaseModel> alertList = new ArrayList<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		try {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.activity_list_alert);

			// Must be loaded before setUpActionbar, which applies this typeface to the toolbar
			// title.
			typeface = Typeface.createFromAsset(getAssets(), LittlePrincessHelper.roboto_font_path);

			setUpActionbar();

			progressView = (CircularProgressView)findViewById(R.id.circular_progress_view);
			// Hidden at first; onPreExecute makes it visible when the task starts.
			progressView.setVisibility(View.GONE);

			noDataView = (TextView) findViewById(R.id.gpsalarm_txt_nodata);
			noDataView.setTypeface(typeface);
			noDataView.setVisibility(View.GONE);

			dataBaseHelper = new DataBaseHelper(this);
			// Opened before the task starts, because doInBackground queries it; onDestroy closes
			// it.
			dataBaseHelper.open();

			listView = (ListView) findViewById(R.id.gpsalarm_listview);

			dataTask = new GetDataTask();
			// doInBackground then runs off the main thread, and onPreExecute and onPostExecute run
			// on it.
			dataTask.execute();
		}
		catch (Exception e){
			e.printStackTrace();
		}
	}

	private void setUpActionbar() {
		//Add tool bar to the activity
		Toolbar toolbar_actionbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
		titleView = (TextView) findViewById(R.id.toolbar_title);
		titleView.setTypeface(typeface);
		titleView.setText("GPS Alert List");
		setSupportActionBar(toolbar_actionbar);

		actionBar=getSupportActionBar();
		// The built-in title is hidden because titleView shows the screen title instead.
		actionBar.setDisplayShowTitleEnabled(false);
		actionBar.setDisplayHomeAsUpEnabled(true);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		try {
			MenuInflater inflater = getMenuInflater();
			inflater.inflate(R.menu.blank_menu, menu);
			return super.onCreateOptionsMenu(menu);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		int id = item.getItemId();

		// The home item is the Up arrow enabled in setUpActionbar.
		if (id == android.R.id.home){
			exitScreen();
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	private void showProgressBar(){
		progressView.setVisibility(View.VISIBLE);
	}

	private void dismissProgressBar(){
		progressView.setVisibility(View.GONE);
	}

	public class GetDataTask extends AsyncTask<String, Void, String> {

		@Override protected void onPreExecute() {
			showProgressBar();
		}

		@Override public String doInBackground(final String... params) {
			try{
				alertList = dataBaseHelper.getData(0);
				// Views may only be touched on the main thread, so the list binding is handed to
				// data_handler. If getData throws, no message is sent, but onPostExecute still
				// hides the spinner.
				data_handler.sendMessage(data_handler.obtainMessage(0));
			}catch (Exception e){
				e.printStackTrace();
			}
			return null;
		}

		@Override protected void onPostExecute(String file_url) {
			// The handler also hides the spinner; whichever runs second has nothing left to do.
			dismissProgressBar();
		}
	}

	private Handler data_handler = new Handler() {

		@Override public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				//listview load data
				if(alertList.size()>0){
					noDataView.setVisibility(View.GONE);
					listalertAdapter = new GPSAlertAdapter(ListAlertActivity.this,alertList);

					listView.setAdapter(listalertAdapter);
				}
				else{
					noDataView.setVisibility(View.VISIBLE);
				}
				dismissProgressBar();
				break;
			case 99:
				dismissProgressBar();
				break;
			default:
				break;
			}
		}

	};

	@Override
	public void onBackPressed() {
		super.onBackPressed();
		exitScreen();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The helper can still be null if onCreate failed before it was created.
		if (dataBaseHelper != null)
			dataBaseHelper.close();
	}

	protected void exitScreen() {
		LittlePrincessHelper.IsEdit = false;
		this.finish();
		// Called right after finish so that closing this screen uses the slide animation.
		overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
	}
}
