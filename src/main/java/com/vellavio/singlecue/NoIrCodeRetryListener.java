/*
 * Handles the try-again button on the no-code screen. It passes the same display and code names in
 * a Bundle to the host activity's go-back method: goBackWithArguments in the edit activity, or
 * goBackInReverseLookup in the setup activity.
 */
package com.vellavio.singlecue;

import android.os.Bundle;
import android.view.View;

final class NoIrCodeRetryListener implements View.OnClickListener {

    private ReverseLookupStepFragment fragment;

    NoIrCodeRetryListener(final ReverseLookupStepFragment reverseLookupStepFragment) {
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
                getActivity()).goBackWithArguments(bundle);
        } else {
            ((DevicesActivity) this.fragment.
                    getActivity()).goBackInReverseLookup(bundle);
        }
    }

}
