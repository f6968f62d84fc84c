/*
 * Robolectric tests of the field area screen. A shape is tapped onto the map in area or distance
 * mode, then the shown area, perimeter and distance are checked, along with undo and saving,
 * reopening and deleting fields. drawField and save are the shared steps. The expected numbers
 * follow from a sphere of radius 6371009 m, on which 0.01° at the equator is about 1111.95 m.
 */
package application.master.gpstool.com;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MapFieldAreaActivityTest {

    /**
     * Switches to area mode and taps a 0.01° square at the equator.
     */
    private static MapFieldAreaActivity drawField() {
        MapFieldAreaActivity activity = Robolectric.buildActivity(MapFieldAreaActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.fieldarea_floating_area).performClick();
        for (LatLng corner : new LatLng[]{new LatLng(0, 0), new LatLng(0, 0.01), new LatLng(0.01, 0.01), new LatLng(0.01, 0)}) {
            activity.googleMap.click(corner);
        }
        return activity;
    }

    /**
     * Opens the save dialog from the menu, types the name and confirms.
     */
    private static void save(MapFieldAreaActivity activity, String name) {
        Shadows.shadowOf(activity).clickMenuItem(R.id.map_action_save);
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.dialog_mapname_et_name)).setText(name);
        dialog.findViewById(R.id.dialog_mapname_btn_yes).performClick();
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void drawnFieldShowsAreaAndClosedPerimeter() {
        MapFieldAreaActivity activity = drawField();
        // 1111.95² ≈ 1,236,432 m², which is 123.6434 ha.
        assertEquals("123.6434 ha", text(activity, R.id.fieldarea_txt_area));
        // The perimeter counts the closing side back to the first corner: 4 × 1.11195 = 4.4478 km.
        // Without that side it would be 3.3359 km.
        assertEquals("4.4478 Km", text(activity, R.id.fieldarea_txt_perimeter));
    }

    @Test
    public void undoRedrawsFromTheRemainingPoints() {
        MapFieldAreaActivity activity = Robolectric.buildActivity(MapFieldAreaActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.fieldarea_floating_area).performClick();
        activity.googleMap.click(new LatLng(0, 0));
        // Undo removes the only point, so the next tap starts a new shape.
        activity.findViewById(R.id.fieldarea_rel_undo).performClick();
        activity.googleMap.click(new LatLng(0, 1));
        // Only one point remains, so the perimeter is 0, not the 111 km between the two tapped
        // points.
        assertEquals("0 Km", text(activity, R.id.fieldarea_txt_perimeter));

        activity.findViewById(R.id.fieldarea_floating_distance).performClick();
        activity.googleMap.click(new LatLng(0, 0));
        activity.findViewById(R.id.fieldarea_rel_undo).performClick();
        activity.googleMap.click(new LatLng(0, 1));
        assertEquals("0 Km", text(activity, R.id.fieldarea_txt_distance));
        // The undone point's marker must be removed, leaving only the marker of the remaining
        // point.
        assertEquals(1, activity.googleMap.markers.size());
    }

    @Test
    public void savedFieldsOpenAndTheLastIsDeleted() {
        MapFieldAreaActivity field = drawField();
        save(field, "Field");
        field.findViewById(R.id.fieldarea_floating_area).performClick();
        // A second shape of three collinear points along the equator, which encloses no area.
        for (LatLng point : new LatLng[]{new LatLng(0, 0), new LatLng(0, 0.01), new LatLng(0, 0.02)}) {
            field.googleMap.click(point);
        }
        save(field, "Line");

        Shadows.shadowOf(field).clickMenuItem(R.id.map_action_saved_all_map);
        // Set before the list screen is built, so its AsyncTask load runs inline.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        SavedAllMapListActivity saved = Robolectric.buildActivity(SavedAllMapListActivity.class,
                Shadows.shadowOf(field).getNextStartedActivity()).setup().get();
        ShadowLooper.idleMainLooper();
        ListView list = saved.findViewById(R.id.allmap_list);
        Shadows.shadowOf(list).populateItems();
        // Rows are expected in save order. The line's closed perimeter is 0.01 + 0.01 + 0.02 =
        // 0.04°, also 4.4478 km, with 0.0 ha of area.
        String[][] shown = {{"4.4478 Km", "123.6434 ha"}, {"4.4478 Km", "0.0 ha"}};
        for (int row = 0; row < 2; row++) {
            list.getChildAt(row).findViewById(R.id.allmap_row_main_layout).performClick();
            DisplayMapActivity map = Robolectric.buildActivity(DisplayMapActivity.class,
                    Shadows.shadowOf(saved).getNextStartedActivity()).setup().get();
            ShadowLooper.idleMainLooper();
            assertEquals(shown[row][0], text(map, R.id.fieldarea_txt_perimeter));
            assertEquals(shown[row][1], text(map, R.id.fieldarea_txt_area));
        }

        for (int left = 1; left >= 0; left--) {
            // Deleting rebuilds the rows, so the child views are created again before each click.
            Shadows.shadowOf(list).populateItems();
            list.getChildAt(0).findViewById(R.id.allmap_row_delete_layout).performClick();
            // Deletion happens only after the confirm dialog's yes button.
            ShadowDialog.getLatestDialog().findViewById(R.id.dialog_conform_btn_yes).performClick();
            // The count drops from 2 to 1 and then to 0.
            assertEquals(left, list.getCount());
        }
    }

    @Test
    public void distanceAfterSavedFieldCountsOnlyItsOwnPoints() {
        MapFieldAreaActivity activity = drawField();
        save(activity, "Field");
        activity.findViewById(R.id.fieldarea_floating_distance).performClick();
        activity.googleMap.click(new LatLng(0, 0));
        activity.googleMap.click(new LatLng(0, 1));
        // 1° along the equator is 111.1949 km. The saved field's corners must not be added to this
        // distance.
        assertEquals("111.1949 Km", ((TextView) activity.findViewById(R.id.fieldarea_txt_distance)).getText().toString());
    }
}
