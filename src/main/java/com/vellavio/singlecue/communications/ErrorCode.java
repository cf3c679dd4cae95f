/*
 * Nonzero codes stored in ConnectionError; MqttCommandClient treats any nonzero code as failure, 0
 * as none.
 */
package com.vellavio.singlecue.communications;

public final class ErrorCode
{

    protected ErrorCode()
    {
    }

    public static final int TIMEOUT = 1;
    public static final int MISSING_PAYLOAD = 3;
    public static final int NO_PAIRING = 4;
    public static final int UPDATING = 5;
}
