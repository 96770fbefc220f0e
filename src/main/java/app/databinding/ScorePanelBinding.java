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

/**
 * Binds two images, a backfilling image and four labels.
 */
public final class ScorePanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final BackfillerImageView backfillerImage;

  @NonNull
  public final ImageView imageView2;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView label3;

  @NonNull
  public final TextView label4;

  private ScorePanelBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView imageView1,
      @NonNull BackfillerImageView backfillerImage, @NonNull ImageView imageView2,
      @NonNull TextView label1, @NonNull TextView label2, @NonNull TextView label3,
      @NonNull TextView label4) {
    this.rootView = rootView;
    this.imageView1 = imageView1;
    this.backfillerImage = backfillerImage;
    this.imageView2 = imageView2;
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
   * Inflates the layout without attaching it, then adds it to {@code parent} if
   * {@code attachToRoot} is {@code true}.
   */
  @NonNull
  public static ScorePanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Inflated unattached so layout parameters come from parent while adding stays under the
    // caller's control.
    View root = inflater.inflate(2131558841, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    // Binding right after inflation makes a layout missing any of the seven views fail at once.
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
    // Seven required views are looked up in field order, and the first missing one ends the
    // search.
    missingId: {
      id = 2131362641;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      // The same ids are used by the game info panel, so each layout must define its own copies of
      // these views.
      id = 2131362654;
      BackfillerImageView backfillerImage = ViewBindings.findChildViewById(rootView, id);
      if (backfillerImage == null) {
        break missingId;
      }

      id = 2131362655;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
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

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ScorePanelBinding((ConstraintLayout) rootView, imageView1, backfillerImage,
          imageView2, label1, label2, label3, label4);
    }
    // id still holds the id of the missing view when this line is reached.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
