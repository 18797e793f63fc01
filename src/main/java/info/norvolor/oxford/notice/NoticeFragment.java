/*
 * Notice screen fragment that sets the host's title to the notice string each time it resumes.
 */
package info.norvolor.oxford.notice;

import android.support.v4.app.Fragment;

import info.norvolor.oxford.R;

public class NoticeFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        String Title = getActivity().getResources().getString(R.string.notice);
        getActivity().setTitle(Title);
    }
}
