/*
 * Binds a LevelPanelView and a divider view inside a ConstraintLayout root. MainGameBinding calls
 * this bind for its v_level_panel_container include. Both ids must resolve, or bind throws a
 * NullPointerException with the name of the first missing one.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovex.milyoncu.view.customviews.LevelPanelView;

public final class LevelBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LevelPanelView levelPanelView;

  @NonNull
  public final View divider;

  private LevelBarBinding(@NonNull ConstraintLayout rootView, @NonNull LevelPanelView levelPanelView,
      @NonNull View divider) {
    this.rootView = rootView;
    this.levelPanelView = levelPanelView;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LevelBarBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = 2131362196;
      LevelPanelView levelPanelView = ViewBindings.findChildViewById(rootView, id);
      if (levelPanelView == null) {
        break missingId;
      }

      id = 2131363380;
      // divider is typed as a plain View, so any view class under this id is accepted. Only its
      // absence fails.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root cast happens after both lookups, so a root of the wrong type surfaces as
      // ClassCastException.
      return new LevelBarBinding((ConstraintLayout) rootView, levelPanelView, divider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
