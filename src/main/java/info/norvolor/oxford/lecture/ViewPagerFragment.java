/*
 * Lecture screen fragment that sets the host's title to the lecture string each time it resumes.
 */
package info.norvolor.oxford.lecture;

import android.support.v4.app.Fragment;

import info.norvolor.oxford.R;

public class ViewPagerFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        String Title = getActivity().getResources().getString(R.string.lecture);
        getActivity().setTitle(Title);
    }
}
