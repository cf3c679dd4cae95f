/*
 * Shows plain strings as white one-line list rows with fixed pixel padding. Unlike the pair-based
 * adapter, it keeps the text the base adapter sets, which comes from each item's toString.
 */
package com.vellavio.singlecue;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

final class ActionNameAdapter extends ArrayAdapter<String> {
    ActionNameAdapter(Context context, List<String> list) {
        super(context, android.R.layout.simple_list_item_1, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View itemView = super.getView(position, convertView, parent);
        TextView textView = (TextView) itemView.findViewById(android.R.id.text1);
        textView.setTextColor(Color.WHITE);
        textView.setPadding(100, 80, 0, 80);
        return itemView;
    }
}
