package app.host;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launcherStartsTheEngineWithThePlugins() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getApplication() instanceof App);
        ViewGroup content = activity.findViewById(android.R.id.content);
        TextView screen = (TextView) content.getChildAt(0);
        assertTrue(screen.getText().toString().startsWith("Flutter engine"));
        assertEquals(4, activity.getFlutterEngine().getPlugins().getAll().size());
    }
}
