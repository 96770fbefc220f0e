/*
 * Binds a second-stage view that is already inflated by finding four children in a fixed order:
 * two TextView buttons, an ImageView and a TextView label. The first absent child ends the search,
 * and a NullPointerException names its id. Otherwise all four are wrapped together with the
 * LinearLayout root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovex.milyoncu.R;

/**
 * Binds the second stage of the game dialog: the way back to the first stage, the question
 * report and the sound mark.
 */
public final class GameDialogInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView stageOneButton;

  @NonNull
  public final TextView feedbackButton;

  /**
   * The only child typed as an ImageView; the other three are TextViews.
   */
  @NonNull
  public final ImageView soundIcon;

  @NonNull
  public final TextView soundLabel;

  private GameDialogInfoBinding(@NonNull LinearLayout rootView, @NonNull TextView stageOneButton,
      @NonNull TextView feedbackButton, @NonNull ImageView soundIcon,
      @NonNull TextView soundLabel) {
    this.rootView = rootView;
    this.stageOneButton = stageOneButton;
    this.feedbackButton = feedbackButton;
    this.soundIcon = soundIcon;
    this.soundLabel = soundLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GameDialogInfoBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.gd_stage_one;
      // Assigning to a TextView makes Java cast the result, so gd_stage_one must be a TextView or
      // a subclass of it.
      TextView stageOneButton = ViewBindings.findChildViewById(rootView, id);
      if (stageOneButton == null) {
        break missingId;
      }

      id = R.id.gd_feedback;
      TextView feedbackButton = ViewBindings.findChildViewById(rootView, id);
      if (feedbackButton == null) {
        break missingId;
      }

      id = R.id.gd_sound_icon;
      ImageView soundIcon = ViewBindings.findChildViewById(rootView, id);
      if (soundIcon == null) {
        break missingId;
      }

      id = R.id.gd_sound_label;
      TextView soundLabel = ViewBindings.findChildViewById(rootView, id);
      if (soundLabel == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast.
      return new GameDialogInfoBinding((LinearLayout) rootView, stageOneButton, feedbackButton,
          soundIcon, soundLabel);
    }
    // For example, if gd_sound_icon is absent, id holds R.id.gd_sound_icon and its resource name
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
