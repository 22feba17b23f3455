// Stand-in for the Appnext SDK (an ad service that can't be reached here): only what the app calls.
package com.appnext.appnextsdk.API;

public class AppnextAdRequest {
}
