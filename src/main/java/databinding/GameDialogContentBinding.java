/*
 * Binds a first-stage view that is already inflated; there is no inflate here, so the root comes
 * from a caller such as GameDialogBinding. bind finds six children in a fixed order and stops at
 * the first absent one with a NullPointerException naming its id. Only after all six are found
 * does it bind the three prize rows through TextAndDividerBinding and the buttons through
 * GameDialogButtonsBinding.
 */
package databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovex.milyoncu.R;

import app.databinding.GameDialogButtonsBinding;
import app.databinding.TextAndDividerBinding;

/**
 * Binds the first stage of the game dialog: title, prize rows, the row that opens the second
 * stage and the buttons.
 */
public final class GameDialogContentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final View backgroundView;

  @NonNull
  public final TextView titleText;

  /**
   * The three row fields share one binding type, each over a different included view.
   */
  @NonNull
  public final TextAndDividerBinding currentPrizeLayout;

  @NonNull
  public final TextAndDividerBinding nextPrizeLayout;

  @NonNull
  public final TextAndDividerBinding stageTwoLayout;

  @NonNull
  public final GameDialogButtonsBinding buttons;

  private GameDialogContentBinding(@NonNull LinearLayout rootView, @NonNull View backgroundView,
      @NonNull TextView titleText, @NonNull TextAndDividerBinding currentPrizeLayout,
      @NonNull TextAndDividerBinding nextPrizeLayout,
      @NonNull TextAndDividerBinding stageTwoLayout, @NonNull GameDialogButtonsBinding buttons) {
    this.rootView = rootView;
    this.backgroundView = backgroundView;
    this.titleText = titleText;
    this.currentPrizeLayout = currentPrizeLayout;
    this.nextPrizeLayout = nextPrizeLayout;
    this.stageTwoLayout = stageTwoLayout;
    this.buttons = buttons;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameDialogContentBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.gd_title_background;
      // The lookup order decides only which absent id is reported first.
      View backgroundView = ViewBindings.findChildViewById(rootView, id);
      if (backgroundView == null) {
        break missingId;
      }

      id = R.id.gd_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.gd_current_prize;
      // Looked up as a plain View because it is the root of an included row, which
      // TextAndDividerBinding types later.
      View currentPrizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (currentPrizeLayout == null) {
        break missingId;
      }

      id = R.id.gd_next_prize;
      View nextPrizeLayout = ViewBindings.findChildViewById(rootView, id);
      if (nextPrizeLayout == null) {
        break missingId;
      }

      id = R.id.gd_stage_two;
      View stageTwoLayout = ViewBindings.findChildViewById(rootView, id);
      if (stageTwoLayout == null) {
        break missingId;
      }

      id = R.id.gd_buttons;
      View buttons = ViewBindings.findChildViewById(rootView, id);
      if (buttons == null) {
        break missingId;
      }

      // The nested binds run here, after every direct lookup has succeeded, so a view missing
      // inside a row or the buttons is reported only once all six direct children are found.
      return new GameDialogContentBinding((LinearLayout) rootView, backgroundView, titleText,
          TextAndDividerBinding.bind(currentPrizeLayout), TextAndDividerBinding.bind(nextPrizeLayout),
          TextAndDividerBinding.bind(stageTwoLayout), GameDialogButtonsBinding.bind(buttons));
    }
    // id is the last one tried, which is the one that is absent; a layout without gd_stage_two,
    // for example, reports that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
