/*
 * Supplies the rows of the help list on the learning screen. Each string of the given array
 * becomes one row in the app's simple_list_item_1 layout. Each row's text is set in the default
 * font through the owning fragment's activity.
 */
package com.vellavio.singlecue;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.Utils;

final class HelpListAdapter2 extends ArrayAdapter<String> {

    ////////////////////////////////////////////////////////////////////////////////////////////
    ////                             ----------------------                                ////
    ////                             -   MEMBER VARIABLES -                                ////
    ////                             ----------------------                                ////
    ////////////////////////////////////////////////////////////////////////////////////////////

    // fragment
    private ReverseLookupStartFragment fragment;

    ////////////////////////////////////////////////////////////////////////////////////////////
    ////                             ----------------------                                ////
    ////                             -    INITIALIZATION  -                                ////
    ////                             ----------------------                                ////
    ////////////////////////////////////////////////////////////////////////////////////////////

    HelpListAdapter2(final ReverseLookupStartFragment teachFragment, final Context context, final String[] values) {
        // The text lookup in getView relies on this layout holding a view with id
        // android.R.id.text1.
        super(context, R.layout.simple_list_item_1, values);
        this.fragment = teachFragment;
    }

    @Override
    public final View getView(final int position, final View convertView, final ViewGroup parent) {
        // The superclass inflates or reuses the row and fills in the string; only the font is
        // added here, and it is applied again on every bind, so recycled rows keep it too.
        final View view = super.getView(position, convertView, parent);
        final TextView textView = (TextView) view.findViewById(android.R.id.text1);

        Utils.applyFontRecursive(this.fragment.getMqttActivity(), textView, Utils.defaultFont);

        return view;
    }
}
