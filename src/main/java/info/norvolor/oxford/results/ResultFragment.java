/*
 * Results screen fragment type with no members; all behaviour is inherited.
 */
package info.norvolor.oxford.results;

import android.support.v4.app.Fragment;

public class ResultFragment extends Fragment {
}
