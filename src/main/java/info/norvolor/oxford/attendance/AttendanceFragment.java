/*
 * Attendance screen fragment whose only work is to set the host's title to the attendance string
 * whenever it resumes, including on return from another screen.
 */
package info.norvolor.oxford.attendance;

import android.support.v4.app.Fragment;

import info.norvolor.oxford.R;

public class AttendanceFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        String Title = getActivity().getResources().getString(R.string.attendance);
        getActivity().setTitle(Title);
    }
}
