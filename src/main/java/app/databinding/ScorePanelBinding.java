/*
 * Binds a coin image, an image held as the BackfillerImageView subtype, a mask image and four text
 * views under a ConstraintLayout root. inflate creates the layout from its resource and always
 * finishes through bind, so both entry points check the same seven ids. bind creates the instance
 * only when every id resolves, and otherwise throws a NullPointerException naming the first
 * missing one.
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

import com.prirovex.milyoncu.view.customviews.BackfillerImageView;

public final class ScorePanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivCoin;

  @NonNull
  public final BackfillerImageView ivImage;

  @NonNull
  public final ImageView ivImageMask;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView tvPoints;

  private ScorePanelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivCoin,
      @NonNull BackfillerImageView ivImage, @NonNull ImageView ivImageMask,
      @NonNull TextView label1, @NonNull TextView label2, @NonNull TextView label3,
      @NonNull TextView tvPoints) {
    this.rootView = rootView;
    this.ivCoin = ivCoin;
    this.ivImage = ivImage;
    this.ivImageMask = ivImageMask;
    this.label1 = label1;
    this.label2 = label2;
    this.label3 = label3;
    this.tvPoints = tvPoints;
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
  public static ScorePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The parent is given to the inflater only for layout params, and attachToRoot false keeps the
    // new root detached at this point.
    View root = inflater.inflate(2131558841, parent, false);
    // Choosing attachToRoot true requires a non-null parent, since addView is called on it.
    if (attachToRoot) {
      parent.addView(root);
    }
    // Binding the inflated root means getRoot returns the new layout even after it has been added
    // to parent.
    return ScorePanelBinding.bind(root);
  }

  /**
   * Binds the child views of {@code rootView}.
   *
   * @throws java.lang.NullPointerException when a required child view is missing.
   */
  @NonNull
  public static ScorePanelBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // The lookups run in declaration order, and the first null ends the block with id naming that
    // view.
    missingId: {
      id = 2131362641;
      ImageView ivCoin = ViewBindings.findChildViewById(rootView, id);
      if (ivCoin == null) {
        break missingId;
      }

      // From this id on, the six ids match those GameInfoPanelBinding uses, in the same order.
      // Here the view under 2131362655 is held as ivImageMask and the one under 2131363326 as
      // label3.
      id = 2131362654;
      BackfillerImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = 2131362655;
      ImageView ivImageMask = ViewBindings.findChildViewById(rootView, id);
      if (ivImageMask == null) {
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
      TextView tvPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvPoints == null) {
        break missingId;
      }

      // Four TextView arguments sit side by side, so swapping them would compile but bind the
      // labels and points to the wrong fields.
      return new ScorePanelBinding((ConstraintLayout) rootView, ivCoin, ivImage,
          ivImageMask, label1, label2, label3, tvPoints);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
