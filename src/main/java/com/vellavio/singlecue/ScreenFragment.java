package com.vellavio.singlecue;

/**
 * A page of the device and activity wizards. The hosts keep the current page in R.id.content and
 * ask it for its id, its menu items and its navigation through the members of BaseFragment and
 * FragmentCallbacks. Pages built with the int constructor carry their screen id.
 */
public abstract class ScreenFragment extends BaseFragment implements TeachFragment {
    public ScreenFragment() {
    }

    public ScreenFragment(int id) {
        super(id);
    }
}
