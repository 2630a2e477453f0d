// A plain stand-in for Firebase instance id's InstanceIdResult (com.google.firebase.iid), which can't be had
// here: the push token that FirebaseInstanceId.getInstanceId answers.
package com.google.firebase.iid;

public interface InstanceIdResult {
    String getToken();
}
