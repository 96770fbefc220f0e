// Stand-in for Google Play services Tasks: completion listener (Java, like OnSuccessListener).
package com.google.android.gms.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
