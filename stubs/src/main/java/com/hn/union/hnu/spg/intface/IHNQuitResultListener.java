// Stand-in for the SDK's quit listener type (not the SDK).
package com.hn.union.hnu.spg.intface;

public interface IHNQuitResultListener {
    void onQuit();

    void onCancel();
}
