// Stand-in for the SDK's custom data listener type (not the SDK).
package com.hn.union.ad.sdk.platform;

public interface IHNCustomListener {
    void onSuccess(String data);

    void onFail(String msg);
}
