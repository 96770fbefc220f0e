/*
 * Collects five help button views of one ConstraintLayout root into final fields. bind checks each
 * id in a fixed order and stops at the first one with no matching child, throwing a
 * NullPointerException that names it. MainGameBinding calls this bind on its help_btns include, so
 * one missing button here aborts binding the whole main game screen.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovex.milyoncu.view.customviews.HelpBtnView;

public final class HelpButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HelpBtnView btnEyeShow;

  @NonNull
  public final HelpBtnView btnFiftyFifty;

  @NonNull
  public final HelpBtnView btnGenius;

  @NonNull
  public final HelpBtnView btnRefresh;

  @NonNull
  public final HelpBtnView btnTwoAttempts;

  private HelpButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull HelpBtnView btnEyeShow, @NonNull HelpBtnView btnFiftyFifty,
      @NonNull HelpBtnView btnGenius, @NonNull HelpBtnView btnRefresh,
      @NonNull HelpBtnView btnTwoAttempts) {
    this.rootView = rootView;
    this.btnEyeShow = btnEyeShow;
    this.btnFiftyFifty = btnFiftyFifty;
    this.btnGenius = btnGenius;
    this.btnRefresh = btnRefresh;
    this.btnTwoAttempts = btnTwoAttempts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HelpButtonsBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // The lookup order sets which id is reported when more than one button is missing, because the
    // first null leaves the block at once.
    missingId: {
      id = 2131362076;
      HelpBtnView btnEyeShow = ViewBindings.findChildViewById(rootView, id);
      if (btnEyeShow == null) {
        break missingId;
      }

      id = 2131362077;
      HelpBtnView btnFiftyFifty = ViewBindings.findChildViewById(rootView, id);
      if (btnFiftyFifty == null) {
        break missingId;
      }

      id = 2131362080;
      HelpBtnView btnGenius = ViewBindings.findChildViewById(rootView, id);
      if (btnGenius == null) {
        break missingId;
      }

      id = 2131362092;
      HelpBtnView btnRefresh = ViewBindings.findChildViewById(rootView, id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = 2131362104;
      HelpBtnView btnTwoAttempts = ViewBindings.findChildViewById(rootView, id);
      if (btnTwoAttempts == null) {
        break missingId;
      }

      // All five arguments are HelpBtnView, so only their position ties each one to its field.
      // Reordering them would compile but attach each field to a different button.
      return new HelpButtonsBinding((ConstraintLayout) rootView, btnEyeShow, btnFiftyFifty,
          btnGenius, btnRefresh, btnTwoAttempts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
