/*
 * Reacts to a tapped swipe menu item. For index 1, the delete item, it shows a confirmation dialog
 * with delete and cancel buttons; any other index does nothing.
 */
package com.vellavio.singlecue;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * Handles swipe menu clicks; the item at index 1 shows a delete confirmation dialog.
 */
final class ActivityListMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {

    private ActivityListFragment owner;

    ActivityListMenuItemClickListener(ActivityListFragment owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onMenuItemClick(int position, int index) {
        // Looks up the row's activity; a position outside the list throws.
        owner.activities.getList().get(position);

        switch (index) {
            case 1:
                AlertDialogFragment alertDialog = new AlertDialogFragment();
                alertDialog.setTitle(owner.getString(R.string.device_paired_delete_device_title));
                alertDialog.setMessage("");
                alertDialog.setPositiveButton(owner.getString(R.string.delete), new DoNothingClickListener());
                alertDialog.setNegativeButton(owner.getString(R.string.cancel), new DismissDialogClickListener());
                // Shown through the fragment's own fragment manager with an empty tag.
                alertDialog.show(owner.getFragmentManager(), "");
                break;
            default:
                break;
        }

        return false;
    }

}
