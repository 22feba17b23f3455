// Stand-in for the Appnext SDK (an ad service that can't be reached here): only what the app calls.
package com.appnext.core.callbacks;

public interface OnAdClosed {
    void onAdClosed();
}
