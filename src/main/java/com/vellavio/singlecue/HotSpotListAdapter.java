/*
 * Shows strings in the simple_list_item_1 layout on the hot spot screen. ArrayAdapter builds each
 * row and reuses convertView when one is given. The default font is then applied to the row's
 * text1 view, so recycled rows get the font set again each time they are shown.
 */
package com.vellavio.singlecue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.Utils;

final class HotSpotListAdapter extends ArrayAdapter<String> {
    private SingleCueHotSpotConnectActivity activity;

    HotSpotListAdapter(SingleCueHotSpotConnectActivity activity, Context context, String[] strings) {
        super(context, R.layout.simple_list_item_1, strings);
        this.activity = activity;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        TextView textView = (TextView) view.findViewById(android.R.id.text1);

        Utils.applyFontRecursive(activity, textView, Utils.defaultFont);
        return view;
    }
}
