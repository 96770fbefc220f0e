package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovex.milyoncu.view.customviews.BackfillerImageView;

/**
 * Binds a background image, an image and four labels; every field is non-null once bind returns.
 */
public final class GameInfoPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final BackfillerImageView backgroundImage;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  private GameInfoPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull BackfillerImageView backgroundImage, @NonNull ImageView imageView,
      @NonNull TextView label1, @NonNull TextView label2, @NonNull TextView label3,
      @NonNull TextView label4) {
    this.rootView = rootView;
    this.backgroundImage = backgroundImage;
    this.imageView = imageView;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.label4 = label4;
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
    // The six views are required and are looked up in field order; the first missing one ends the
    // search.
    missingId: {
      id = 2131362654;
      BackfillerImageView backgroundImage = ViewBindings.findChildViewById(rootView, id);
      if (backgroundImage == null) {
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
      TextView label3 = ViewBindings.findChildViewById(rootView, id);
      if (label3 == null) {
        break missingId;
      }

      id = 2131363328;
      TextView label4 = ViewBindings.findChildViewById(rootView, id);
      if (label4 == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws after all six lookups succeed.
      return new GameInfoPanelBinding((ConstraintLayout) rootView, backgroundImage, imageView,
          label1, label2, label3, label4);
    }
    // getResourceName itself throws if the id is not known to the resources, replacing the
    // intended message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
