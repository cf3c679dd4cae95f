/*
 * Builds the two swipe actions shown under each IR code row: a text "learn" item and a delete icon
 * item. Both are one icon wide and drawn on the fragment's menuColor background.
 */
package com.vellavio.singlecue;

import android.graphics.drawable.ColorDrawable;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.vellavio.singlecue.Utils.Utils;

final class IrCodeMenuCreator implements SwipeMenuCreator {

	private IrCodesFragment screen;

	IrCodeMenuCreator(IrCodesFragment fragment) {
		screen = fragment;
	}

	@Override
	public final void create(SwipeMenu menu) {
		// create "learn" item
		SwipeMenuItem learnItem = new SwipeMenuItem(screen.getMqttActivity().getApplicationContext());
		learnItem.setBackground(new ColorDrawable(screen.menuColor));
		learnItem.setWidth(Utils.getIconSizePx(screen.getMqttActivity()));
		learnItem.setTitle(screen.mqttActivity.getString(R.string.learn));
		learnItem.setTitleColor(screen.getResources().getColor(R.color.single_cue_blue_text));
        learnItem.getWidth();
		// Order matters: SwipeMenuItemClickListener treats index 0 as learn and index 1 as delete,
		// so items must be added in this order.
		menu.addMenuItem(learnItem);

		// create "delete" item
		SwipeMenuItem deleteItem = new SwipeMenuItem(screen.getMqttActivity().getApplicationContext());
		deleteItem.setBackground(new ColorDrawable(screen.menuColor));
		deleteItem.setWidth(Utils.getIconSizePx(screen.getMqttActivity()));
		deleteItem.setIcon(R.drawable.row_delete);
		menu.addMenuItem(deleteItem);
	}
}
