/*
 * Exam screen fragment that takes its title as a string argument, so one class can serve several
 * tiles. newInstance stores the string in the arguments bundle, onCreate reads it back into
 * mParam1, and onResume shows it as the host's title.
 */
package info.norvolor.oxford.exam;

import android.os.Bundle;
import android.support.v4.app.Fragment;

public class ExamFragment extends Fragment {
    private static final String ARG_PARAM1 = "param1";
    private String mParam1;

    /**
     * Passing the value through setArguments, not a field, lets it survive the fragment being
     * recreated by the system.
     */
    public static ExamFragment newInstance(String param1) {
        ExamFragment fragment = new ExamFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        fragment.setArguments(args);
        return fragment;
    }

    public ExamFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the fragment was built with the bare constructor there are no arguments, and
        // mParam1 stays null.
        if (getArguments() != null) {
            mParam1 = getArguments().getString(ARG_PARAM1);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Syllabus, Examination or Results, as GridhomeFragment passed it
        getActivity().setTitle(mParam1);
    }
}
