/*
 * Displays the title, description and place address of the DataBaseModel passed in the intent's
 * "model" extra. Without that extra the screen returns early and keeps the layout's own text.
 */
package application.master.gpstool.com;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import application.master.gpstool.com.sqlite.DataBaseModel;

/**
 * Opened from an alert's notification: shows the alert's title, description and place.
 */
public class NotificationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        DataBaseModel model = (DataBaseModel) getIntent().getSerializableExtra("model");
        if (model == null) return;
        ((TextView) findViewById(R.id.notification_txt_title)).setText(model.getTitle());
        ((TextView) findViewById(R.id.notification_txt_description)).setText(model.getDescription());
        ((TextView) findViewById(R.id.notification_txt_place)).setText(model.getLocDetails().getAddressName());
    }
}
