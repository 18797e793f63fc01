/*
 * Robolectric tests of the start-up path: the splash screen shows the stored image and hands over
 * to LoginActivity after a delay, and LoginActivity sends each stored Role to its home activity
 * and finishes.
 */
package info.norvolor.oxford;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.widget.ImageView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.concurrent.TimeUnit;
import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class SplashLoginTest {

    @Test
    public void splashShowsStoredImageThenOpensLogin() throws Exception {
        // The splash image is read from this file in the app's data directory; an 8x8 JPEG is
        // enough to give imgsplash a drawable.
        File splash = new File("/data/data/info.norvolor.oxford/splash.jpg");
        splash.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", splash);
        try {
            SplashActivity activity = Robolectric.buildActivity(SplashActivity.class).setup().get();
            assertNotNull(((ImageView) activity.findViewById(R.id.imgsplash)).getDrawable());
            // Before the delay has passed, nothing has been started.
            assertNull(shadowOf(activity).getNextStartedActivity());

            // Advancing the main looper by 3 seconds runs the delayed hand-off, which starts
            // LoginActivity and finishes the splash.
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            assertEquals(LoginActivity.class.getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        } finally {
            splash.delete();
        }
    }

    @Test
    public void loginOpensTheHomeOfTheStoredRole() {
        // "Student" stands for any role other than Admin or Faculty, which LoginActivity sends to
        // MainActivity.
        String[][] cases = {{"Admin", MainActivityAdmin.class.getName()},
                {"Faculty", MainActivityFaculty.class.getName()},
                {"Student", MainActivity.class.getName()}};
        for (String[] roleAndHome : cases) {
            RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)
                    .edit().putString("Role", roleAndHome[0]).commit();
            // A new LoginActivity per case is needed because the Role is read only once, in
            // onCreate.
            LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
            assertEquals(roleAndHome[1], shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
            assertTrue(activity.isFinishing());
        }
    }
}
