/*
 * Supplies list rows for the activities shown by an ActivitiesFragment. Every call reads straight
 * from the fragment's activityList, so the count and rows follow that list's current contents.
 * getView inflates or recycles a row, takes its ActivityViewHolder from the view's tag and fills
 * the icon, colour icon and two texts. It then switches the row between a default look (plus
 * button, shaded background) and a normal look (dots icon, transparent background). isEnabled
 * reports default activities as disabled, so only non-default rows take list item clicks, while
 * the plus button stays clickable.
 */
package com.vellavio.singlecue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.model.SCActivity;

final class ActivityListAdapter extends BaseAdapter {
    /**
     * Fragment whose activityList backs every count and row; its resources and getMqttActivity()
     * supply the drawables, colours, strings and inflation context.
     */
    final ActivitiesFragment adapter;

    ActivityListAdapter(ActivitiesFragment adapter) {this.adapter = adapter; }

    private SCActivity getActivityAt(final int position) {
        // The cast requires every element of the list to be an SCActivity, and a position outside
        // the list throws from get().
        return (SCActivity) adapter.activityList.getList().get(position);
    }

    @Override
    public final int getCount() {
        return adapter.activityList.getList().size();
    }

    @Override
    public final Object getItem(final int position) {
        return getActivityAt(position);
    }

    @Override
    public final long getItemId(final int position) {
        // The position doubles as the id, so ids change whenever items move in the list.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, final ViewGroup parent) {

        // The new holder is not stored here; it is read back below through convertView.getTag(),
        // so a recycled view reuses the holder made when it was first inflated.
        if(convertView == null) {
            convertView = View.inflate(adapter.getMqttActivity().getApplicationContext(), R.layout.item_list_activity, null);
            new ActivityViewHolder(this, convertView);
        }

        final ActivityViewHolder viewHolder = (ActivityViewHolder)convertView.getTag();
        final SCActivity activity = getActivityAt(position);

        // Both images and both texts are set on every call, because a recycled view still shows
        // the previous row's values.
        viewHolder.iconImageView.setImageDrawable(viewHolder.owner.adapter.getResources().getDrawable(activity.getIcon()));
        viewHolder.colorImageView.setImageDrawable(viewHolder.owner.adapter.getResources().getDrawable(activity.getColorIcon()));

        viewHolder.text1View.setText(activity.getNameUpperCase(viewHolder.owner.adapter.getMqttActivity()));
        viewHolder.text2View.setText(viewHolder.owner.adapter.getString(activity.geText1Resource()));

        // Each branch sets all three toggled properties, so a recycled row never keeps the other
        // style.
        if(activity.isDefault()) {
            viewHolder.dotsImageView.setVisibility(View.GONE);
            viewHolder.plusButton.setVisibility(View.VISIBLE);
            viewHolder.mainLayout.setBackgroundColor(viewHolder.owner.adapter.getResources().getColor(R.color.black20));
        } else {
            viewHolder.dotsImageView.setVisibility(View.VISIBLE);
            viewHolder.plusButton.setVisibility(View.GONE);
            viewHolder.mainLayout.setBackgroundColor(viewHolder.owner.adapter.getResources().getColor(R.color.transparent));
        }

        // A new listener is attached on each bind, so the plus button acts on the activity now at
        // this position, not the one the view first showed.
        viewHolder.plusButton.setOnClickListener(new ActivityItemClickListener2(this, activity));

        Utils.applyFontRecursive(adapter.getMqttActivity(), convertView, Utils.defaultFont);
        return convertView;
    }

    @Override
    public final boolean isEnabled(final int position) {

        // Starts as false, so a position whose lookup throws, such as one past the end, is
        // reported as not enabled instead of crashing.
        boolean ret = false;

        try {
            final SCActivity activity = getActivityAt(position);
            ret = !activity.isDefault();
        } catch (final Exception e) {
            e.printStackTrace();
        }

        return ret;
    }

}
