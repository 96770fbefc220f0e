package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovex.milyoncu.view.customviews.GameInfoView;
import com.prirovex.milyoncu.view.customviews.progressbar.CircularProgressBar;

/**
 * Binds the game info view, an icon, a frame and a circular progress bar.
 */
public final class TimerPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GameInfoView gameInfo;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final ImageView frame;

  @NonNull
  public final CircularProgressBar progressBar;

  private TimerPanelBinding(@NonNull ConstraintLayout rootView, @NonNull GameInfoView gameInfo,
      @NonNull ImageView icon, @NonNull ImageView frame,
      @NonNull CircularProgressBar progressBar) {
    this.rootView = rootView;
    this.gameInfo = gameInfo;
    this.icon = icon;
    this.frame = frame;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * All four views are required; the lookup stops at the first missing one and reports it by
   * resource name.
   */
  @NonNull
  public static TimerPanelBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = 2131362371;
      GameInfoView gameInfo = ViewBindings.findChildViewById(rootView, id);
      if (gameInfo == null) {
        break missingId;
      }

      id = 2131362636;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = 2131362673;
      ImageView frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = 2131363098;
      CircularProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout, whatever the child views are.
      return new TimerPanelBinding((ConstraintLayout) rootView, gameInfo, icon, frame,
          progressBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
