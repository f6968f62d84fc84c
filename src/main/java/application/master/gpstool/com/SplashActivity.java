/*
 * Launcher screen: starts LocationService and GPSService, then asks AppListJSONParser for the
 * "splash" app list and splits it over two lists. Start opens HomeActivity for a result; when it
 * returns, the exit title is shown and the "exit" list is requested. Both requests answer through
 * OnAppListReceived, whose isExit flag picks the list to fill.
 */
package application.master.gpstool.com;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import application.master.gpstool.com.SplashExit.adapter.ExitApplistAdapter;
import application.master.gpstool.com.SplashExit.adapter.FirstApplistAdapter;
import application.master.gpstool.com.SplashExit.adapter.SecondApplistAdapter;
import application.master.gpstool.com.SplashExit.modal.AppList;
import application.master.gpstool.com.SplashExit.parser.AppListJSONParser;
import application.master.gpstool.com.services.GPSService;
import application.master.gpstool.com.services.LocationService;

import java.util.ArrayList;

/**
 * Splash screen, the launcher: starts the location and GPS alert services, shows the splash app list, opens HomeActivity on Start, and shows the exit app list
 * when the user comes back from it. A failed request leaves the lists empty.
 */
public class SplashActivity extends Activity implements AppListJSONParser.AppListListener {
    static final int HOME_REQUEST = 1;
    TextView exitTitle;
    RecyclerView firstList, secondList, exitList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        firstList = (RecyclerView) findViewById(R.id.splash_first_list);
        secondList = (RecyclerView) findViewById(R.id.splash_second_list);
        exitList = (RecyclerView) findViewById(R.id.splash_exit_list);
        exitTitle = (TextView) findViewById(R.id.splash_txt_exit);
        findViewById(R.id.splash_btn_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started for a result so that onActivityResult learns when the user comes back
                // from HomeActivity.
                startActivityForResult(new Intent(SplashActivity.this, HomeActivity.class), HOME_REQUEST);
            }
        });
        startService(new Intent(this, LocationService.class));
        startService(new Intent(this, GPSService.class));
        new AppListJSONParser().SelectAllApps(this, "splash", false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code counts, including the cancel produced by the back button.
        if (requestCode == HOME_REQUEST) {
            exitTitle.setVisibility(View.VISIBLE);
            new AppListJSONParser().SelectAllApps(this, "exit", true);
        }
    }

    @Override
    public void OnAppListReceived(ArrayList<AppList> apps, boolean isExit) {
        // A null answer leaves the lists unfilled.
        if (apps == null) return;
        if (isExit) {
            exitList.setAdapter(new ExitApplistAdapter(this, apps));
        } else {
            // Rounds up so the odd item goes to the first list: 5 apps give 3 and 2, one app gives
            // 1 and 0, and no apps give two empty lists.
            int half = (apps.size() + 1) / 2;
            // subList is only a view of apps, so each half is copied into its own ArrayList before
            // it goes to an adapter.
            firstList.setAdapter(new FirstApplistAdapter(this, new ArrayList<>(apps.subList(0, half))));
            secondList.setAdapter(new SecondApplistAdapter(this, new ArrayList<>(apps.subList(half, apps.size()))));
        }
    }
}
