package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovex.milyoncu.view.customviews.HelpBtnView;

/**
 * Binds five help buttons under a ConstraintLayout root.
 */
public final class HelpButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HelpBtnView helpButton1;

  @NonNull
  public final HelpBtnView helpButton2;

  @NonNull
  public final HelpBtnView helpButton3;

  @NonNull
  public final HelpBtnView helpButton4;

  @NonNull
  public final HelpBtnView helpButton5;

  private HelpButtonsBinding(@NonNull ConstraintLayout rootView,
      @NonNull HelpBtnView helpButton1, @NonNull HelpBtnView helpButton2,
      @NonNull HelpBtnView helpButton3, @NonNull HelpBtnView helpButton4,
      @NonNull HelpBtnView helpButton5) {
    this.rootView = rootView;
    this.helpButton1 = helpButton1;
    this.helpButton2 = helpButton2;
    this.helpButton3 = helpButton3;
    this.helpButton4 = helpButton4;
    this.helpButton5 = helpButton5;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The buttons are checked from first to fifth, so the error always names the lowest-numbered
   * missing one.
   */
  @NonNull
  public static HelpButtonsBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = 2131362076;
      HelpBtnView helpButton1 = ViewBindings.findChildViewById(rootView, id);
      if (helpButton1 == null) {
        break missingId;
      }

      id = 2131362077;
      HelpBtnView helpButton2 = ViewBindings.findChildViewById(rootView, id);
      if (helpButton2 == null) {
        break missingId;
      }

      id = 2131362080;
      HelpBtnView helpButton3 = ViewBindings.findChildViewById(rootView, id);
      if (helpButton3 == null) {
        break missingId;
      }

      id = 2131362092;
      HelpBtnView helpButton4 = ViewBindings.findChildViewById(rootView, id);
      if (helpButton4 == null) {
        break missingId;
      }

      id = 2131362104;
      HelpBtnView helpButton5 = ViewBindings.findChildViewById(rootView, id);
      if (helpButton5 == null) {
        break missingId;
      }

      // All five buttons were found by this point; only the root cast can still fail.
      return new HelpButtonsBinding((ConstraintLayout) rootView, helpButton1, helpButton2,
          helpButton3, helpButton4, helpButton5);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
