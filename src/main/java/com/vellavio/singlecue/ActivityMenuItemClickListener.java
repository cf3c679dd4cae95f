/*
 * Reacts to taps on a row's swipe actions. Index 1, the delete item added second by
 * ActivityMenuCreator, opens a confirmation dialog wired to DeleteConfirmListener and
 * CancelDialogListener; index 0 and any other index open nothing.
 */
package com.vellavio.singlecue;

final class ActivityMenuItemClickListener implements com.baoyz.swipemenulistview.SwipeMenuListView.OnMenuItemClickListener {
    private VolumeChannelFragment fragment;

    ActivityMenuItemClickListener(final VolumeChannelFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onMenuItemClick(final int position, final int index) {
        fragment.devices.get(position);

        switch (index) {
            case 1:
                final AlertDialogFragment alertDialog = new AlertDialogFragment();
                alertDialog.setTitle(fragment.getString(R.string.device_paired_delete_device_title));
                alertDialog.setMessage("");
                alertDialog.setPositiveButton(fragment.getString(R.string.delete), new DeleteConfirmListener());
                alertDialog.setNegativeButton(fragment.getString(R.string.cancel), new CancelDialogListener());
                alertDialog.show(fragment.getFragmentManager(), "");

                break;
            default:
                break;
        }
        // Returning false lets the swipe list close the open menu after the tap.
        return false;
    }
}
