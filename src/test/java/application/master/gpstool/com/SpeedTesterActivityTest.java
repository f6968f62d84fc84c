/*
 * Robolectric tests checking that SpeedTesterActivity carries its SpeedTester state from one
 * activity instance to the next. Each test drives a first activity through setup, changes the
 * meter, tears the activity down with pause, stop and destroy, then builds a second, fresh
 * activity and inspects its SpeedTester view.
 */
package application.master.gpstool.com;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.app.ProgressDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SpeedTesterActivityTest {

    @Test
    public void readoutsSurviveARestart() {
        ActivityController<SpeedTesterActivity> first = Robolectric.buildActivity(SpeedTesterActivity.class).setup();
        SpeedTester meter = (SpeedTester) first.get().findViewById(R.id.h_mataren);
        // The fields are set straight on the view just before teardown, so the second activity can
        // only see them if pausing, stopping or destroying the first one stores them.
        meter.tripmeterDist = 4200;
        meter.odometerDist = 9000;
        first.pause().stop().destroy();

        // A new controller rather than a recreate, so nothing can pass through a saved-instance
        // Bundle.
        SpeedTesterActivity second = Robolectric.buildActivity(SpeedTesterActivity.class).setup().get();
        SpeedTester restored = (SpeedTester) second.findViewById(R.id.h_mataren);
        assertEquals(4200, restored.tripmeterDist);
        assertEquals(9000, restored.odometerDist);
    }

    @Test
    public void leavingKeepsTheMeterToggleAndClosesTheLoadingDialog() {
        ActivityController<SpeedTesterActivity> first = Robolectric.buildActivity(SpeedTesterActivity.class).setup();
        SpeedTester meter = (SpeedTester) first.get().findViewById(R.id.h_mataren);
        assertTrue(meter.updateMeters);
        first.get().findViewById(R.id.lbl_TripmeterData).performLongClick();
        assertFalse(meter.updateMeters);
        // findFirst().get() throws if the long press showed no ProgressDialog, so the test fails
        // here in that case.
        Dialog loading = ShadowDialog.getShownDialogs().stream().filter(d -> d instanceof ProgressDialog).findFirst().get();
        first.pause().stop().destroy();
        assertFalse(loading.isShowing());

        SpeedTesterActivity second = Robolectric.buildActivity(SpeedTesterActivity.class).setup().get();
        // A second long press turns updateMeters back on only if the new activity started with it
        // off, which shows the off state was kept.
        second.findViewById(R.id.lbl_TripmeterData).performLongClick();
        assertTrue(((SpeedTester) second.findViewById(R.id.h_mataren)).updateMeters);
    }
}
