/*
 * Holds one infrared command of a device: its code name, a display name looked up once, an
 * optional stored Code, and optional Pronto strings with their decoded JSON arrays. getCode
 * prefers a set Pronto string over the stored Code. The Pronto setters, the decoded setters and
 * clear raise a modified flag that nothing in the class lowers again.
 */
package com.vellavio.singlecue.model;

import android.content.Context;

import org.json.JSONArray;

public class DeviceIRCode
    {
        // final fields
        private final String mDisplayName;

        private Code mCode;
        private String mCodeName;
        private String mPronto;
        private String mPronto2;
        private boolean mModified;
        private JSONArray mDecoded;
        private JSONArray mDecoded2;


        public DeviceIRCode(Context context, String name, Code code)
        {
            mCode = code;
            mCodeName = name;
            // Resolved once from the initial name; a later setCodeName leaves this display name as
            // it was.
            mDisplayName = DeviceCodesHelper.getInstance(context).getDisplayName(name);
            mPronto = null;
            mPronto2 = null;
            mDecoded = null;
            mDecoded2 = null;
            mModified = false;
        }

        /**
         * Builds a new Code on every call from mPronto alone, with an empty second code, a minimum
         * repeat of 1 and the current code name.
         */
        private Code getProntoCode()
        {
            Code pc = new Code();
            pc.setCode1(mPronto);
            pc.setCode2("");
            pc.setMinRepeat(1);
            pc.setName(mCodeName);
            return pc;
        }

        /**
         * Drops the stored Code and all Pronto and decoded data. Raising the flag is what lets
         * isCleared tell this state apart from an entry that never had a code.
         */
        public void clear()
        {
            mPronto = null;
            mPronto2 = null;
            mDecoded = null;
            mDecoded2 = null;
            mCode = null;
            mModified = true;
        }

        public Code getCode()
        {
            return hasPronto() ? getProntoCode() : mCode;
        }

        public String getCodeName()
        {
            return mCodeName;
        }

        public JSONArray getDecoded()
        {
            return mDecoded;
        }

        public JSONArray getDecoded2()
        {
            return mDecoded2;
        }

        public String getDisplayName()
        {
            return mDisplayName;
        }

        public int getIcon(Context context)
        {
            return DeviceCodesHelper.getInstance(context).getIcon(mCodeName);
        }

        public String getPronto()
        {
            return mPronto;
        }

        public String getPronto2()
        {
            return mPronto2;
        }

        public boolean hasCode()
        {
            return mCode != null;
        }

        public boolean hasPronto()
        {
            return mPronto != null;
        }

        public boolean isCleared()
        {
            // Also true when a Pronto or decoded setter ran earlier and setCode(null) then left no
            // code and no Pronto, because the flag alone records that a change happened.
            return mCode == null && mPronto == null && mModified;
        }

        public boolean isModified()
        {
            return mModified;
        }

        /**
         * Leaves the modified flag untouched, unlike the Pronto and decoded setters.
         */
        public void setCode(Code code)
        {
            mCode = code;
        }

        public void setCodeName(String name)
        {
            mCodeName = name;
        }

        public void setDecoded(JSONArray decoded)
        {
            mDecoded = decoded;
            mModified = true;
        }

        public void setDecoded2(JSONArray decoded)
        {
            mDecoded2 = decoded;
            mModified = true;
        }

        public void setPronto(String pronto)
        {
            mPronto = pronto;
            mModified = true;
        }

        public void setPronto2(String pronto)
        {
            mPronto2 = pronto;
            mModified = true;
        }
    }
