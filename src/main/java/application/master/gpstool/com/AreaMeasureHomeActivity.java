/*
 * Menu with two buttons: one starts MapFieldAreaActivity to measure a new field, the other opens
 * SavedAllMapListActivity with the saved fields. Neither waits for a result, and this screen is
 * not finished, so it stays beneath them.
 */
package application.master.gpstool.com;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * Entry to area measuring: a new field on MapFieldAreaActivity, or the saved fields.
 */
public class AreaMeasureHomeActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_measure_home);
        findViewById(R.id.areahome_btn_new).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AreaMeasureHomeActivity.this, MapFieldAreaActivity.class));
            }
        });
        findViewById(R.id.areahome_btn_saved).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(AreaMeasureHomeActivity.this, SavedAllMapListActivity.class));
            }
        });
    }
}
