/*
 * Wraps an ordered list of SCActivity objects that starts empty; add appends to it and getList
 * returns the same live list.
 */
package com.vellavio.singlecue.model;

import java.util.ArrayList;
import java.util.List;

/**
 * This POJO class represents the SingleCue activity list
 */

public class SCActivityList {
	
	private List<SCActivity> mActivities;
	
	public SCActivityList() {
		super();
		this.mActivities = new ArrayList<SCActivity> ();
	}
	
	public boolean add(SCActivity activity) {
		return mActivities.add(activity);
	}
	
	public List<SCActivity> getList() {
		return mActivities;
	}

	public boolean isEmpty() {
		return (mActivities.size() == 0);
	}

}
