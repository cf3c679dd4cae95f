/*
 * Handles taps on the swipe-menu buttons of the activities list. It looks up the swiped SCActivity
 * by row position; button 0 opens it for editing, and button 1 asks for confirmation before
 * deleting it.
 */
package com.vellavio.singlecue;

import android.os.Handler;

import com.vellavio.singlecue.model.SCActivity;

/**
 * Listener for the swipe menu items of the activities list
 */
final class ActivitySwipeMenuListener implements com.baoyz.swipemenulistview.SwipeMenuListView.OnMenuItemClickListener {

	final ActivitiesFragment fragment;
	
	//=========================================================
	
	ActivitySwipeMenuListener( ActivitiesFragment fragment){
		this.fragment = fragment;
	}
	
	//=========================================================
	
	@Override
	public final boolean onMenuItemClick( int position, int index) {
		
		// The row position indexes the fragment's list directly, so the list must still match the
		// rows shown, and every element must be an SCActivity.
		SCActivity activity = (SCActivity) this.fragment.activityList.getList().get( position);
		
		switch( index){
		
		case 0:
			// Index 0 runs OpenActivityEditRunnable 200 ms later on the looper of the calling thread.
			new Handler().postDelayed( new OpenActivityEditRunnable( this, activity), 200L);
			break;
			
		case 1:
			// Asking the User to confirm the deletion
			AlertDialogFragment dialog = new AlertDialogFragment();
			// The title is resolved once and used both in the dialog message and by the delete
			// listener.
			String title = this.fragment.getString( activity.geTitleResource());
			dialog.setTitle( this.fragment.getString(R.string.activities_delete_activity_title));
			dialog.setMessage( String.format( this.fragment.getString(R.string.activities_delete_activity_body), title));
			dialog.setPositiveButton( this.fragment.getString(R.string.delete), new DeleteActivityClickListener( this, activity, title));
			dialog.setNegativeButton( this.fragment.getString(R.string.cancel), new CancelDialogListener());
			dialog.show( this.fragment.getFragmentManager(), "");
			break;
			
		// Any other button index does nothing.
		default:
			break;
		}
		
		// Returning false lets the swipe menu close after the tap.
		return false;
	}
}
