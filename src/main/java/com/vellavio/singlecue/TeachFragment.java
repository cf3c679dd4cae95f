package com.vellavio.singlecue;

/**
 * The current page as the edit hosts see it: the FragmentCallbacks queries and events they use
 * for back, Done and refresh. Every ScreenFragment is one.
 */
public interface TeachFragment extends FragmentCallbacks {
}
