/*
 * RecyclerView adapter for the fixed eight-stage tutorial list. Each row shows its 1-based
 * counter, title and image, and is styled as done, current or pending by comparing its position
 * with the activity's stage. All rows share one click path through TutorialItemClickListener.
 */
package com.vellavio.singlecue.InteractiveTut;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vellavio.singlecue.R;

public final class TutorialGuideAdapter extends RecyclerView.Adapter {
    final TutorialGuideNewActivity activity;

    public TutorialGuideAdapter(TutorialGuideNewActivity act) {
        super();
        this.activity = act;
    }

    @Override
    public final int getItemCount() {
        // The count is fixed: positions 0 to 7 map to asset indexes 1 to 8.
        return 8;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        final TutorialViewHolder viewHolder = (TutorialViewHolder) vh;
        // At stage 8 every position 0 to 7 is below the stage, so all rows render as done and the
        // counter is hidden.
        if (this.activity.stage == 8) {
            viewHolder.stageNumText.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.stageNumText.setVisibility(View.VISIBLE);
        }
        // Example: position 2 shows "3 of 8" and loads the title and image for index 3.
        viewHolder.stageNumText.setText((position + 1) + " of 8");
        viewHolder.titleText.setText(TutorialAssets.tutorialGuidId(position + 1));
        viewHolder.imageView.setImageResource(TutorialAssets.tutorialImageId(position + 1));
        viewHolder.position = position;

        // Example with stage 3: rows 0 to 2 take the done branch, row 3 is current with its Begin
        // button shown, and rows 4 to 7 are pending. Only the current row shows the button, so
        // Begin clicks come from the stage's own row.
        if (activity.stage == position) {
            viewHolder.mainLayout.setBackgroundResource(R.drawable.tutorial_item_list_border_selected);
            viewHolder.beginButton.setVisibility(View.VISIBLE);
            viewHolder.statusIcon.setVisibility(View.INVISIBLE);
            viewHolder.titleText.setTextColor(activity.getResources().getColor(R.color.single_cue_main_menu_background));
        } else if (activity.stage > position) {
            viewHolder.mainLayout.setBackgroundResource(R.drawable.tutorial_item_list_border_done);
            viewHolder.beginButton.setVisibility(View.INVISIBLE);
            viewHolder.statusIcon.setVisibility(View.VISIBLE);
            viewHolder.statusIcon.setImageResource(R.drawable.guide_step_completed);
            viewHolder.titleText.setTextColor(activity.getResources().getColor(R.color.white));
        } else {
            viewHolder.mainLayout.setBackgroundResource(R.drawable.tutorial_item_list_border_pre);
            viewHolder.beginButton.setVisibility(View.INVISIBLE);
            viewHolder.statusIcon.setVisibility(View.VISIBLE);
            viewHolder.statusIcon.setImageResource(R.drawable.guide_step_bg);
            viewHolder.titleText.setTextColor(activity.getResources().getColor(R.color.tut_item_gray));
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_list_tutorial, parent, false);
        // Each new holder gets its own TutorialItemClickListener, which reads the stage from the
        // activity rather than from the row position.
        return new TutorialViewHolder(this, itemView, new TutorialItemClickListener(this));
    }
}
