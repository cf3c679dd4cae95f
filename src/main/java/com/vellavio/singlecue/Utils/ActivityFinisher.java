/*
 * Runnable that, when run, finishes the activity held by the owner of the given
 * ForceUpdateClickListener.
 */
package com.vellavio.singlecue.Utils;

final class ActivityFinisher implements Runnable
{
	private ForceUpdateClickListener activityRef;

	ActivityFinisher(ForceUpdateClickListener activityRef)
	{
		super();
		this.activityRef = activityRef;
	}

	@Override 
	public final void run()
	{
		this.activityRef.owner.activity.finish();
	}
}
