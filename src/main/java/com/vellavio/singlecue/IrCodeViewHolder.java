/*
 * Holds the views of one IR code row so that binding does not look them up again. It also holds
 * one click listener for the row's button, which reaches the codes through the adapter.
 */
package com.vellavio.singlecue;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

final class IrCodeViewHolder {

    ImageView icon;
    TextView nameText;
    View.OnClickListener clickListener;
    TextView testButton;
    RelativeLayout itemLayout;
    ImageView menuIcon;
    final IrCodeAdapter adapter;

    /** Init the holder.
     *
     * @param irCodeAdapter the adapter
     * @param view the view
     */
    public IrCodeViewHolder(final IrCodeAdapter irCodeAdapter, final View view) {

        this.adapter = irCodeAdapter;
        this.icon = (ImageView) view.findViewById(R.id.iv_icon);
        this.nameText = (TextView) view.findViewById(R.id.code_name_tv);
        this.testButton = (TextView) view.findViewById(R.id.test_tv);
        this.menuIcon = (ImageView) view.findViewById(R.id.three_dots_iv);
        this.itemLayout = (RelativeLayout) view.findViewById(R.id.list_item_rl);
        this.clickListener = new IrCodeClickListener(this);
        // Storing the holder as the view's tag is what lets IrCodeAdapter.getView fetch it back
        // from a recycled row; without it the lookup there gets null.
        view.setTag(this);
    }

}
