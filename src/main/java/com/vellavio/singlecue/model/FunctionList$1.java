/*
 * Orders functions by id, trimmed and lowercased, for FunctionList.getSourceListMin.
 */
package com.vellavio.singlecue.model;

import java.util.Comparator;

class FunctionList$1 implements Comparator<Function> {
    final FunctionList this$0;

    FunctionList$1(FunctionList this$0) {
        this.this$0 = this$0;
    }

    @Override
    public int compare(Function lhs, Function rhs) {
        // Case-insensitive, so SOURCE_AV and source_av compare equal.
        return lhs.getId().trim().toLowerCase().compareTo(rhs.getId().trim().toLowerCase());
    }
}
