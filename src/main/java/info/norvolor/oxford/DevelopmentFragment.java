/*
 * Fragment type with no members of its own; all behaviour comes from the support Fragment.
 */
package info.norvolor.oxford;

import android.support.v4.app.Fragment;

public class DevelopmentFragment extends Fragment {
}
