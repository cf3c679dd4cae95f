/*
 * Holds a list of SingleCue objects, starting empty, which setList replaces by reference.
 */
package com.vellavio.singlecue.model;

import java.util.ArrayList;
import java.util.List;

public class SingleCues {
	private List<SingleCue> mList = new ArrayList<SingleCue>();

	public List<SingleCue> getList() {
		return mList;
	}

	public void setList(List<SingleCue> list) {
		this.mList = list;
	}
}
