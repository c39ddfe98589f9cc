package velreza.boosterclearmaster.master2018;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startsWithTiles() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

        for (int id : new int[]{R.id.rela_scan, R.id.quickscan, R.id.btn_boost, R.id.liner_battery, R.id.hengio}) {
            assertTrue(activity.findViewById(id).getVisibility() == View.VISIBLE);
        }
        assertEquals(activity.getString(R.string.last), ((TextView) activity.findViewById(R.id.tv_safe)).getText().toString());
    }
}
