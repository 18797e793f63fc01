/*
 * Suggestion screen fragment whose only work is to set the host's title to the suggestion string
 * on every resume.
 */
package info.norvolor.oxford.suggestion;

import android.support.v4.app.Fragment;

import info.norvolor.oxford.R;

public class SuggestionFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        String Title = getActivity().getResources().getString(R.string.suggestion);
        getActivity().setTitle(Title);
    }
}
