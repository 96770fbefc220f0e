/*
 * Binds four images and a help count text view of a ConstraintLayout root. The layout can come
 * from inflate, which creates it from its layout resource, or from bind, which works on a view
 * that already exists. inflate always ends by calling bind on the root it created, so both routes
 * go through the same lookups. bind returns an instance only when every id has a child, and
 * otherwise reports the first one missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class LifelineBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final ImageView ivHelpVideoAd;

  @NonNull
  public final ImageView ivHelpX;

  @NonNull
  public final ImageView imageView4;

  @NonNull
  public final TextView tvHelpCount;

  private LifelineBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView1,
      @NonNull ImageView ivHelpVideoAd, @NonNull ImageView ivHelpX, @NonNull ImageView imageView4,
      @NonNull TextView tvHelpCount) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.ivHelpVideoAd = ivHelpVideoAd;
    this.ivHelpX = ivHelpX;
    this.imageView4 = imageView4;
    this.tvHelpCount = tvHelpCount;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout without attaching it, then adds it to {@code parent} if
   * {@code attachToRoot} is {@code true}.
   */
  @NonNull
  public static LifelineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Passing parent with attachToRoot false lets parent supply layout params for the new root
    // while keeping it detached, so it can be added separately below.
    View root = inflater.inflate(2131558836, parent, false);
    // When attachToRoot is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToRoot) {
      parent.addView(root);
    }
    // bind runs on the inflated root in both cases, so the binding's root is always the new layout
    // and never parent.
    return LifelineBinding.bind(root);
  }

  /**
   * Binds the child views of {@code rootView}.
   *
   * @throws java.lang.NullPointerException when a required child view is missing.
   */
  @NonNull
  public static LifelineBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // The lookups run in a fixed order, and the first null leaves the block with id still holding
    // that view's id for the message.
    missingId: {
      id = 2131362651;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = 2131362652;
      ImageView ivHelpVideoAd = ViewBindings.findChildViewById(rootView, id);
      if (ivHelpVideoAd == null) {
        break missingId;
      }

      id = 2131362653;
      ImageView ivHelpX = ViewBindings.findChildViewById(rootView, id);
      if (ivHelpX == null) {
        break missingId;
      }

      id = 2131362671;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      id = 2131363317;
      TextView tvHelpCount = ViewBindings.findChildViewById(rootView, id);
      if (tvHelpCount == null) {
        break missingId;
      }

      // Four of these arguments are ImageView, so only their position keeps each one tied to its
      // field.
      return new LifelineBinding((ConstraintLayout) rootView, imageView1, ivHelpVideoAd, ivHelpX,
          imageView4, tvHelpCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
