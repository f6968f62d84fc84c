/*
 * Turns the form's title, description, trigger distance, enter-or-exit mode and place into an
 * alert, stored through DataBaseHelper and registered as a geofence through LocationUtility.
 * onCreate opens the database and fills the form from an existing row when
 * LittlePrincessHelper.IsEdit is set and getDataByGeoId returns one for edit_geoFenceId. The place
 * comes either from that row or from MapSelectorActivity through onActivityResult. save checks the
 * input and, in edit mode, removes the old row and geofence before writing the new ones under the
 * same geofence id. The database stays open from onCreate until onDestroy closes it.
 */
package application.master.gpstool.com;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import application.master.gpstool.com.sqlite.DataBaseHelper;
import application.master.gpstool.com.sqlite.DataBaseModel;
import application.master.gpstool.com.sqlite.LocationDetails;
import application.master.gpstool.com.utils.LocationUtility;
import application.master.gpstool.com.utils.S;

import java.util.ArrayList;
import java.util.UUID;

/**
 * Adds a GPS alert at a place picked on MapSelectorActivity, or, when LittlePrincessHelper.IsEdit
 * is set, edits the alert whose geofence id is edit_geoFenceId.
 */
public class AddAlertActivity extends Activity {
    static final int PICK_PLACE = 1;
    EditText titleEdit, descriptionEdit, distanceEdit;
    TextView placeText;
    RadioGroup modeGroup;
    /**
     * The chosen place; null until it is picked or loaded from the edited alert, and save refuses
     * to store an alert without it.
     */
    LocationDetails place;
    /**
     * The alert being edited, or null for a new one; save uses it to keep the geofence id and to
     * drop the old row and geofence.
     */
    DataBaseModel editing;
    DataBaseHelper dataBaseHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_alert);
        titleEdit = (EditText) findViewById(R.id.addalert_et_title);
        descriptionEdit = (EditText) findViewById(R.id.addalert_et_description);
        distanceEdit = (EditText) findViewById(R.id.addalert_et_distance);
        placeText = (TextView) findViewById(R.id.addalert_txt_place);
        modeGroup = (RadioGroup) findViewById(R.id.addalert_rg_mode);
        dataBaseHelper = new DataBaseHelper(this);
        dataBaseHelper.open();
        // Editing needs both the flag and a row; if getDataByGeoId returns null, editing stays
        // null and the screen behaves as if adding a new alert.
        if (LittlePrincessHelper.IsEdit) {
            editing = dataBaseHelper.getDataByGeoId(LittlePrincessHelper.edit_geoFenceId);
        }
        if (editing != null) {
            place = editing.getLocDetails();
            titleEdit.setText(editing.getTitle());
            descriptionEdit.setText(editing.getDescription());
            distanceEdit.setText(String.valueOf(editing.getDistance()));
            // Mode 2 selects the exit button and any other value selects enter, matching the 2/1
            // mapping that save writes back.
            modeGroup.check(editing.getMode() == 2 ? R.id.addalert_rb_exit : R.id.addalert_rb_enter);
            placeText.setText(place.getAddressName());
        }
        findViewById(R.id.addalert_btn_place).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picked place comes back in onActivityResult under the PICK_PLACE request
                // code.
                startActivityForResult(new Intent(AddAlertActivity.this, MapSelectorActivity.class), PICK_PLACE);
            }
        });
        findViewById(R.id.addalert_btn_save).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick changes nothing, so any place chosen earlier or loaded for editing is
        // kept; a successful one reads the "locationdetails" extra.
        if (requestCode == PICK_PLACE && resultCode == RESULT_OK) {
            place = (LocationDetails) data.getSerializableExtra("locationdetails");
            placeText.setText(place.getAddressName());
        }
    }

    /** Stores the alert, replacing the edited one, and registers its geofence. */
    void save() {
        String title = titleEdit.getText().toString().trim();
        if (title.isEmpty()) {
            S.T(this, "Enter a title");
            return;
        }
        if (place == null) {
            S.T(this, "Pick a place");
            return;
        }
        float distance;
        try {
            // A blank or non-numeric entry throws NumberFormatException and stops the save before
            // anything is written; "150" gives 150.0 metres.
            distance = Float.parseFloat(distanceEdit.getText().toString().trim());
        } catch (NumberFormatException e) {
            S.T(this, "Enter the distance in metres");
            return;
        }
        LocationUtility locationUtility = new LocationUtility(this);
        // A fresh random id for a new alert; when editing it is replaced by the old id, so the
        // stored row and its geofence keep the same identity.
        String geoId = UUID.randomUUID().toString();
        if (editing != null) {
            geoId = editing.getGeoFenceId();
            // The old geofence is cleared and its row removed before the new entry is written, so
            // an edit does not leave the alert stored twice.
            locationUtility.clearGeofence(editing.getId(), editing.getTitle(), editing.getDescription(), editing.getLocDetails(), geoId);
            dataBaseHelper.remove(editing.getId());
        }
        ArrayList<String> days = new ArrayList<>();
        // Each alert saved here gets the single day "everyday".
        days.add("everyday");
        int mode = modeGroup.getCheckedRadioButtonId() == R.id.addalert_rb_exit ? 2 : 1;
        String description = descriptionEdit.getText().toString().trim();
        dataBaseHelper.entry(new DataBaseModel(geoId, place, title, description, distance, days, System.currentTimeMillis(), mode));
        locationUtility.addGeoFences(title, description, geoId, place, distance, mode);
        // Clears the edit flag so the next opening of this screen starts a new alert rather than
        // editing again.
        LittlePrincessHelper.IsEdit = false;
        S.T(this, "Alert saved");
        finish();
    }

    @Override
    protected void onDestroy() {
        // Closes the helper opened in onCreate.
        dataBaseHelper.close();
        super.onDestroy();
    }
}
