/*
 * Bus screen fragment type with no members; all behaviour is inherited.
 */
package info.norvolor.oxford.bus;

import android.support.v4.app.Fragment;

public class BusFragment extends Fragment {
}
