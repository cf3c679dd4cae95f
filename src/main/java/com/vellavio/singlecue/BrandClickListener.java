/*
 * Opens the swipe menu of the tapped row when an item in the owning fragment's list is clicked,
 * passing the row position straight to the list view.
 */
package com.vellavio.singlecue;

import android.view.View;
import android.widget.AdapterView;

final class BrandClickListener implements AdapterView.OnItemClickListener {

    BrandClickListener(ActivitiesFragment fragment) {
      this.owner = fragment;
    }
    private ActivitiesFragment owner;
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
        long id) {
     
      owner.listView.smoothOpenMenu(position);
    }
  }
