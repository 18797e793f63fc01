/*
 * Screen fragment that sets the host activity's title to the support string each time it resumes.
 */
package info.norvolor.oxford;

import android.support.v4.app.Fragment;

public class SupportFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        String Title = getActivity().getResources().getString(R.string.support);
        getActivity().setTitle(Title);
    }
}
