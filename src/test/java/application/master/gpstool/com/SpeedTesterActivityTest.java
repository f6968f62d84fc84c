package application.master.gpstool.com;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SpeedTesterActivityTest {

    @Test
    public void readoutsSurviveARestart() {
        ActivityController<SpeedTesterActivity> first = Robolectric.buildActivity(SpeedTesterActivity.class).setup();
        SpeedTester meter = (SpeedTester) first.get().findViewById(R.id.h_mataren);
        meter.tripmeterDist = 4200;
        meter.odometerDist = 9000;
        first.pause().stop().destroy();

        SpeedTesterActivity second = Robolectric.buildActivity(SpeedTesterActivity.class).setup().get();
        SpeedTester restored = (SpeedTester) second.findViewById(R.id.h_mataren);
        assertEquals(4200, restored.tripmeterDist);
        assertEquals(9000, restored.odometerDist);
    }
}
