/*
 * Binds six child views of a ConstraintLayout root into final fields: an image held as the
 * BackfillerImageView subtype, a plain image, and four text views. bind looks them up by id in
 * declaration order and calls the private constructor only when all six are present. Otherwise it
 * throws, naming the first id that is missing. ComposedPanelBinding reaches this class by calling
 * bind on its first included view, so a failure here also aborts that binding.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovex.milyoncu.view.customviews.BackfillerImageView;

public final class GameInfoPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BackfillerImageView ivImage;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPoints;

  private GameInfoPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull BackfillerImageView ivImage, @NonNull ImageView imageView,
      @NonNull TextView label1, @NonNull TextView label2, @NonNull TextView tvName,
      @NonNull TextView tvPoints) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.imageView = imageView;
    this.label1 = label1;
    this.label2 = label2;
    this.tvName = tvName;
    this.tvPoints = tvPoints;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Binds the child views of {@code rootView}.
   *
   * @throws java.lang.NullPointerException when a required child view is missing.
   */
  @NonNull
  public static GameInfoPanelBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = 2131362654;
      // findChildViewById is generic, so the BackfillerImageView type comes from the assignment
      // target. A view of a different class under this id passes the null check and then fails
      // with ClassCastException at this assignment.
      BackfillerImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = 2131362655;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = 2131363312;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = 2131363313;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = 2131363326;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = 2131363328;
      TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      // The four TextView arguments are positional and share one type, so swapping two of them
      // would still compile but would wire the fields to the wrong labels.
      return new GameInfoPanelBinding((ConstraintLayout) rootView, ivImage, imageView,
          label1, label2, tvName, tvPoints);
    }
    // id still holds the value set just before the lookup that failed, so getResourceName turns
    // exactly that id into the name used in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
