package application.master.gpstool.com;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.android.gms.maps.model.LatLng;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class MapFieldAreaActivityTest {

    @Test
    public void drawnFieldShowsAreaAndPerimeter() {
        MapFieldAreaActivity activity = Robolectric.buildActivity(MapFieldAreaActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        activity.findViewById(R.id.fieldarea_floating_area).performClick();
        for (LatLng corner : new LatLng[]{new LatLng(0, 0), new LatLng(0, 0.01), new LatLng(0.01, 0.01), new LatLng(0.01, 0)}) {
            activity.googleMap.click(corner);
        }
        assertEquals("123.6434 ha", ((TextView) activity.findViewById(R.id.fieldarea_txt_area)).getText().toString());
        assertEquals("3.3358 Km", ((TextView) activity.findViewById(R.id.fieldarea_txt_perimeter)).getText().toString());
    }
}
