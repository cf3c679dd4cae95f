/*
 * Orders functions by name, trimmed and lowercased, for FunctionList.getSourceListMax.
 */
package com.vellavio.singlecue.model;

import java.util.Comparator;

class FunctionList$2 implements Comparator<Function> {
    final FunctionList this$0;

    FunctionList$2(FunctionList this$0) {
        this.this$0 = this$0;
    }

    @Override
    public int compare(Function lhs, Function rhs) {
        // Leading or trailing spaces in a name do not affect its position.
        return lhs.getName().trim().toLowerCase().compareTo(rhs.getName().trim().toLowerCase());
    }
}
