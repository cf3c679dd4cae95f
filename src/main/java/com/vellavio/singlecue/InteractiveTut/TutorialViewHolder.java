/*
 * Holds the views of one tutorial list row and applies the default font to the whole row on
 * creation. It routes Begin-button clicks to the listener supplied by the adapter.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vellavio.singlecue.R;
import com.vellavio.singlecue.Utils.Utils;

public final class TutorialViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public Button beginButton;
    private View.OnClickListener clickListener;
    public LinearLayout mainLayout;
    /**
     * Rewritten on every bind, so it follows the row as RecyclerView reuses this holder.
     */
    public int position;
    public ImageView statusIcon;
    public TextView stageNumText;
    public TextView titleText;
    public ImageView imageView;

    public TutorialViewHolder(TutorialGuideAdapter adapter, View itemView, View.OnClickListener clickListener2) {
        super(itemView);
        Utils.applyFontRecursive(adapter.activity, itemView, Utils.defaultFont);
        this.titleText = (TextView) itemView.findViewById(R.id.title_tv);
        this.stageNumText = (TextView) itemView.findViewById(R.id.stage_num_tv);
        this.imageView = (ImageView) itemView.findViewById(R.id.image_iv);
        this.statusIcon = (ImageView) itemView.findViewById(R.id.status_icn_iv);
        this.mainLayout = (LinearLayout) itemView.findViewById(R.id.main_ll);
        this.beginButton = (Button) itemView.findViewById(R.id.begin_btn);
        // Only the Begin button is wired here. The holder registers itself and forwards the
        // clicked view unchanged to clickListener, which is assigned just below in the same
        // constructor.
        this.beginButton.setOnClickListener(this);
        this.clickListener = clickListener2;
    }

    @Override
    public final void onClick(View view) {
        this.clickListener.onClick(view);
    }
}
