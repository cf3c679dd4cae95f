/*
 * Declares no fields or methods and carries no behavior.
 */
package com.vellavio.singlecue;

public final class PlaceholderHolder {
}
