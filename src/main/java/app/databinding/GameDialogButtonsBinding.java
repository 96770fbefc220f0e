/*
 * Holds typed references to four dialog button views that sit under one ConstraintLayout root, and
 * can only be built through the static bind method. bind looks up each button by id in a fixed
 * order and passes all four to the private constructor, so an instance exists only when every
 * button was found. No inflate method is present here, so the root view must already be inflated
 * before bind is called.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovex.milyoncu.view.customviews.GameDlgBtnView;

public final class GameDialogButtonsBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final GameDlgBtnView btnBonus;

    @NonNull
    public final GameDlgBtnView button2;

    @NonNull
    public final GameDlgBtnView button3;

    @NonNull
    public final GameDlgBtnView btnSecondChance;

    private GameDialogButtonsBinding(@NonNull ConstraintLayout rootView,
            @NonNull GameDlgBtnView btnBonus, @NonNull GameDlgBtnView button2,
            @NonNull GameDlgBtnView button3, @NonNull GameDlgBtnView btnSecondChance) {
        this.rootView = rootView;
        this.btnBonus = btnBonus;
        this.button2 = button2;
        this.button3 = button3;
        this.btnSecondChance = btnSecondChance;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static GameDialogButtonsBinding bind(@NonNull View rootView) {
        // The id being looked up is kept so a missing view can be reported by name.
        int id;
        // The labeled block lets any failed lookup jump straight to the error path while id still
        // holds the id that failed. Later lookups are never tried, so when several buttons are
        // missing only the first one in this order is named.
        missingId: {
            id = 2131362069;
            GameDlgBtnView btnBonus = ViewBindings.findChildViewById(rootView, id);
            if (btnBonus == null) {
                break missingId;
            }

            id = 2131362078;
            GameDlgBtnView button2 = ViewBindings.findChildViewById(rootView, id);
            if (button2 == null) {
                break missingId;
            }

            id = 2131362079;
            GameDlgBtnView button3 = ViewBindings.findChildViewById(rootView, id);
            if (button3 == null) {
                break missingId;
            }

            id = 2131362094;
            GameDlgBtnView btnSecondChance = ViewBindings.findChildViewById(rootView, id);
            if (btnSecondChance == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout only after all four lookups succeed, so a root
            // of another type throws ClassCastException instead of the missing-view error. All
            // four arguments share one type, so their order here must match the constructor's
            // parameter order.
            return new GameDialogButtonsBinding((ConstraintLayout) rootView, btnBonus, button2,
                    button3, btnSecondChance);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
