/*
 * Tests the Overview tile, position 0, against a real local SchoolWebService. setUp writes a
 * thoughts file whose key joins BCode and Medium, starts the service on a free port and points
 * ServiceSetPara.URL at it. It also makes AsyncTask work run on a thread that is joined at once,
 * and seeds MyPrefs with UID, BCode, Medium and an Overview badge count of 3. The tests check the
 * thought shown and stored when online, the fallbacks when offline or when the answer is empty or
 * fails, and the alert helper.
 */
package info.norvolor.oxford;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import info.norvolor.oxford.webservice.ServiceSetPara;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import schoolservice.SchoolWebService;

@RunWith(RobolectricTestRunner.class)
public class OverviewTest {
    private HttpServer service;
    private SharedPreferences prefs;

    @Before
    public void setUp() throws Exception {
        // The file only has to outlive the test, so it is removed when the JVM exits.
        File thoughts = File.createTempFile("thoughts", ".properties");
        thoughts.deleteOnExit();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(thoughts), "UTF-8")) {
            // The one entry matches BCode OXF01 with Medium English, the values seeded below; a
            // different medium finds no thought.
            out.write("OXF01.English=Read every day.\n");
        }
        // Port 0 lets the system pick a free port, which is read back from the server address on
        // the next line.
        service = SchoolWebService.start(0, thoughts.getPath());
        ServiceSetPara.URL = "http://localhost:" + service.getAddress().getPort() + "/";
        // the device's AsyncTask thread, run to its end before the main looper goes on
        ShadowPausedAsyncTask.overrideExecutor(task -> {
            // Joining blocks until the background work is done, so the result is already posted
            // when the test idles the main looper and no test has to wait on timing.
            Thread thread = new Thread(task);
            thread.start();
            try {
                thread.join();
            } catch (InterruptedException e) {
                // Interruption is rethrown unchecked because an executor's execute cannot throw
                // checked exceptions.
                throw new RuntimeException(e);
            }
        });
        prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE);
        // Overviewcount 3 lets the online test prove that a successful load resets the badge to 0.
        prefs.edit().putString("UID", "1001").putString("BCode", "OXF01").putString("Medium", "English")
                .putInt("Overviewcount", 3).commit();
    }

    @After
    public void tearDown() {
        // A delay of 0 closes the server at once, freeing the port before the next test starts
        // another.
        service.stop(0);
    }

    private static MainActivity openOverview() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.grid_view_image_text);
        // Tile 0 is Overview; idling the main looper runs the fragment switch and, through the
        // joined executor, the service call's result.
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static void goOffline() {
        // With no active network, ConnectionDetector.isConnectingToInternet returns false, so the
        // screen takes its offline path.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
    }

    @Test
    public void onlineShowsAndStoresTheThoughtOfTheDayAndTheBanner() throws Exception {
        // The banner is read from this file in the app's data directory; an 8x8 JPEG is enough for
        // imgoverview to get a drawable.
        File banner = new File("/data/data/info.norvolor.oxford/overview.jpg");
        banner.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "jpg", banner);
        try {
            MainActivity activity = openOverview();
            assertEquals("Overview", activity.getTitle().toString());
            assertEquals("Read every day.", text(activity, R.id.tvtod));
            assertEquals("Read every day.", prefs.getString("Thought", ""));
            // The badge count goes from 3 to 0 once the overview has loaded.
            assertEquals(0, prefs.getInt("Overviewcount", -1));
            assertNotNull(((ImageView) activity.findViewById(R.id.imgoverview)).getDrawable());
        } finally {
            banner.delete();
        }
    }

    @Test
    public void offlineShowsTheStoredThoughtOrTheDefaultAndASnackbar() {
        goOffline();
        MainActivity activity = openOverview();
        // Offline with nothing stored, the default thought from tod_default is shown along with
        // the snackbar.
        assertEquals(activity.getString(R.string.tod_default), text(activity, R.id.tvtod));
        assertEquals("No internet connection!", text(activity, R.id.snackbar_text));

        // Once a thought is stored, a later offline open shows it instead of the default.
        prefs.edit().putString("Thought", "Stored thought.").commit();
        assertEquals("Stored thought.", text(openOverview(), R.id.tvtod));
    }

    @Test
    public void emptyOrFailedAnswerKeepsTheStoredThoughtAndClosesTheWaitDialog() {
        // With Medium Hindi the service has no "OXF01.Hindi" entry, so the answer is empty: the
        // text view stays blank, the stored thought is kept, and the wait dialog is dismissed.
        prefs.edit().putString("Medium", "Hindi").putString("Thought", "Stored thought.").commit();
        MainActivity activity = openOverview();
        assertEquals("", text(activity, R.id.tvtod));
        assertEquals("Stored thought.", prefs.getString("Thought", ""));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        // With the service stopped the request fails; the stored thought must survive and the wait
        // dialog must still close.
        service.stop(0);
        openOverview();
        assertEquals("Stored thought.", prefs.getString("Thought", ""));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void showAlertDialogShowsTitleAndMessage() {
        // Going offline means opening the screen makes no request, so the only dialog to inspect
        // is the one the helper shows.
        goOffline();
        MainActivity activity = openOverview();
        OverviewFragment overview = (OverviewFragment) activity.getSupportFragmentManager().findFragmentById(R.id.frame);
        overview.showAlertDialog(activity, "Saved", "Your suggestion was sent.", true);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Saved", shadowOf(dialog).getTitle().toString());
        assertEquals("Your suggestion was sent.", shadowOf(dialog).getMessage().toString());
    }
}
