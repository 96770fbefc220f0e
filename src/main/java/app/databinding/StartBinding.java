/*
 * Holds typed references to the start screen's eight child views, so callers get them without
 * looking them up. inflate builds the layout detached, adds it to the parent only when
 * attachToRoot is set, then passes the root to bind. bind looks up each child by id in order and
 * returns a binding only when all are present. A missing view ends the lookup and is reported as a
 * NullPointerException naming its resource id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.prirovex.milyoncu.R;
import com.prirovex.milyoncu.view.customviews.PerInfoView;

/**
 * Binds the start screen: the play button, the row of dialog buttons and the player panel.
 */
public final class StartBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button btnPlay;

  @NonNull
  public final Button btnSound;

  @NonNull
  public final Button btnMenu;

  @NonNull
  public final Button btnLike;

  @NonNull
  public final Button btnLeaderboard;

  @NonNull
  public final Button btnMore;

  @NonNull
  public final PerInfoView perInfoView;

  @NonNull
  public final Button btnJoinUs;

  private StartBinding(@NonNull FrameLayout rootView, @NonNull Button btnPlay,
      @NonNull Button btnSound, @NonNull Button btnMenu, @NonNull Button btnLike,
      @NonNull Button btnLeaderboard, @NonNull Button btnMore, @NonNull PerInfoView perInfoView,
      @NonNull Button btnJoinUs) {
    this.rootView = rootView;
    this.btnPlay = btnPlay;
    this.btnSound = btnSound;
    this.btnMenu = btnMenu;
    this.btnLike = btnLike;
    this.btnLeaderboard = btnLeaderboard;
    this.btnMore = btnMore;
    this.perInfoView = perInfoView;
    this.btnJoinUs = btnJoinUs;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The parent is used only to give the root layout params; the root joins the parent on the
    // next line, and only when attachToRoot is true.
    View root = inflater.inflate(R.layout.fragment_start, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return StartBinding.bind(root);
  }

  /**
   * Binds the child views of {@code rootView}.
   *
   * @throws java.lang.NullPointerException when a required child view is missing.
   */
  @NonNull
  public static StartBinding bind(@NonNull View rootView) {
    int id;
    // Each break leaves this labeled block with id set to the view that was not found, and control
    // falls to the throw below.
    missingId: {
      id = R.id.btnPlay;
      Button btnPlay = ViewBindings.findChildViewById(rootView, id);
      if (btnPlay == null) {
        break missingId;
      }

      id = R.id.btnSound;
      Button btnSound = ViewBindings.findChildViewById(rootView, id);
      if (btnSound == null) {
        break missingId;
      }

      id = R.id.btnMenu;
      Button btnMenu = ViewBindings.findChildViewById(rootView, id);
      if (btnMenu == null) {
        break missingId;
      }

      id = R.id.btnLike;
      Button btnLike = ViewBindings.findChildViewById(rootView, id);
      if (btnLike == null) {
        break missingId;
      }

      id = R.id.btnLeaderboard;
      Button btnLeaderboard = ViewBindings.findChildViewById(rootView, id);
      if (btnLeaderboard == null) {
        break missingId;
      }

      id = R.id.btnMore;
      Button btnMore = ViewBindings.findChildViewById(rootView, id);
      if (btnMore == null) {
        break missingId;
      }

      id = R.id.perInfoView;
      // The generic lookup returns the view as PerInfoView, so the layout must declare that custom
      // view under this id.
      PerInfoView perInfoView = ViewBindings.findChildViewById(rootView, id);
      if (perInfoView == null) {
        break missingId;
      }

      id = R.id.btnJoinUs;
      Button btnJoinUs = ViewBindings.findChildViewById(rootView, id);
      if (btnJoinUs == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type throws ClassCastException here.
      return new StartBinding((FrameLayout) rootView, btnPlay, btnSound, btnMenu, btnLike, btnLeaderboard, btnMore, perInfoView, btnJoinUs);
    }
    // The resource name of the last id tried goes into the exception message, for example a
    // missing btnMore is reported by its entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
