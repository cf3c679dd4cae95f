package com.vellavio.singlecue;

import com.vellavio.singlecue.components.OnToggleChangeListener;
import com.vellavio.singlecue.components.ToggleImageButton;
import com.vellavio.singlecue.model.ActivityDefaultType;

/**
 * The listener for icon selection. Clears all icon selection, selects only the current icon
 * and sets it as the custom icon of the edited activity.
 */
final class IconSelectionListener implements OnToggleChangeListener {

    private ActivityCustomizeFragment owner;

    IconSelectionListener(ActivityCustomizeFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onToggleChanged(ToggleImageButton toggleImageButton, boolean newValue) {
        // This clears every icon button, then checks only the tapped one, as color selection does.
        for (int i = 0; i < owner.iconButtons.length; i++) {
            owner.iconButtons[i].setCheckedNoUpdate(false);
        }

        toggleImageButton.setCheckedNoUpdate(true);

        String tag = (String) toggleImageButton.getTag();
        // Icon tags are offset by 1000. Tag "1003" looks up getIconByNum(3), but 1003 itself is
        // stored as the custom icon number.
        int iconNumber = Integer.parseInt(tag);
        int iconId = ActivityDefaultType.getIconByNum(iconNumber - 1000);
        owner.iconImageView.setImageDrawable(owner.getResources().getDrawable(iconId));
        owner.activity.setCustomIconNumber(iconNumber);
    }

}
