// A plain stand-in for Firebase dynamic links' PendingDynamicLinkData (com.google.firebase.dynamiclinks), which
// can't be had here: the link that FirebaseDynamicLinks.getDynamicLink found in an intent.
package com.google.firebase.dynamiclinks;

import android.net.Uri;

public class PendingDynamicLinkData {
    private final Uri link;

    PendingDynamicLinkData(Uri link) {
        this.link = link;
    }

    public Uri getLink() {
        return link;
    }
}
