/*
 * Holds typed references to the views of the rate dialog layout, so callers reach them without
 * looking them up. inflate builds the layout without attaching it, adds it to the parent only when
 * asked, then hands the root to bind. bind looks up each required child by id in a fixed order and
 * builds the binding only when every lookup succeeds. The five stars are looked up through an id
 * array and passed on as one array, which the constructor splits into separate fields. A lookup
 * that returns null ends the search and turns the id last tried into a NullPointerException that
 * names that resource.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovex.milyoncu.R;

/**
 * Binds the rate dialog: five stars, the smile row, the message field, the store hint and the
 * submit and close buttons.
 */
public final class RateDialogBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final ImageView ivStar1;

  @NonNull
  public final ImageView ivStar2;

  @NonNull
  public final ImageView ivStar3;

  @NonNull
  public final ImageView ivStar4;

  @NonNull
  public final ImageView ivStar5;

  @NonNull
  public final LinearLayout groupSmile;

  @NonNull
  public final ImageView ivSmile;

  @NonNull
  public final TextView tvSmile;

  @NonNull
  public final TextView tvMessageForPlayStore;

  @NonNull
  public final LinearLayout groupEtYourMessage;

  @NonNull
  public final EditText etYourMessage;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final Button btnClose;

  /**
   * The stars array must hold at least five views in order, star 1 first, because index 0 becomes
   * ivStar1 and index 4 becomes ivStar5. bind always passes an array of length five.
   */
  private RateDialogBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout layoutContent,
      @NonNull ImageView[] stars, @NonNull LinearLayout groupSmile, @NonNull ImageView ivSmile,
      @NonNull TextView tvSmile, @NonNull TextView tvMessageForPlayStore,
      @NonNull LinearLayout groupEtYourMessage, @NonNull EditText etYourMessage,
      @NonNull Button btnSubmit, @NonNull Button btnClose) {
    this.rootView = rootView;
    this.layoutContent = layoutContent;
    this.ivStar1 = stars[0];
    this.ivStar2 = stars[1];
    this.ivStar3 = stars[2];
    this.ivStar4 = stars[3];
    this.ivStar5 = stars[4];
    this.groupSmile = groupSmile;
    this.ivSmile = ivSmile;
    this.tvSmile = tvSmile;
    this.tvMessageForPlayStore = tvMessageForPlayStore;
    this.groupEtYourMessage = groupEtYourMessage;
    this.etYourMessage = etYourMessage;
    this.btnSubmit = btnSubmit;
    this.btnClose = btnClose;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RateDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Passing the parent with attachToRoot false lets the inflater take layout params from the
    // parent without adding the view. Adding happens on the next line, and only when requested.
    View root = inflater.inflate(R.layout.rate_dialog, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return RateDialogBinding.bind(root);
  }

  /**
   * @throws java.lang.NullPointerException when a required child view is missing.
   */
  @NonNull
  public static RateDialogBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // A break from this labeled block skips the return below and reaches the error lines, with id
    // still holding the id whose lookup failed.
    missingId: {
      id = R.id.layout_content;
      LinearLayout layoutContent = ViewBindings.findChildViewById(rootView, id);
      if (layoutContent == null) {
        break missingId;
      }

      int[] starIds = {R.id.iv_star_1, R.id.iv_star_2, R.id.iv_star_3, R.id.iv_star_4,
          R.id.iv_star_5};
      ImageView[] stars = new ImageView[starIds.length];
      // id is set before each star lookup, so a missing third star is reported as iv_star_3 and
      // not as the group id.
      for (int i = 0; i < starIds.length; i++) {
        id = starIds[i];
        stars[i] = ViewBindings.findChildViewById(rootView, id);
        if (stars[i] == null) {
          break missingId;
        }
      }

      id = R.id.group_smile;
      LinearLayout groupSmile = ViewBindings.findChildViewById(rootView, id);
      if (groupSmile == null) {
        break missingId;
      }

      id = R.id.iv_smile;
      ImageView ivSmile = ViewBindings.findChildViewById(rootView, id);
      if (ivSmile == null) {
        break missingId;
      }

      id = R.id.tv_smile;
      TextView tvSmile = ViewBindings.findChildViewById(rootView, id);
      if (tvSmile == null) {
        break missingId;
      }

      id = R.id.tv_message_for_play_store;
      TextView tvMessageForPlayStore = ViewBindings.findChildViewById(rootView, id);
      if (tvMessageForPlayStore == null) {
        break missingId;
      }

      id = R.id.group_et_your_message;
      LinearLayout groupEtYourMessage = ViewBindings.findChildViewById(rootView, id);
      if (groupEtYourMessage == null) {
        break missingId;
      }

      id = R.id.et_your_message;
      EditText etYourMessage = ViewBindings.findChildViewById(rootView, id);
      if (etYourMessage == null) {
        break missingId;
      }

      id = R.id.btn_submit;
      Button btnSubmit = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmit == null) {
        break missingId;
      }

      id = R.id.btn_close;
      Button btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // The root is cast to FrameLayout, so a layout whose root has another type fails here with a
      // ClassCastException.
      return new RateDialogBinding((FrameLayout) rootView, layoutContent, stars, groupSmile,
          ivSmile, tvSmile, tvMessageForPlayStore, groupEtYourMessage, etYourMessage, btnSubmit,
          btnClose);
    }
    // getResourceName returns the package:type/entry form of the id, which makes the message
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
