/*
 * Declares an empty model type with no fields or methods.
 */
package com.vellavio.singlecue.model;

public class FunctionType {
}
