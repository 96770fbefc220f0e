/*
 * Looks up the six parts of an answer button by id and keeps them as fields, so button code can
 * reach them without searching again. inflate adds the button layout's children to the given
 * parent and then binds that parent, so each inflate call on the same parent adds another set of
 * children. bind stops at the first id it cannot find and throws with that id's resource name.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovex.milyoncu.R;
import com.prirovex.milyoncu.view.customviews.MaskView;

/**
 * Binds the parts of one answer button. Its layout is a merge whose children are inflated into
 * the button itself, which becomes the root.
 */
public final class AnswerBtnBinding implements ViewBinding {
  /**
   * When the binding is created through inflate, rootView is the parent that was passed in, not a
   * view taken from the layout.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final View vBackground;

  @NonNull
  public final MaskView vMask;

  @NonNull
  public final View vColorFrame;

  @NonNull
  public final View vStroke;

  @NonNull
  public final TextView tvAnswerLetter;

  @NonNull
  public final TextView tvAnswerText;

  private AnswerBtnBinding(@NonNull View rootView, @NonNull View vBackground,
      @NonNull MaskView vMask, @NonNull View vColorFrame, @NonNull View vStroke,
      @NonNull TextView tvAnswerLetter, @NonNull TextView tvAnswerText) {
    this.rootView = rootView;
    this.vBackground = vBackground;
    this.vMask = vMask;
    this.vColorFrame = vColorFrame;
    this.vStroke = vStroke;
    this.tvAnswerLetter = tvAnswerLetter;
    this.tvAnswerText = tvAnswerText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout's children directly into {@code parent}, which becomes the binding's root.
   */
  @NonNull
  public static AnswerBtnBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, which a merge layout needs because its children
    // have no root of their own; the returned view is ignored.
    inflater.inflate(R.layout.view_answer_btn, parent);
    return AnswerBtnBinding.bind(parent);
  }

  /**
   * Binds the child views of {@code rootView}.
   *
   * @throws java.lang.NullPointerException when a required child view is missing.
   */
  @NonNull
  public static AnswerBtnBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this labeled block, so only a complete set of views reaches the
    // constructor. Searches cover the children of rootView at any depth but never rootView itself.
    missingId: {
      id = R.id.v_background;
      View vBackground = ViewBindings.findChildViewById(rootView, id);
      if (vBackground == null) {
        break missingId;
      }

      id = R.id.v_mask;
      // findChildViewById is generic, so assigning its result to MaskView casts it; a view with
      // this id but of another class throws ClassCastException instead of the missing-view
      // message.
      MaskView vMask = ViewBindings.findChildViewById(rootView, id);
      if (vMask == null) {
        break missingId;
      }

      id = R.id.v_color_frame;
      View vColorFrame = ViewBindings.findChildViewById(rootView, id);
      if (vColorFrame == null) {
        break missingId;
      }

      id = R.id.v_stroke;
      View vStroke = ViewBindings.findChildViewById(rootView, id);
      if (vStroke == null) {
        break missingId;
      }

      id = R.id.tv_answer_letter;
      TextView tvAnswerLetter = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerLetter == null) {
        break missingId;
      }

      id = R.id.tv_answer_text;
      TextView tvAnswerText = ViewBindings.findChildViewById(rootView, id);
      if (tvAnswerText == null) {
        break missingId;
      }

      return new AnswerBtnBinding(rootView, vBackground, vMask, vColorFrame, vStroke,
          tvAnswerLetter, tvAnswerText);
    }
    // Reached only through a break, when id holds the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
