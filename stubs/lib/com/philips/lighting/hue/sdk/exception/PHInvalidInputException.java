// Stand-in for the Philips Hue SDK (not served): a request that could not be built from its input.
package com.philips.lighting.hue.sdk.exception;

/**
 * Thrown when a request body could not be built from the given object.
 */
public class PHInvalidInputException extends Exception {

    public PHInvalidInputException() {
        super("Invalid input");
    }
}
