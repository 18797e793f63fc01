/*
 * Notes screen fragment that sets the host's title to the notes string each time it resumes.
 */
package info.norvolor.oxford.notes;

import android.support.v4.app.Fragment;

import info.norvolor.oxford.R;

public class NotesFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        String Title = getActivity().getResources().getString(R.string.notes);
        getActivity().setTitle(Title);
    }
}
