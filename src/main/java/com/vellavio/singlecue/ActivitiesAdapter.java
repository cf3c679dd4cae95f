/*
 * Feeds one list row per SCActivity of the owning ActivityListFragment, reading
 * fragment.activities on every call so the count and rows follow that list as it is now. getView
 * reuses recycled rows through the ActivityItemViewHolder kept as the view tag, fills icons and
 * texts, and picks the add button or the dots icon by the activity's default flag, with an overlay
 * for disabled activities. Each bind attaches fresh listeners tied to the row's current activity:
 * the add button and main layout lead to activity setup through the Model, and the overlay opens
 * the missing-devices dialog.
 */
package com.vellavio.singlecue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.model.SCActivity;

final class ActivitiesAdapter extends BaseAdapter
{
    /**
     * Shared with the view holder and the click listeners, which reach the fragment's host
     * activity and resources through it.
     */
    final ActivityListFragment fragment;

    ActivitiesAdapter(ActivityListFragment fragment) {
        this.fragment = fragment;
    }

    private SCActivity getActivityAt(int position) {
        return fragment.activities.getList().get(position);
    }

    @Override
    public final int getCount() {
        return fragment.activities.getList().size();
    }

    @Override
    public final Object getItem(int position) {
        return getActivityAt(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so an id does not stay with an activity if the list
        // changes.
        return position;
    }

    @Override
    public final View getView(int position, View view, ViewGroup parent) {
        if (view == null) {
            // A new row's holder stores itself as the view's tag in its constructor, which the
            // getTag cast below depends on.
            view = View.inflate(fragment.getMqttActivity().getApplicationContext(), R.layout.item_list_activity, null);
            new ActivityItemViewHolder(this, view);
        }

        ActivityItemViewHolder holder = (ActivityItemViewHolder) view.getTag();
        SCActivity activity = getActivityAt(position);
        holder.icon.setImageDrawable(holder.adapter.fragment.getResources().getDrawable(activity.getIcon()));
        holder.colorIcon.setImageDrawable(holder.adapter.fragment.getResources().getDrawable(activity.getColorIcon()));
        holder.title.setText(holder.adapter.fragment.getString(activity.geTitleResource()));
        holder.subtitle.setText(holder.adapter.fragment.getString(activity.geText2Resource()));

        if (activity.isDefault()) {
            holder.dotsIcon.setVisibility(View.GONE);
            holder.addButton.setVisibility(View.VISIBLE);
            holder.mainLayout.setBackgroundColor(holder.adapter.fragment.getResources().getColor(R.color.transparent));
        } else {
            holder.dotsIcon.setVisibility(View.VISIBLE);
            holder.addButton.setVisibility(View.GONE);
            holder.mainLayout.setBackgroundColor(holder.adapter.fragment.getResources().getColor(R.color.transparent));
        }

        // A disabled activity gets a visible overlay tagged with its type, which
        // DisableActivityClickListener unboxes as an int; dots and add button become INVISIBLE, so
        // they keep their space.
        if(activity.isDisabled()) {
            holder.disabledLayout.setVisibility(View.VISIBLE);
            holder.disabledLayout.setTag(activity.getType());
            holder.dotsIcon.setVisibility(View.INVISIBLE);
            holder.addButton.setVisibility(View.INVISIBLE);
        } else {
            holder.disabledLayout.setVisibility(View.INVISIBLE);
            holder.disabledLayout.setTag(null);
        }

        // Listeners are rebuilt on every bind because a recycled row would otherwise keep the
        // previous activity.
        holder.addButton.setOnClickListener(new ActivityItemClickListener(this, activity));
        holder.disabledLayout.setOnClickListener(new DisableActivityClickListener(this));
        holder.mainLayout.setOnClickListener(new AddActivityClickListener(this, activity));
        //set fonts
        Utils.applyFontRecursive(fragment.getMqttActivity(), view, Utils.defaultFont);

        return view;
    }

    @Override
    public final boolean isEnabled(int position) {
        // Default activities report false, so the list treats those rows as not enabled, while
        // their add button and main layout still carry their own click listeners.
        return !getActivityAt(position).isDefault();
    }
}
