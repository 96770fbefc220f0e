/*
 * Inflates the game_dialog layout and binds its two included stages. bind looks up gd_content and
 * then gd_info, binding each through its own binding class. It throws a NullPointerException
 * naming the first id it cannot find.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovex.milyoncu.R;

/**
 * Binds the game dialog: its first stage (content) and its second stage (info) under a
 * FrameLayout root.
 */
public final class GameDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GameDialogContentBinding content;

  @NonNull
  public final GameDialogInfoBinding info;

  private GameDialogBinding(@NonNull FrameLayout rootView,
      @NonNull GameDialogContentBinding content, @NonNull GameDialogInfoBinding info) {
    this.rootView = rootView;
    this.content = content;
    this.info = info;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.game_dialog, parent, false);
    // Passing attachToParent as true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return GameDialogBinding.bind(root);
  }

  @NonNull
  public static GameDialogBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.gd_content;
      View content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }
      // The content stage is bound before gd_info is looked up, so a view missing inside the
      // content stage is reported by GameDialogContentBinding before a missing gd_info would be.
      GameDialogContentBinding binding_content = GameDialogContentBinding.bind(content);

      id = R.id.gd_info;
      View info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }
      GameDialogInfoBinding binding_info = GameDialogInfoBinding.bind(info);

      // The root must be a FrameLayout for this cast.
      return new GameDialogBinding((FrameLayout) rootView, binding_content, binding_info);
    }
    // id still holds the lookup that failed, so the message names that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
