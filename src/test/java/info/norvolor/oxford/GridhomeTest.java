/*
 * Robolectric tests of the student home screen. store seeds MyPrefs with a student's card fields
 * and badge counts; each test then builds MainActivity through the full lifecycle and reads the
 * student card, the fifteen grid cells with their badges, and what tapping a tile opens. tap
 * builds a fresh activity for every click, clicks one tile, and idles the main looper so that the
 * fragment transaction or activity start it posts has happened before the checks run.
 */
package info.norvolor.oxford;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import info.norvolor.oxford.exam.ExamFragment;
import info.norvolor.oxford.lecturedaywise.LectdaywiseFragment;
import info.norvolor.oxford.notice.NoticeFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class GridhomeTest {

    /**
     * Type decides which card fields appear: "School" shows division and GR number, while any
     * other value shows batch and student ID. Noticecount 2 and Emergencycount 1 become the badges
     * on tiles 1 and 11. commit writes synchronously, so the values are in place before the
     * activity reads them.
     */
    private static void store(String type) {
        RuntimeEnvironment.getApplication().getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).edit()
                .putString("Student Name", "Asha").putString("Type", type).putString("Std", "7")
                .putString("Div", "B").putString("GrNo", "4521").putString("Batch", "Morning")
                .putString("Rollno", "S-12").putInt("Noticecount", 2).putInt("Emergencycount", 1).commit();
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * A hidden badge reads as "", so a cell without a badge can be compared with the empty string.
     */
    private static String cellText(View cell, int id) {
        TextView view = (TextView) cell.findViewById(id);
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    private static MainActivity tap(int tile) {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView grid = (GridView) activity.findViewById(R.id.grid_view_image_text);
        // The adapter's id is the position, so the tile number serves as view position and id
        // alike; a freshly built cell stands in for the clicked view.
        grid.performItemClick(grid.getAdapter().getView(tile, null, grid), tile, tile);
        // Fragment commits and started intents are posted to the main looper; without idling, the
        // checks would still see the previous screen.
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static Fragment shownFragment(MainActivity activity) {
        // The frame container holds whichever screen fragment a tile put there.
        return activity.getSupportFragmentManager().findFragmentById(R.id.frame);
    }

    @Test
    public void homeShowsSchoolCardTilesAndBadgesAndOpensNotice() {
        store("School");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(activity.getString(R.string.app_name), activity.getTitle().toString());
        assertEquals("Asha", text(activity, R.id.tvstdname));
        assertEquals("Class: 7", text(activity, R.id.tvstdclass));
        assertEquals("Div: B", text(activity, R.id.tvstddiv));
        assertEquals("GR No: 4521", text(activity, R.id.tvstdgrno));

        GridView grid = (GridView) activity.findViewById(R.id.grid_view_image_text);
        String[] labels = activity.getResources().getStringArray(R.array.grid_menu);
        // One cell per entry of the grid_menu array, fifteen in all.
        assertEquals(15, grid.getAdapter().getCount());
        for (int i = 0; i < 15; i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            assertEquals(labels[i], cellText(cell, R.id.gridview_text));
            // Only tile 1 shows "2" and tile 11 shows "1"; every other cell has a count of zero,
            // so its badge is hidden.
            assertEquals(i == 1 ? "2" : i == 11 ? "1" : "", cellText(cell, R.id.gridview_count));
        }

        grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
        ShadowLooper.idleMainLooper();
        assertTrue(shownFragment(activity) instanceof NoticeFragment);
        // The title changes only once NoticeFragment resumes, which the looper idle above made
        // happen.
        assertEquals("Notice", activity.getTitle().toString());
    }

    @Test
    public void otherTypeShowsBatchAndStudentId() {
        // Any Type other than "School" switches the card to the batch and student ID lines.
        store("College");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("Batch: Morning", text(activity, R.id.tvstddiv));
        assertEquals("Student ID: S-12", text(activity, R.id.tvstdgrno));
    }

    @Test
    public void tilesThatBranchOpenTheirScreens() {
        // Tile 3 starts DailyActivity and tile 14 sends a view intent to the market link, rather
        // than swapping fragments.
        Intent daily = shadowOf(tap(3)).getNextStartedActivity();
        assertEquals(DailyActivity.class.getName(), daily.getComponent().getClassName());

        Intent rate = shadowOf(tap(14)).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals("market://details?id=info.norvolor.oxford&hl=en", rate.getDataString());

        assertTrue(shownFragment(tap(5)) instanceof LectdaywiseFragment);

        // Tile 7 opens ExamFragment with "Examination" as its argument, which becomes the title.
        MainActivity exam = tap(7);
        assertTrue(shownFragment(exam) instanceof ExamFragment);
        assertEquals("Examination", exam.getTitle().toString());
    }
}
