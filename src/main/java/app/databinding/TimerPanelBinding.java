/*
 * Holds the views of the player panel under a ConstraintLayout root: a custom info view, two icons
 * and a circular progress bar. MainGameBinding calls this bind on its player_panel_view include
 * and keeps the result as playerPanelView. bind checks the ids in order and creates the instance
 * only when all four resolve. Otherwise it reports the first missing id.
 */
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
 * Binds the game info view, the back arrow, the sound icon and the circular timer.
 */
public final class TimerPanelBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final GameInfoView gameInfoView;

  @NonNull
  public final ImageView ivBackArrow;

  @NonNull
  public final ImageView ivSound;

  @NonNull
  public final CircularProgressBar customProgressBar;

  private TimerPanelBinding(@NonNull ConstraintLayout rootView, @NonNull GameInfoView gameInfoView,
      @NonNull ImageView ivBackArrow, @NonNull ImageView ivSound,
      @NonNull CircularProgressBar customProgressBar) {
    this.rootView = rootView;
    this.gameInfoView = gameInfoView;
    this.ivBackArrow = ivBackArrow;
    this.ivSound = ivSound;
    this.customProgressBar = customProgressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TimerPanelBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = 2131362371;
      GameInfoView gameInfoView = ViewBindings.findChildViewById(rootView, id);
      if (gameInfoView == null) {
        break missingId;
      }

      id = 2131362636;
      ImageView ivBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivBackArrow == null) {
        break missingId;
      }

      id = 2131362673;
      ImageView ivSound = ViewBindings.findChildViewById(rootView, id);
      if (ivSound == null) {
        break missingId;
      }

      id = 2131363098;
      // The CircularProgressBar type comes from the assignment, so a view of another class under
      // this id fails with ClassCastException rather than returning null.
      CircularProgressBar customProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (customProgressBar == null) {
        break missingId;
      }

      // The two ImageView arguments are positional, so swapping them would quietly exchange
      // ivBackArrow and ivSound.
      return new TimerPanelBinding((ConstraintLayout) rootView, gameInfoView, ivBackArrow, ivSound,
          customProgressBar);
    }
    // An exception thrown here propagates out of MainGameBinding.bind unchanged, so the message
    // names this panel's missing child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
