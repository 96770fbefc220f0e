/*
 * Binds a text view and a divider view inside a ConstraintLayout root. bind looks up the text
 * first and then the divider, and throws a NullPointerException naming the first id with no
 * matching child, so an instance always holds both views.
 */
package app.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TextAndDividerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final TextView prizeText;

  /**
   * The constructor takes prizeText before divider, although the fields are declared the other way
   * round. bind passes the arguments in this parameter order.
   */
  private TextAndDividerBinding(@NonNull ConstraintLayout rootView, @NonNull TextView prizeText,
      @NonNull View divider) {
    this.rootView = rootView;
    this.prizeText = prizeText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextAndDividerBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = 2131363325;
      TextView prizeText = ViewBindings.findChildViewById(rootView, id);
      if (prizeText == null) {
        break missingId;
      }

      id = 2131363386;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root cast comes after both lookups, so a root of the wrong type throws
      // ClassCastException instead of the missing-view error.
      return new TextAndDividerBinding((ConstraintLayout) rootView, prizeText, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
