/*
 * Day-wise lecture fragment that sets the host's title to the lecture string on every resume, the
 * same title as ViewPagerFragment.
 */
package info.norvolor.oxford.lecturedaywise;

import android.support.v4.app.Fragment;

import info.norvolor.oxford.R;

public class LectdaywiseFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        String Title = getActivity().getResources().getString(R.string.lecture);
        getActivity().setTitle(Title);
    }
}
