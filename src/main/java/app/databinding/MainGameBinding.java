/*
 * Binds the whole main game screen under one ConstraintLayout root, either from a layout it
 * inflates itself or from a view that already exists. bind first finds the direct views by numeric
 * id and then the included layouts by named ids. Each include is handed at once to its own binding
 * class, and the result is stored in place of the raw view. The constructor runs only after every
 * lookup and nested bind has succeeded. The first missing view, here or inside an include, stops
 * the process with a NullPointerException that names its id.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.prirovex.milyoncu.R;
import com.prirovex.milyoncu.view.customviews.BtnAnswerView;

/**
 * Binds the main game screen: a nested layout, images, a group, a guideline, four labels and a
 * divider, plus the four answer buttons, the dim mask, the portrait spacer and the included
 * panels (help buttons, question image, player panel, level panel).
 */
public final class MainGameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout successPanelConstraintLayout;

  @NonNull
  public final ImageView imageView1;

  @NonNull
  public final Group group;

  @NonNull
  public final Guideline guidelineLevelPanel;

  @NonNull
  public final ImageView ivGoToHome;

  @NonNull
  public final TextView label1;

  @NonNull
  public final TextView label2;

  @NonNull
  public final TextView tvMessage;

  @NonNull
  public final TextView tvQuestion;

  @NonNull
  public final View vBannerPlaceHolder;

  @NonNull
  public final BtnAnswerView btnA;

  @NonNull
  public final BtnAnswerView btnB;

  @NonNull
  public final BtnAnswerView btnC;

  @NonNull
  public final BtnAnswerView btnD;

  /**
   * A nested binding rather than a view, so the help buttons are reached through its fields, such
   * as helpBtns.btnGenius.
   */
  @NonNull
  public final HelpButtonsBinding helpBtns;

  @NonNull
  public final ImageGridBinding layoutImage;

  /**
   * Kept as a plain View with no nested binding, so only its presence is checked.
   */
  @NonNull
  public final View lytBlack;

  /**
   * Holds the TimerPanelBinding of the player panel include. The raw include view is not kept.
   */
  @NonNull
  public final TimerPanelBinding playerPanelView;

  @NonNull
  public final View spaceForPortraitM;

  @NonNull
  public final LevelBarBinding vLevelPanelContainer;

  private MainGameBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout successPanelConstraintLayout, @NonNull ImageView imageView1,
      @NonNull Group group, @NonNull Guideline guidelineLevelPanel, @NonNull ImageView ivGoToHome,
      @NonNull TextView label1, @NonNull TextView label2, @NonNull TextView tvMessage,
      @NonNull TextView tvQuestion, @NonNull View vBannerPlaceHolder, @NonNull BtnAnswerView btnA,
      @NonNull BtnAnswerView btnB, @NonNull BtnAnswerView btnC, @NonNull BtnAnswerView btnD,
      @NonNull HelpButtonsBinding helpBtns, @NonNull ImageGridBinding layoutImage,
      @NonNull View lytBlack, @NonNull TimerPanelBinding playerPanelView,
      @NonNull View spaceForPortraitM, @NonNull LevelBarBinding vLevelPanelContainer) {
    this.rootView = rootView;
    this.successPanelConstraintLayout = successPanelConstraintLayout;
    this.imageView1 = imageView1;
    this.group = group;
    this.guidelineLevelPanel = guidelineLevelPanel;
    this.ivGoToHome = ivGoToHome;
    this.label1 = label1;
    this.label2 = label2;
    this.tvMessage = tvMessage;
    this.tvQuestion = tvQuestion;
    this.vBannerPlaceHolder = vBannerPlaceHolder;
    this.btnA = btnA;
    this.btnB = btnB;
    this.btnC = btnC;
    this.btnD = btnD;
    this.helpBtns = helpBtns;
    this.layoutImage = layoutImage;
    this.lytBlack = lytBlack;
    this.playerPanelView = playerPanelView;
    this.spaceForPortraitM = spaceForPortraitM;
    this.vLevelPanelContainer = vLevelPanelContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout without attaching it, then adds it to {@code parent} if
   * {@code attachToRoot} is {@code true}.
   */
  @NonNull
  public static MainGameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // The parent is passed only so it can supply layout params for the root. Attaching is done
    // separately below.
    View root = inflater.inflate(2131558845, parent, false);
    // With attachToRoot true, parent must be non-null, because addView is called on it.
    if (attachToRoot) {
      parent.addView(root);
    }
    // Both paths bind the inflated root, so getRoot returns that layout whether or not it was
    // attached.
    return MainGameBinding.bind(root);
  }

  /**
   * Binds the child views of {@code rootView}.
   *
   * @throws java.lang.NullPointerException when a required child view is missing.
   */
  @NonNull
  public static MainGameBinding bind(@NonNull View rootView) {
    // The id being looked up is kept so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id set to the view that failed. All later
    // lookups, including the nested binds, are skipped.
    missingId: {
      id = 2131361832;
      ConstraintLayout successPanelConstraintLayout = ViewBindings.findChildViewById(rootView, id);
      if (successPanelConstraintLayout == null) {
        break missingId;
      }

      id = 2131362070;
      ImageView imageView1 = ViewBindings.findChildViewById(rootView, id);
      if (imageView1 == null) {
        break missingId;
      }

      id = 2131362383;
      // Group and Guideline are looked up like any other child, so each one must carry its id in
      // the layout or binding fails.
      Group group = ViewBindings.findChildViewById(rootView, id);
      if (group == null) {
        break missingId;
      }

      id = 2131362394;
      Guideline guidelineLevelPanel = ViewBindings.findChildViewById(rootView, id);
      if (guidelineLevelPanel == null) {
        break missingId;
      }

      id = 2131362659;
      ImageView ivGoToHome = ViewBindings.findChildViewById(rootView, id);
      if (ivGoToHome == null) {
        break missingId;
      }

      id = 2131363257;
      TextView label1 = ViewBindings.findChildViewById(rootView, id);
      if (label1 == null) {
        break missingId;
      }

      id = 2131363258;
      TextView label2 = ViewBindings.findChildViewById(rootView, id);
      if (label2 == null) {
        break missingId;
      }

      id = 2131363322;
      TextView tvMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvMessage == null) {
        break missingId;
      }

      id = 2131363348;
      TextView tvQuestion = ViewBindings.findChildViewById(rootView, id);
      if (tvQuestion == null) {
        break missingId;
      }

      id = 2131363403;
      View vBannerPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (vBannerPlaceHolder == null) {
        break missingId;
      }

      id = 2131362064;
      BtnAnswerView btnA = ViewBindings.findChildViewById(rootView, id);
      if (btnA == null) {
        break missingId;
      }

      id = 2131362065;
      BtnAnswerView btnB = ViewBindings.findChildViewById(rootView, id);
      if (btnB == null) {
        break missingId;
      }

      id = 2131362066;
      BtnAnswerView btnC = ViewBindings.findChildViewById(rootView, id);
      if (btnC == null) {
        break missingId;
      }

      id = 2131362067;
      BtnAnswerView btnD = ViewBindings.findChildViewById(rootView, id);
      if (btnD == null) {
        break missingId;
      }

      // From here the ids come from the R.id constants instead of numeric literals. Both are plain
      // int resource ids and are looked up the same way.
      id = R.id.help_btns;
      View helpBtns = ViewBindings.findChildViewById(rootView, id);
      if (helpBtns == null) {
        break missingId;
      }
      // The nested bind runs right away, so a view missing inside the help buttons layout throws
      // from HelpButtonsBinding.bind with that inner id. That exception is not caught here and
      // ends this bind too.
      HelpButtonsBinding binding_helpBtns = HelpButtonsBinding.bind(helpBtns);

      id = R.id.layout_image;
      View layoutImage = ViewBindings.findChildViewById(rootView, id);
      if (layoutImage == null) {
        break missingId;
      }
      // Like the help buttons, the image include is bound before the remaining lookups, so a
      // problem inside it is reported before any later missing view is.
      ImageGridBinding binding_layoutImage = ImageGridBinding.bind(layoutImage);

      id = R.id.lyt_black;
      View lytBlack = ViewBindings.findChildViewById(rootView, id);
      if (lytBlack == null) {
        break missingId;
      }

      id = R.id.player_panel_view;
      View playerPanelView = ViewBindings.findChildViewById(rootView, id);
      if (playerPanelView == null) {
        break missingId;
      }
      // Only the TimerPanelBinding is kept. A missing view inside the player panel throws from
      // TimerPanelBinding.bind, before this method checks the remaining ids.
      TimerPanelBinding binding_playerPanelView = TimerPanelBinding.bind(playerPanelView);

      id = R.id.space_for_portrait_m;
      View spaceForPortraitM = ViewBindings.findChildViewById(rootView, id);
      if (spaceForPortraitM == null) {
        break missingId;
      }

      id = R.id.v_level_panel_container;
      View vLevelPanelContainer = ViewBindings.findChildViewById(rootView, id);
      if (vLevelPanelContainer == null) {
        break missingId;
      }
      // The last lookup and nested bind. Reaching the constructor means all twenty lookups and the
      // four nested binds have succeeded.
      LevelBarBinding binding_vLevelPanelContainer = LevelBarBinding.bind(vLevelPanelContainer);

      // The root must be a ConstraintLayout, separate from the nested successPanelConstraintLayout found above.
      return new MainGameBinding((ConstraintLayout) rootView, successPanelConstraintLayout, imageView1, group,
          guidelineLevelPanel, ivGoToHome, label1, label2, tvMessage, tvQuestion, vBannerPlaceHolder,
          btnA, btnB, btnC, btnD, binding_helpBtns, binding_layoutImage, lytBlack,
          binding_playerPanelView, spaceForPortraitM, binding_vLevelPanelContainer);
    }
    // id names the view that broke out of the block. Failures inside nested binds never reach this
    // line, because they throw from their own bind.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
