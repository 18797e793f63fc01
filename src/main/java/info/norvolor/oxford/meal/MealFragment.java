/*
 * Meal screen fragment type with no members; all behaviour is inherited.
 */
package info.norvolor.oxford.meal;

import android.support.v4.app.Fragment;

public class MealFragment extends Fragment {
}
