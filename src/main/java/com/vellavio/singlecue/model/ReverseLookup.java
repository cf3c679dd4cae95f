/*
 * Holds up to five Code slots plus an optional ReverseLookupQueryResult, filled through the
 * per-slot setters or the index-based setCode. getCodeSet gathers the filled slots into a Codeset.
 */
package com.vellavio.singlecue.model;

public class ReverseLookup {
    private Code mCode0;
    private Code mCode1;
    private Code mCode2;
    private Code mCode3;
    private Code mCode4;
    private ReverseLookupQueryResult mReverseLookupQueryResult;

    public ReverseLookup() {
    }

    public Code getCode0() {
        return mCode0;
    }

    public Code getCode1() {

        return mCode1;
    }

    public Code getCode2() {
        return mCode2;
    }

    public Code getCode3() {

        return mCode3;
    }

    public Code getCode4() {
        return mCode4;
    }


    /**
     * Builds a new Codeset on every call, adding non-null slots in order 0 to 4 and skipping empty
     * ones. For example, with only mCode0 and mCode2 set, the list holds those two codes in that
     * order. Adding to or removing from the returned list leaves the slots unchanged.
     */
    public Codeset getCodeSet() {
        Codeset codeset = new Codeset();
        if(mCode0!=null) {
            codeset.getList().add(mCode0);
        }

        if(mCode1!=null) {
            codeset.getList().add(mCode1);
        }

        if(mCode2!=null) {
            codeset.getList().add(mCode2);
        }

        if(mCode3!=null) {
            codeset.getList().add(mCode3);
        }

        if(mCode4!=null) {
            codeset.getList().add(mCode4);
        }

        return codeset;
    }

    public ReverseLookupQueryResult getReverseLookupQueryResult() {
        return mReverseLookupQueryResult;
    }

    /**
     * Only indexes 0 to 4 reach a slot. Any other index is ignored without error, and passing null
     * clears the chosen slot.
     */
    public void setCode(int idx, Code code) {
        if(idx==0) mCode0 = code;
        else if(idx==1) mCode1 = code;
        else if(idx==2) mCode2 = code;
        else if(idx==3) mCode3 = code;
        else if(idx==4) mCode4  =code;
    }

    public void setCode0(Code code) {
        mCode0 = code;
    }

    public void setCode1(Code code) {
        mCode1 = code;
    }

    public void setCode2(Code code) {
        mCode2 = code;
    }

    public void setCode3(Code code) {
        mCode3 = code;
    }

    public void setCode4(Code code) {
        mCode4 = code;
    }

    public void setReverseLookupQueryResult(ReverseLookupQueryResult queryResult) {
        mReverseLookupQueryResult = queryResult;
    }
}
