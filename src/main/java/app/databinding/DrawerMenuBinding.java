/*
 * Looks up the fifteen views of the menu sheet under a LinearLayout root and holds them as final
 * fields, so menu code can reach each one by name. The first eight cover the person block and the
 * buttons; the last seven are BDrawerItemView rows. inflate builds the sheet detached, adds it to
 * parent when asked, and hands the new view to bind. bind either returns a binding with every
 * field set or throws.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.prirovex.milyoncu.R;
import com.prirovex.milyoncu.view.customviews.BDrawerItemView;

/**
 * Binds the menu sheet: the person block, the sign-in button and the menu items.
 */
public final class DrawerMenuBinding implements ViewBinding {
  /**
   * This is typed LinearLayout because bind casts rootView to it after all lookups succeed.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * personDetails is held as a plain View, so a view of any class with this id binds here.
   */
  @NonNull
  public final View personDetails;

  @NonNull
  public final ImageView ivPersonImage;

  @NonNull
  public final ImageView ivPersonImageMask;

  @NonNull
  public final TextView tvPersonName;

  @NonNull
  public final TextView tvPersonScore;

  @NonNull
  public final Button btnEdit;

  /**
   * btnTriangle is typed ImageView, so the view with this id must be an ImageView or a subclass of
   * it, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final ImageView btnTriangle;

  @NonNull
  public final Button btnConnectGoogle;

  /**
   * The seven menu rows share the BDrawerItemView type; each found view must be of that class or a
   * subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final BDrawerItemView itemSignoutGoogle;

  @NonNull
  public final BDrawerItemView itemInfo;

  @NonNull
  public final BDrawerItemView itemLeaderboard;

  @NonNull
  public final BDrawerItemView itemShare;

  @NonNull
  public final BDrawerItemView itemOthers;

  @NonNull
  public final BDrawerItemView itemMail;

  @NonNull
  public final BDrawerItemView itemPrivacyPolicy;

  /**
   * The constructor is private, so instances come only from bind, which reaches it only after
   * every lookup returned a view.
   */
  private DrawerMenuBinding(@NonNull LinearLayout rootView, @NonNull View personDetails,
      @NonNull ImageView ivPersonImage, @NonNull ImageView ivPersonImageMask,
      @NonNull TextView tvPersonName, @NonNull TextView tvPersonScore, @NonNull Button btnEdit,
      @NonNull ImageView btnTriangle, @NonNull Button btnConnectGoogle,
      @NonNull BDrawerItemView itemSignoutGoogle, @NonNull BDrawerItemView itemInfo,
      @NonNull BDrawerItemView itemLeaderboard, @NonNull BDrawerItemView itemShare,
      @NonNull BDrawerItemView itemOthers, @NonNull BDrawerItemView itemMail,
      @NonNull BDrawerItemView itemPrivacyPolicy) {
    this.rootView = rootView;
    this.personDetails = personDetails;
    this.ivPersonImage = ivPersonImage;
    this.ivPersonImageMask = ivPersonImageMask;
    this.tvPersonName = tvPersonName;
    this.tvPersonScore = tvPersonScore;
    this.btnEdit = btnEdit;
    this.btnTriangle = btnTriangle;
    this.btnConnectGoogle = btnConnectGoogle;
    this.itemSignoutGoogle = itemSignoutGoogle;
    this.itemInfo = itemInfo;
    this.itemLeaderboard = itemLeaderboard;
    this.itemShare = itemShare;
    this.itemOthers = itemOthers;
    this.itemMail = itemMail;
    this.itemPrivacyPolicy = itemPrivacyPolicy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DrawerMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    // Passing parent with false lets the inflater build layout params for the root from parent
    // without attaching it, so the add below cannot happen twice.
    View root = inflater.inflate(R.layout.drawer_menu, parent, false);
    if (attachToRoot) {
      // Reached only when attachToRoot is true, and then parent must be non-null.
      parent.addView(root);
    }
    return DrawerMenuBinding.bind(root);
  }

  /**
   * Binds the child views of {@code rootView}.
   *
   * @throws java.lang.NullPointerException when a required child view is missing.
   */
  @NonNull
  public static DrawerMenuBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and stop at the first miss. For example, if both ivPersonImage
    // and itemMail are absent, the exception names ivPersonImage and itemMail is never searched.
    missingId: {
      id = R.id.personDetails;
      View personDetails = ViewBindings.findChildViewById(rootView, id);
      if (personDetails == null) {
        break missingId;
      }

      id = R.id.ivPersonImage;
      // findChildViewById is generic, so each assignment casts the found view to the field's type;
      // a wrong class throws ClassCastException rather than the missing-view message.
      ImageView ivPersonImage = ViewBindings.findChildViewById(rootView, id);
      if (ivPersonImage == null) {
        break missingId;
      }

      id = R.id.ivPersonImageMask;
      ImageView ivPersonImageMask = ViewBindings.findChildViewById(rootView, id);
      if (ivPersonImageMask == null) {
        break missingId;
      }

      id = R.id.tvPersonName;
      TextView tvPersonName = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonName == null) {
        break missingId;
      }

      id = R.id.tvPersonScore;
      TextView tvPersonScore = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonScore == null) {
        break missingId;
      }

      id = R.id.btnEdit;
      Button btnEdit = ViewBindings.findChildViewById(rootView, id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnTriangle;
      ImageView btnTriangle = ViewBindings.findChildViewById(rootView, id);
      if (btnTriangle == null) {
        break missingId;
      }

      id = R.id.btnConnectGoogle;
      Button btnConnectGoogle = ViewBindings.findChildViewById(rootView, id);
      if (btnConnectGoogle == null) {
        break missingId;
      }

      id = R.id.itemSignoutGoogle;
      BDrawerItemView itemSignoutGoogle = ViewBindings.findChildViewById(rootView, id);
      if (itemSignoutGoogle == null) {
        break missingId;
      }

      id = R.id.itemInfo;
      BDrawerItemView itemInfo = ViewBindings.findChildViewById(rootView, id);
      if (itemInfo == null) {
        break missingId;
      }

      id = R.id.itemLeaderboard;
      BDrawerItemView itemLeaderboard = ViewBindings.findChildViewById(rootView, id);
      if (itemLeaderboard == null) {
        break missingId;
      }

      id = R.id.itemShare;
      BDrawerItemView itemShare = ViewBindings.findChildViewById(rootView, id);
      if (itemShare == null) {
        break missingId;
      }

      id = R.id.itemOthers;
      BDrawerItemView itemOthers = ViewBindings.findChildViewById(rootView, id);
      if (itemOthers == null) {
        break missingId;
      }

      id = R.id.itemMail;
      BDrawerItemView itemMail = ViewBindings.findChildViewById(rootView, id);
      if (itemMail == null) {
        break missingId;
      }

      id = R.id.itemPrivacyPolicy;
      BDrawerItemView itemPrivacyPolicy = ViewBindings.findChildViewById(rootView, id);
      if (itemPrivacyPolicy == null) {
        break missingId;
      }

      // The root cast happens only after all fifteen views are found, so a missing view is
      // reported before a wrong root type would be.
      return new DrawerMenuBinding((LinearLayout) rootView, personDetails, ivPersonImage, ivPersonImageMask, tvPersonName, tvPersonScore, btnEdit, btnTriangle, btnConnectGoogle, itemSignoutGoogle, itemInfo, itemLeaderboard, itemShare, itemOthers, itemMail, itemPrivacyPolicy);
    }
    // Reached only through a break, with id holding the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
