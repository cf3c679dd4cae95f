/*
 * SceneAdapter sorts the fragment's shared scenes list with this comparator on construction and on
 * every refresh.
 */
package com.vellavio.singlecue;

import com.vellavio.singlecue.model.philips_hue.PhilipsHueScene;

import java.util.Comparator;

// Selected scenes first (by selection time), then the rest by display name
final class SceneComparator implements Comparator {
    @Override
    public final int compare(Object first, Object second) {
        PhilipsHueScene firstScene = (PhilipsHueScene) first;
        PhilipsHueScene secondScene = (PhilipsHueScene) second;
        boolean selected = firstScene.isSelected();
        int result;
        // A selected scene against an unselected one sorts first (-1), and the next test is the
        // mirror case (1).
        if (selected) {
            selected = secondScene.isSelected();
            if (!selected) {
                result = -1;
                return result;
            }
        }

        selected = firstScene.isSelected();
        if (!selected) {
            selected = secondScene.isSelected();
            if (selected) {
                result = 1;
                return result;
            }
        }

        boolean bothSelected = firstScene.isSelected();
        if (bothSelected) {
            bothSelected = secondScene.isSelected();
            if (bothSelected) {
                long firstStamp = firstScene.getSelectedTimeStamp();
                long secondStamp = secondScene.getSelectedTimeStamp();
                // Earlier time stamps come first; for example, 1000 against 2500 gives -1. The
                // three-way test avoids casting a long difference to int.
                result = firstStamp < secondStamp ? -1 : (firstStamp == secondStamp ? 0 : 1);
                return result;
            }
        }

        String firstName = firstScene.getPhSeneDisplayName();
        String secondName = secondScene.getPhSeneDisplayName();
        // String.compareTo is case-sensitive, so "Relax" sorts before "bright" because uppercase
        // letters come first.
        result = firstName.compareTo(secondName);
        return result;
    }
}
