package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Combines two included layouts, each held as its own binding instead of as plain views.
 */
public final class ComposedPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GameInfoPanelBinding first;

  @NonNull
  public final IconTextBinding second;

  private ComposedPanelBinding(@NonNull ConstraintLayout rootView,
      @NonNull GameInfoPanelBinding first, @NonNull IconTextBinding second) {
    this.rootView = rootView;
    this.first = first;
    this.second = second;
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
  public static ComposedPanelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Inflating with attachToRoot false still lets parent supply layout parameters without adding
    // the view yet.
    View root = inflater.inflate(2131558834, parent, false);
    if (attachToRoot) {
      // When attachToRoot is true parent must not be null, or this call throws.
      parent.addView(root);
    }
    return ComposedPanelBinding.bind(root);
  }

  /**
   * Binds the child views of {@code rootView}, including the two included layouts.
   *
   * @throws java.lang.NullPointerException when a required child view is missing.
   */
  @NonNull
  public static ComposedPanelBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = 2131362372;
      View first = ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }
      // The included view becomes the root of the nested binding, so any view missing inside it
      // raises that binding's error, not this one's.
      GameInfoPanelBinding binding_first = GameInfoPanelBinding.bind(first);

      id = 2131362373;
      View second = ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }
      // The second include is bound only after the first succeeded.
      IconTextBinding binding_second = IconTextBinding.bind(second);

      return new ComposedPanelBinding((ConstraintLayout) rootView, binding_first, binding_second);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
