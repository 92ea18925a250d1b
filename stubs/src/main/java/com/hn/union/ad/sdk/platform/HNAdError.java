// Stand-in for the ad SDK's error (not the SDK): a code and a message.
package com.hn.union.ad.sdk.platform;

public class HNAdError {

    private final int mCode;
    private final String mMsg;

    public HNAdError(int code, String msg) {
        mCode = code;
        mMsg = msg;
    }

    public String getErrorMsg() {
        return mMsg;
    }

    @Override
    public String toString() {
        return "HNAdError{code=" + mCode + ", msg=" + mMsg + "}";
    }
}
