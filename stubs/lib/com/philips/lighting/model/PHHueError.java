// Stand-in for the Philips Hue SDK (not served): a bridge error and the SDK's error codes, written
// from the app's callers.
package com.philips.lighting.model;

/**
 * One error reported by a bridge ("type", "address", "description" of a CLIP error entry), and
 * the codes the SDK passes to PHSDKListener.onError and the API listeners.
 */
public final class PHHueError {
    /** The bridge did not answer a heartbeat. */
    public static final int BRIDGE_NOT_RESPONDING = 22;
    /** connect was called for an access point that is already connected. */
    public static final int BRIDGE_ALREADY_CONNECTED = 27;
    /** A local request failed (bad input, transport or parsing). */
    public static final int INTERNAL_ERROR = 42;
    /** A request was built from a null input. */
    public static final int INVALID_INPUT = 44;
    /** The bridge gave no usable response. */
    public static final int NO_CONNECTION = 46;
    /** The bridge's answer had neither a success nor an error entry. */
    public static final int UNABLE_TO_PARSE = 52;
    /** The bridge's own error type while its link button has not been pressed. */
    public static final int LINK_BUTTON_NOT_PRESSED = 101;
    /** A bridge search found no bridge. */
    public static final int NO_BRIDGE_FOUND = 1157;
    /** Push-link authentication ran out of time. */
    public static final int AUTHENTICATION_FAILED = 1158;

    private final int code;
    private final String message;
    private final String address;

    public PHHueError(int code, String message, String address) {
        this.code = code;
        this.message = message;
        this.address = address;
    }

    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    /** The resource path the error refers to, e.g. "/lights/1/state/bri". */
    public String getAddress() {
        return address;
    }
}
