/*
 * Handles the cancel button of the unclear-code dialog. It packs the fragment's display and code
 * names into a Bundle and gives them to the host activity: an edit activity returns with them, and
 * any other host is cast to DevicesActivity and shows its alternate screen.
 */
package com.vellavio.singlecue;

import android.content.DialogInterface;
import android.os.Bundle;

/**
 * Leaves the learning screen after an unclear code.
 */
final class CancelLearnListener implements DialogInterface.OnClickListener {
    private ReverseLookupStartFragment fragment;

    /**
     * Init the listener.
     * @param teachFragment the owner fragment
     */
    CancelLearnListener(final ReverseLookupStartFragment teachFragment) {
        super();
        this.fragment = teachFragment;
    }

    @Override
    public void onClick(final DialogInterface dialog, final int which) {
        final Bundle bundle = new Bundle();
        bundle.putString("DISPLAY_NAME", this.fragment.displayName);
        bundle.putString("CODE_NAME", this.fragment.codeName);

        if (this.fragment.getActivity() instanceof DevicesEditActivity) {
            ((DevicesEditActivity) this.fragment.getMqttActivity()).
                returnWithArguments(bundle);
        } else {
            ((DevicesActivity) this.fragment.getMqttActivity()).
                    showAlternateScreen(bundle);
        }
    }

}
