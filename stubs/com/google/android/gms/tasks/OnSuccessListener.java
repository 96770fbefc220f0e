// Stand-in for Google Play services Tasks: success listener. Written in Java on purpose: a Task<Void>
// succeeds with a null result, and a Kotlin lambda for a Java SAM takes it as a platform type, where a
// Kotlin fun interface would make the lambda reject the null (e.g. `signOut().addOnSuccessListener { }`).
package com.google.android.gms.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
