/*
 * Summary page of the activity-editing flow: it shows the current activity's icon, colour and name
 * and lists its editable actions. refreshContent pulls the activity from the host and fills a
 * ListView through ActionItemAdapter. Taps go to ActionItemClickListener, which hands the chosen
 * action's number back to the host. Done only reports success, while Previous closes the host with
 * a slide-right animation.
 */
package com.vellavio.singlecue;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vellavio.singlecue.Utils.Utils;
import com.vellavio.singlecue.model.SCActivity;
import com.vellavio.singlecue.pair.StringIntPair;

import java.util.List;

@SuppressLint("ValidFragment")
public final class SummaryEditFragment extends ScreenFragment {
    private SCActivity activity;
    private ImageView colorImage;
    private ListView actionList;
    private ImageView iconImage;
    private TextView titleText;

    public static SummaryEditFragment newInstance(int index) {
        return new SummaryEditFragment(index);
    }

    /**
     * With the only constructor private, instances are created through newInstance.
     */
    private SummaryEditFragment(int index) {
        super(index);
    }

    @Override
    public String getTitle() {
        return getString(R.string.activities_action_bar_title);
    }

    @Override
    public boolean isNextVisible() {
        return false;
    }

    @Override
    public boolean isDoneVisible() {
        return true;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public boolean isToolbarVisible() {
        return true;
    }

    @Override
    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public void refreshContent() {
        // Nothing is refreshed until onCreateView has bound the views.
        if (iconImage != null) {
            activity = ((ActivityCallbacks) getMqttActivity()).getScActivity();
            iconImage.setImageDrawable(getResources().getDrawable(activity.getIcon()));
            colorImage.setImageDrawable(getResources().getDrawable(activity.getColorIcon()));
            // The colour drawable is also stored as the image view's tag.
            colorImage.setTag(getResources().getDrawable(activity.getColorIcon()));
            titleText.setText(activity.getName(getMqttActivity()));
            List<String> actionList = activity.getEditActionList(getMqttActivity());
            // The rows use the pair form, because its second value identifies the action when
            // tapped; a new adapter and click listener are set on every refresh.
            List<StringIntPair> actionListNV = activity.getEditActionListNV(getMqttActivity());

            ActionItemAdapter adapter = new ActionItemAdapter(getMqttActivity(), actionListNV);

            new StringListAdapter(getMqttActivity(), actionList);
            this.actionList.setAdapter(adapter);
            this.actionList.setOnItemClickListener(new ActionItemClickListener(this));
        }
    }

    @Override
    public void onPrevious() {
        try {
            // finish comes before overridePendingTransition so the slide animation applies to this
            // exit; any exception is only printed.
            getMqttActivity().finish();
            getMqttActivity().overridePendingTransition(R.anim.trans_right_in, R.anim.trans_right_out);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onDone() {
        // This page edits nothing itself, so done just returns true.
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View ret = (View) inflater.inflate(R.layout.fragment_activities_edit_summary, container, false);
        colorImage = (ImageView) ret.findViewById(R.id.act_color_iv);
        iconImage = (ImageView) ret.findViewById(R.id.act_icon_iv);
        actionList = (ListView) ret.findViewById(R.id.act_main_lv);
        titleText = (TextView) ret.findViewById(R.id.act_title_tv);

        Utils.applyFontRecursive(getMqttActivity(), ret.findViewById(R.id.main_layout),
                Utils.defaultFont);
        // The bold font is applied after the default one so the title keeps it.
        Utils.applyFontRecursive(getMqttActivity(), ret.findViewById(R.id.act_title_tv),
                Utils.boldFont);

        super.onCreateView(inflater, container, savedInstanceState);
        return ret;
    }
}
