/*
 * Comparator used by FunctionList.getSourceList to rank source functions by what their ids contain
 * and then by name.
 */
package com.vellavio.singlecue.model;

import java.util.Comparator;

class FunctionList$3 implements Comparator<Function> {
    final FunctionList this$0;

    FunctionList$3(FunctionList this$0) {
        this.this$0 = this$0;
    }

    // Orders HDMI sources first, then AV sources, then the rest by name; source_scroll goes last.
    @Override
    public int compare(Function lhs, Function rhs) {
        // Each test is a substring match on the lowercased id, so any id containing hdmi or av
        // anywhere qualifies, not only at the start.
        if (!lhs.getId().toLowerCase().contains("source_scroll")) {
            if (rhs.getId().toLowerCase().contains("source_scroll")) {
                return -1;
            }
            if (lhs.getId().toLowerCase().contains("hdmi") && !rhs.getId().toLowerCase().contains("hdmi")) {
                return -1;
            }
            if (rhs.getId().toLowerCase().contains("hdmi") && !lhs.getId().toLowerCase().contains("hdmi")) {
                return 1;
            }
            // Reached only when both ids or neither contain hdmi. For example, source_av_1 sorts
            // before source_tv, and when both contain av their names decide.
            if (lhs.getId().toLowerCase().contains("av") && !rhs.getId().toLowerCase().contains("av")) {
                return -1;
            }
            if (rhs.getId().toLowerCase().contains("av") && !lhs.getId().toLowerCase().contains("av")) {
                return 1;
            }
            return lhs.getName().trim().toLowerCase().compareTo(rhs.getName().trim().toLowerCase());
        }
        // Any lhs containing source_scroll is placed after rhs.
        return 1;
    }
}
