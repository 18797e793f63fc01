/*
 * Gallery screen fragment that sets the host's title to the gallery string each time it resumes.
 */
package info.norvolor.oxford.gallery;

import android.support.v4.app.Fragment;

import info.norvolor.oxford.R;

public class GalleryFragment extends Fragment {

    @Override
    public void onResume() {
        super.onResume();
        String Title = getActivity().getResources().getString(R.string.gallery);
        getActivity().setTitle(Title);
    }
}
