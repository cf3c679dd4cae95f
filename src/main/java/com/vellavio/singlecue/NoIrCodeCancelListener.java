/*
 * Handles the cancel button on the no-code screen. It passes the display and code names in a
 * Bundle to the host activity: the edit activity returns with them, and the setup activity shows
 * its alternate screen.
 */
package com.vellavio.singlecue;

import android.os.Bundle;
import android.view.View;

final class NoIrCodeCancelListener implements View.OnClickListener {

    private ReverseLookupStepFragment fragment;

    NoIrCodeCancelListener(final ReverseLookupStepFragment reverseLookupStepFragment) {
        super();
        this.fragment = reverseLookupStepFragment;
    }

    @Override
    public void onClick(final View v) {
        final Bundle bundle = new Bundle();
        bundle.putString("DISPLAY_NAME", this.fragment.displayName);
        bundle.putString("CODE_NAME", this.fragment.codeName);

        if (this.fragment.getActivity() instanceof DevicesEditActivity) {
            ((DevicesEditActivity) this.fragment.
                getActivity()).returnWithArguments(bundle);
        } else {
            ((DevicesActivity) this.fragment.
                    getActivity()).showAlternateScreen(bundle);
        }
    }

}
