/*
 * Moves the brand field's caret to the end of its text; BrandLoadTask posts it 200 ms after
 * restoring a saved brand.
 */
package com.vellavio.singlecue;

final class CursorToEndRunnable implements Runnable {
    private DeviceTypeFragment brandFragment;

    CursorToEndRunnable(DeviceTypeFragment f){
        brandFragment = f;
    }

    @Override
    public final void run() {
        brandFragment.brandInput.setSelection(brandFragment.brandInput.getText().length());
    }
}
