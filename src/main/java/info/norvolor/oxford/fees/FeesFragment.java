/*
 * Fees screen fragment type with no members; all behaviour is inherited.
 */
package info.norvolor.oxford.fees;

import android.support.v4.app.Fragment;

public class FeesFragment extends Fragment {
}
