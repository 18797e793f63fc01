/*
 * Emergency circular fragment for students that sets the host's title to the emergency string on
 * every resume.
 */
package info.norvolor.oxford.viewemergencycircular;

import android.support.v4.app.Fragment;

import info.norvolor.oxford.R;

public class ViewEmergencyStudentFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        String Title = getActivity().getResources().getString(R.string.emergency);
        getActivity().setTitle(Title);
    }
}
