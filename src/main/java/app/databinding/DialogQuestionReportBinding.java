/*
 * Finds the five controls of the question report dialog under a FrameLayout root and keeps them as
 * final fields for the dialog code. inflate always inflates without attaching and adds the view to
 * parent only when attachToRoot is set, so the binding's root is the layout's own top view. bind
 * checks each id in field order and stops at the first one that is missing.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovex.milyoncu.R;

/**
 * Binds the question report dialog: the suggested answer spinner, its notice, the message field
 * and the cancel and send buttons.
 */
public final class DialogQuestionReportBinding implements ViewBinding {
  /**
   * This is typed FrameLayout because bind casts rootView to it; a layout whose top view is of
   * another type fails there with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Spinner spinnerSuggestedAnswer;

  @NonNull
  public final TextView tvSelectNotif;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final Button btnCancel;

  @NonNull
  public final Button btnSend;

  private DialogQuestionReportBinding(@NonNull FrameLayout rootView,
      @NonNull Spinner spinnerSuggestedAnswer, @NonNull TextView tvSelectNotif,
      @NonNull EditText etMessage, @NonNull Button btnCancel, @NonNull Button btnSend) {
    this.rootView = rootView;
    this.spinnerSuggestedAnswer = spinnerSuggestedAnswer;
    this.tvSelectNotif = tvSelectNotif;
    this.etMessage = etMessage;
    this.btnCancel = btnCancel;
    this.btnSend = btnSend;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogQuestionReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Passing parent with false lets the inflater take layout params from parent without adding
    // the view, so the add below happens at most once.
    View root = inflater.inflate(R.layout.dialog_question_report, parent, false);
    if (attachToRoot) {
      // With attachToRoot true, parent must not be null, since addView is called on it directly.
      parent.addView(root);
    }
    return DialogQuestionReportBinding.bind(root);
  }

  /**
   * @throws java.lang.NullPointerException when a required child view is missing.
   */
  @NonNull
  public static DialogQuestionReportBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.spinner_suggested_answer;
      Spinner spinnerSuggestedAnswer = ViewBindings.findChildViewById(rootView, id);
      if (spinnerSuggestedAnswer == null) {
        break missingId;
      }

      id = R.id.tv_select_notif;
      TextView tvSelectNotif = ViewBindings.findChildViewById(rootView, id);
      if (tvSelectNotif == null) {
        break missingId;
      }

      id = R.id.et_message;
      EditText etMessage = ViewBindings.findChildViewById(rootView, id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.btn_cancel;
      Button btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btn_send;
      Button btnSend = ViewBindings.findChildViewById(rootView, id);
      if (btnSend == null) {
        break missingId;
      }

      // The cast comes only after all five views are found, so a missing view is reported before a
      // wrong root type would be.
      return new DialogQuestionReportBinding((FrameLayout) rootView, spinnerSuggestedAnswer,
          tvSelectNotif, etMessage, btnCancel, btnSend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
