/*
 * Renders StringIntPair items as white one-line list rows that show only the pair's first value.
 * The second value stays on the item for click handlers to read.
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

final class ActionAdapter extends ArrayAdapter<StringIntPair> {
    ActionAdapter(Context context, List<StringIntPair> list) {
        super(context, android.R.layout.simple_list_item_1, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = super.getView(position, convertView, parent);
        TextView textView = (TextView) itemView.findViewById(android.R.id.text1);
        textView.setText(getItem(position).getFirst());
        textView.setTextColor(Color.WHITE);
        // Padding is in pixels: 100 on the left, 80 above and below, none on the right.
        textView.setPadding(100, 80, 0, 80);
        return itemView;
    }
}
