// Stand-in for androidx.viewbinding.ViewBinding. Not the AndroidX library.
package androidx.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;

public interface ViewBinding {
    @NonNull
    View getRoot();
}
