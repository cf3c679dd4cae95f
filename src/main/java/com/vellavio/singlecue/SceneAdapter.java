/*
 * List adapter for the scene screen that reads the fragment's scenes list directly and keeps no
 * copy of its own. Every notifyDataSetChanged sorts that list with SceneComparator before the
 * views refresh, so selected scenes lead in selection order and the rest follow by name. getView
 * inflates a selected row with an icon and delete button, or an available row with test and icon
 * buttons. Each button's click listener forwards its scene to actionListener. countSelected and
 * sumIconBits summarise the selected scenes for the fragment's visibility checks and the icon
 * picker.
 */
package com.vellavio.singlecue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.vellavio.singlecue.model.philips_hue.PhilipsHueScene;

import java.util.Collections;
import java.util.Iterator;

final class SceneAdapter extends BaseAdapter {
    /**
     * Set through setActionListener after construction. Row click listeners read it at click time,
     * so it must be set before any row is tapped.
     */
    SceneEventListener actionListener;
    final HueSceneFragment fragment;
    private LayoutInflater inflater = null;

    public SceneAdapter(HueSceneFragment fragment, Context context) {
        this.fragment = fragment;
        // "layout_inflater" is the Context.LAYOUT_INFLATER_SERVICE name.
        Object service = context.getSystemService("layout_inflater");
        this.inflater = (LayoutInflater) service;
        // Sorting here orders the scenes loaded before the adapter existed.
        this.sortScenes();
    }

    private void sortScenes() {
        Collections.sort(this.fragment.scenes, new SceneComparator());
    }

    /**
     * Counts scenes flagged selected. An empty list gives 0, which keeps Next, swipe and Done
     * hidden.
     */
    public final int countSelected() {
        int count = 0;
        Iterator iterator = this.fragment.scenes.iterator();

        while (true) {
            while (iterator.hasNext()) {
                PhilipsHueScene scene = (PhilipsHueScene) iterator.next();
                if (scene.isSelected()) {
                    ++count;
                }
            }

            return count;
        }
    }

    public final void setActionListener(SceneEventListener listener) {
        this.actionListener = listener;
    }

    /**
     * Adds the icon bit numbers of selected scenes only; for example, selected scenes with 2 and 8
     * plus an unselected one with 4 give 10.
     */
    public final int sumIconBits() {
        int sum = 0;
        Iterator iterator = this.fragment.scenes.iterator();

        while (true) {
            while (iterator.hasNext()) {
                PhilipsHueScene scene = (PhilipsHueScene) iterator.next();
                if (scene.isSelected()) {
                    int newSum = sum + scene.getIconBitNum();
                    sum = newSum;
                }
            }

            return sum;
        }
    }

    @Override
    public final int getCount() {
        return this.fragment.scenes.size();
    }

    /**
     * Returns the position itself, not the scene, so callers that need the scene read
     * fragment.scenes.
     */
    @Override
    public final Object getItem(int position) {
        return position;
    }

    @Override
    public final long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        // convertView is not reused. Each call inflates a new row in the layout that matches the
        // scene's current selection state.
        SceneViewHolder holder = new SceneViewHolder();
        PhilipsHueScene scene = (PhilipsHueScene) this.fragment.scenes.get(position);
        View row;
        if (scene.isSelected()) {
            int layoutRes = R.layout.merge_ph_selected_scene;
            row = this.inflater.inflate(layoutRes, (ViewGroup) null);
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, giving full list width and content
            // height. They are set here because inflating with a null parent leaves the row
            // without list layout params.
            int width = -1;
            int height = -2;
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, height);
            row.setLayoutParams(params);
            int nameId = R.id.tv1;
            holder.nameView = (TextView) row.findViewById(nameId);
            int iconId = R.id.icone_iv;
            holder.iconView = (ImageView) row.findViewById(iconId);
            int deleteId = R.id.delete_ib;
            holder.deleteButton = (ImageButton) row.findViewById(deleteId);
            TextView nameView = holder.nameView;
            String displayName = scene.getPhSeneDisplayName();
            nameView.setText(displayName);
            ImageView iconView = holder.iconView;
            int iconResource = scene.getIconResource();
            iconView.setImageResource(iconResource);
            ImageButton deleteButton = holder.deleteButton;
            // Each listener holds this scene object, so a tap acts on the scene the row was drawn
            // for even after a re-sort.
            DeleteClickListener deleteListener = new DeleteClickListener(this, scene);
            deleteButton.setOnClickListener(deleteListener);
        } else {
            int layoutRes = R.layout.merge_ph_avail_scene;
            row = this.inflater.inflate(layoutRes, (ViewGroup) null);
            int width = -1;
            int height = -2;
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, height);
            row.setLayoutParams(params);
            int nameId = R.id.tv1;
            holder.nameView = (TextView) row.findViewById(nameId);
            int testId = R.id.test_btn_tv;
            holder.testButton = (TextView) row.findViewById(testId);
            int iconButtonId = R.id.image_btn1;
            holder.iconButton = (ImageButton) row.findViewById(iconButtonId);
            TextView nameView = holder.nameView;
            String displayName = ((PhilipsHueScene) this.fragment.scenes.get(position)).getPhSeneDisplayName();
            nameView.setText(displayName);
            TextView testButton = holder.testButton;
            // The test button activates the scene on the bridge through onActivate without
            // selecting it.
            ActivateClickListener activateListener = new ActivateClickListener(this, scene);
            testButton.setOnClickListener(activateListener);
            ImageButton iconButton = holder.iconButton;
            SelectClickListener selectListener = new SelectClickListener(this, scene);
            iconButton.setOnClickListener(selectListener);
        }

        return row;
    }

    @Override
    public final void notifyDataSetChanged() {
        // Sorting before super.notifyDataSetChanged means every refresh, including those from the
        // listeners, draws the sorted list. The positions getView receives index that sorted
        // order.
        this.sortScenes();
        super.notifyDataSetChanged();
    }
}
