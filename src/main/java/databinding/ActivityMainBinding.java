/*
 * Gives typed access to the activity_main layout. inflate inflates the layout, then bind looks up
 * its four required child views by id and wraps them together with the LinearLayout root. If any
 * of those views is absent, bind throws a NullPointerException that names its id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.prirovex.milyoncu.R;
import java.lang.NullPointerException;
import java.lang.Override;
import java.lang.String;

/**
 * All fields are final and set once in the private constructor; instances come only from bind.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final LinearLayout lytAdmobContainer;

  @NonNull
  public final LinearLayout lytAppodealContainer;

  private ActivityMainBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout container,
      @NonNull FrameLayout contentFrame, @NonNull LinearLayout lytAdmobContainer,
      @NonNull LinearLayout lytAppodealContainer) {
    this.rootView = rootView;
    this.container = container;
    this.contentFrame = contentFrame;
    this.lytAdmobContainer = lytAdmobContainer;
    this.lytAppodealContainer = lytAppodealContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards; passing attachToParent as true
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so breaking out leaves id at the view that was absent,
    // for example R.id.contentFrame when only that view is missing.
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.contentFrame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.lytAdmobContainer;
      LinearLayout lytAdmobContainer = ViewBindings.findChildViewById(rootView, id);
      if (lytAdmobContainer == null) {
        break missingId;
      }

      id = R.id.lytAppodealContainer;
      LinearLayout lytAppodealContainer = ViewBindings.findChildViewById(rootView, id);
      if (lytAppodealContainer == null) {
        break missingId;
      }

      // The root view itself must be a LinearLayout for this cast to succeed.
      return new ActivityMainBinding((LinearLayout) rootView, container, contentFrame,
          lytAdmobContainer, lytAppodealContainer);
    }
    // getResourceName gives the full package:type/entry name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
