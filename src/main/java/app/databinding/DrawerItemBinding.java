package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.prirovex.milyoncu.R;

/**
 * Binds a menu row: an icon, a text and a switch. The layout's children are inflated into the
 * given parent, which becomes the root.
 */
public final class DrawerItemBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ImageView ivIcon;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final CompoundButton swSwitch;

  private DrawerItemBinding(@NonNull View rootView, @NonNull ImageView ivIcon,
      @NonNull TextView tvText, @NonNull CompoundButton swSwitch) {
    this.rootView = rootView;
    this.ivIcon = ivIcon;
    this.tvText = tvText;
    this.swSwitch = swSwitch;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout's children directly into {@code parent} and binds {@code parent}.
   */
  @NonNull
  public static DrawerItemBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent must be non-null, because the children are attached to it.
    inflater.inflate(R.layout.drawer_item, parent);
    // The parent itself is bound, since it now holds the inflated children.
    return DrawerItemBinding.bind(parent);
  }

  /**
   * Binds the child views of {@code rootView}.
   *
   * @throws java.lang.NullPointerException when a required child view is missing.
   */
  @NonNull
  public static DrawerItemBinding bind(@NonNull View rootView) {
    int id;
    // The lookup stops at the first missing view, whose id is then named in the exception.
    missingId: {
      id = R.id.ivIcon;
      ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.swSwitch;
      CompoundButton swSwitch = ViewBindings.findChildViewById(rootView, id);
      if (swSwitch == null) {
        break missingId;
      }

      // swSwitch is typed as CompoundButton, so any CompoundButton under that id binds.
      return new DrawerItemBinding(rootView, ivIcon, tvText, swSwitch);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
