/*
 * Runs the app's start path under Robolectric and prints what the user would see. It starts
 * SchoolWebService with the thoughts file, optionally seeds MyPrefs, builds SplashActivity and
 * advances the looper 3 seconds. It then follows every started activity to the last one, and
 * prints its title and visible texts. With tile set, it clicks that grid cell and prints either
 * the action and data of an intent that names no activity, or the screen the click leads to.
 */
package info.norvolor.oxford;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import info.norvolor.oxford.webservice.ServiceSetPara;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import schoolservice.SchoolWebService;

/**
 * Starts the app under Robolectric and does the device's part (not a test: mvn test leaves it out).
 * mvn test -Dtest=Start [-Dprefs=FILE] [-Dthoughts=FILE] [-Dtile=N]
 * prefs: what sign-in would have stored in MyPrefs; thoughts: the web service stand-in's data.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() throws Exception {
        HttpServer service = SchoolWebService.start(0, System.getProperty("thoughts"));
        ServiceSetPara.URL = "http://localhost:" + service.getAddress().getPort() + "/";
        // Running AsyncTask work inline on the calling thread means service answers are already
        // delivered when the looper is idled.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        try {
            // Without a prefs file MyPrefs starts empty, so LoginActivity finds no Role and goes
            // to the student home.
            if (System.getProperty("prefs") != null) {
                writePrefs(System.getProperty("prefs"));
            }
            Activity shown = Robolectric.buildActivity(SplashActivity.class).setup().get();
            ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
            shown = follow(shown);
            print(shown);
            if (System.getProperty("tile") != null) {
                int tile = Integer.parseInt(System.getProperty("tile"));
                GridView grid = (GridView) shown.findViewById(R.id.grid_view_image_text);
                grid.performItemClick(grid.getAdapter().getView(tile, null, grid), tile, tile);
                ShadowLooper.idleMainLooper();
                // Peeking leaves the intent queued, so follow can still take it when it names an
                // activity.
                Intent sent = shadowOf(shown).peekNextStartedActivity();
                // An intent with no component is implicit, such as the market link from tile 14;
                // it cannot be built as an activity, so only its action and data are printed.
                if (sent != null && sent.getComponent() == null) {
                    System.out.println("Tile " + tile + " sends: " + sent.getAction() + " " + sent.getData());
                } else {
                    print(follow(shown));
                }
            }
        } finally {
            service.stop(0);
        }
    }

    private static Activity follow(Activity shown) throws Exception {
        Intent next;
        // Each started intent becomes the next shown activity until one starts nothing more;
        // Splash to Login to a home screen takes two rounds.
        while ((next = shadowOf(shown).getNextStartedActivity()) != null) {
            // asSubclass throws ClassCastException if the named class is not an Activity.
            Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
            // Building with the intent itself passes its extras, such as Menu, on to the new
            // activity.
            shown = Robolectric.buildActivity(cls, next).setup().get();
            ShadowLooper.idleMainLooper();
        }
        return shown;
    }

    private static void writePrefs(String file) throws Exception {
        Properties props = new Properties();
        try (Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            props.load(in);
        }
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit();
        for (String key : props.stringPropertyNames()) {
            // Keys ending in "count" are stored as ints, because the screens read badge counts
            // with getInt; "Noticecount = 2 " becomes 2 after trimming, while a non-number throws
            // NumberFormatException. Every other key is stored as a string.
            if (key.endsWith("count")) {
                editor.putInt(key, Integer.parseInt(props.getProperty(key).trim()));
            } else {
                editor.putString(key, props.getProperty(key));
            }
        }
        // commit writes before the splash is built, so LoginActivity sees the Role.
        editor.commit();
    }

    private static void print(Activity shown) {
        System.out.println("== " + shown.getClass().getSimpleName() + ": " + shown.getTitle());
        List<String> lines = new ArrayList<>();
        // Starts at the root content view, so only the activity's own layout is walked.
        texts(shown.findViewById(android.R.id.content), lines);
        for (String line : lines) {
            System.out.println("  " + line);
        }
    }

    /** The shown texts under view; each adapter item (a grid cell) as one "[i] ..." entry. */
    private static void texts(View view, List<String> out) {
        // A view that is hidden or gone is skipped with everything under it, matching what the
        // user can see.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // AdapterView is checked before ViewGroup because GridView is also a ViewGroup, and its
        // children are only the cells laid out so far; asking the adapter lists every item.
        if (view instanceof AdapterView) {
            Adapter adapter = ((AdapterView<?>) view).getAdapter();
            for (int i = 0; i < adapter.getCount(); i++) {
                List<String> cell = new ArrayList<>();
                texts(adapter.getView(i, null, (ViewGroup) view), cell);
                // The texts of one cell are joined by two spaces, so cell 1 of a label with a
                // badge of 2 prints as "[1] label  2".
                out.add("[" + i + "] " + String.join("  ", cell));
            }
        } else if (view instanceof TextView) {
            // Button and EditText are TextView subclasses, so their text is listed here as well.
            out.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
