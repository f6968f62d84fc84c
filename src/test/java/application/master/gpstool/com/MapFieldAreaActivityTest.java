package application.master.gpstool.com;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MapFieldAreaActivityTest {

    private static MapFieldAreaActivity drawField() {
        MapFieldAreaActivity activity = Robolectric.buildActivity(MapFieldAreaActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.fieldarea_floating_area).performClick();
        for (LatLng corner : new LatLng[]{new LatLng(0, 0), new LatLng(0, 0.01), new LatLng(0.01, 0.01), new LatLng(0.01, 0)}) {
            activity.googleMap.click(corner);
        }
        return activity;
    }

    @Test
    public void drawnFieldShowsAreaAndPerimeter() {
        MapFieldAreaActivity activity = drawField();
        assertEquals("123.6434 ha", ((TextView) activity.findViewById(R.id.fieldarea_txt_area)).getText().toString());
        assertEquals("3.3358 Km", ((TextView) activity.findViewById(R.id.fieldarea_txt_perimeter)).getText().toString());
    }

    @Test
    public void distanceAfterSavedFieldCountsOnlyItsOwnPoints() {
        MapFieldAreaActivity activity = drawField();
        Shadows.shadowOf(activity).clickMenuItem(R.id.map_action_save);
        android.app.Dialog name = ShadowDialog.getLatestDialog();
        ((TextView) name.findViewById(R.id.dialog_mapname_et_name)).setText("Field");
        name.findViewById(R.id.dialog_mapname_btn_yes).performClick();
        activity.findViewById(R.id.fieldarea_floating_distance).performClick();
        activity.googleMap.click(new LatLng(0, 0));
        activity.googleMap.click(new LatLng(0, 1));
        assertEquals("111.1949 Km", ((TextView) activity.findViewById(R.id.fieldarea_txt_distance)).getText().toString());
    }
}
