/*
 * List adapter for plain strings that keeps the base adapter's row text and only restyles each row
 * in white, with 100 px left padding and 80 px above and below.
 */
package com.vellavio.singlecue;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

/* Same as the standard adapter, but this one sets the text color and padding.
 */
final class StringListAdapter extends ArrayAdapter<String> {
    StringListAdapter(Context context, List<String> objects) {
        super(context, android.R.layout.simple_list_item_1, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The base class inflates or reuses simple_list_item_1 and fills text1 from the string.
        // Styling is set again on every call, so reused rows keep the same look.
        View view = super.getView(position, convertView, parent);

        TextView tv = (TextView) view.findViewById(android.R.id.text1);
        tv.setTextColor(Color.WHITE);
        tv.setPadding(100, 80, 0, 80);
        return view;
    }
}
