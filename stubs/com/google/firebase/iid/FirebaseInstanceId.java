package com.google.firebase.iid;

import java.util.UUID;

/**
 * Stand-in for Google's push service (not served for this API): one instance token a run.
 */
public class FirebaseInstanceId {
    private static final FirebaseInstanceId instance = new FirebaseInstanceId();
    private final String token = UUID.randomUUID().toString();

    public static FirebaseInstanceId getInstance() {
        return instance;
    }

    public String getToken() {
        return token;
    }
}
