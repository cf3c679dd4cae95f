package com.vellavio.singlecue.components;

/**
 * Scroll listener that MyScrollView accepts.
 */
public interface OnScrollViewListener {
}
