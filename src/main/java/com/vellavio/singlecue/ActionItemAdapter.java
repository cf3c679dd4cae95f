/*
 * Renders label/number pairs as white, padded list rows that show only each pair's label; the
 * number stays on the item so a click handler can read it.
 */
package com.vellavio.singlecue;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.vellavio.singlecue.pair.StringIntPair;

import java.util.List;

/* Shows each action's label as a list row, used for editing a SC Activity.
 *
 */
final class ActionItemAdapter extends ArrayAdapter<StringIntPair> {
    ActionItemAdapter(Context context, List<StringIntPair> objects) {
        super(context, android.R.layout.simple_list_item_1, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);

        TextView tv = (TextView) view.findViewById(android.R.id.text1);
        // This replaces the text the base adapter wrote from the item's toString, so rows show the
        // label however the pair prints itself.
        tv.setText(getItem(position).getFirst());
        tv.setTextColor(Color.WHITE);
        // Padding is in raw pixels: 100 on the left, 80 on top and bottom, none on the right.
        tv.setPadding(100, 80, 0, 80);
        return view;
    }
}
