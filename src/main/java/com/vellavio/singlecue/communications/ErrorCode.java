package com.vellavio.singlecue.communications;

public final class ErrorCode
{

    protected ErrorCode()
    {
    }

    public static final int ERROR_A = 1;
    public static final int ERROR_B = 3;
    public static final int ERROR_C = 4;
    public static final int ERROR_D = 5;
}
