/*
 * Binds four ImageViews that sit under a ConstraintLayout root. MainGameBinding binds them for its
 * layout_image include and exposes them as layoutImage. bind tries the ids in declaration order
 * and builds the instance only when all four are found. Otherwise it names the first missing id in
 * a NullPointerException.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageGridBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView btnExpand;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivImageBlur;

  @NonNull
  public final ImageView imageView4;

  private ImageGridBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView btnExpand,
      @NonNull ImageView ivImage, @NonNull ImageView ivImageBlur,
      @NonNull ImageView imageView4) {
    this.rootView = rootView;
    this.btnExpand = btnExpand;
    this.ivImage = ivImage;
    this.ivImageBlur = ivImageBlur;
    this.imageView4 = imageView4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageGridBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // Because every field is an ImageView, nothing but the id tells the lookups apart. If two of
    // them were missing, only the one checked first would appear in the message.
    missingId: {
      id = 2131362107;
      ImageView btnExpand = ViewBindings.findChildViewById(rootView, id);
      if (btnExpand == null) {
        break missingId;
      }

      id = 2131362667;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      id = 2131362668;
      ImageView ivImageBlur = ViewBindings.findChildViewById(rootView, id);
      if (ivImageBlur == null) {
        break missingId;
      }

      id = 2131362669;
      ImageView imageView4 = ViewBindings.findChildViewById(rootView, id);
      if (imageView4 == null) {
        break missingId;
      }

      // The arguments are positional and all of one type, so their order must follow the
      // constructor's parameters exactly, or the fields get swapped silently.
      return new ImageGridBinding((ConstraintLayout) rootView, btnExpand, ivImage, ivImageBlur,
          imageView4);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
