/*
 * Remarks screen fragment that sets the host's title to the remarks string each time it resumes.
 */
package info.norvolor.oxford.remarks;

import android.support.v4.app.Fragment;

import info.norvolor.oxford.R;

public class RemarksFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        String Title = getActivity().getResources().getString(R.string.remarks);
        getActivity().setTitle(Title);
    }
}
