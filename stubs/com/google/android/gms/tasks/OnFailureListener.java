// Stand-in for Google Play services Tasks: failure listener (Java, like OnSuccessListener).
package com.google.android.gms.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
