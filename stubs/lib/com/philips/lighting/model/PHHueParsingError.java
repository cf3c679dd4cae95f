// Stand-in for the Philips Hue SDK (not served): a part of a bridge answer that could not be read.
package com.philips.lighting.model;

/**
 * Describes a bridge response the SDK could not parse; passed to PHSDKListener.onParsingErrors.
 */
public final class PHHueParsingError {
    private final String message;

    public PHHueParsingError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
