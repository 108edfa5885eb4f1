/*
 * Binds one menu item whose root is a FrameLayout containing a card, an icon, a badge, a title and
 * a separate favorite button with its own icon. inflate creates the tree from the item layout and
 * delegates to bind. bind resolves the six child views by id and returns an instance only when all
 * are present; otherwise it throws, naming the first missing id.
 */
package id.my.yasnufa.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.my.yasnufa.app.R;

public final class ItemMenuBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * btnFavoriteAction and cardMenu are distinct views found separately, so each can get its own
   * listener even though both sit under the same root.
   */
  @NonNull
  public final FrameLayout btnFavoriteAction;

  @NonNull
  public final LinearLayout cardMenu;

  @NonNull
  public final FrameLayout iconBadge;

  @NonNull
  public final ImageView iconFavoriteAction;

  @NonNull
  public final ImageView iconImage;

  @NonNull
  public final TextView menuTitle;

  private ItemMenuBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout btnFavoriteAction,
      @NonNull LinearLayout cardMenu, @NonNull FrameLayout iconBadge,
      @NonNull ImageView iconFavoriteAction, @NonNull ImageView iconImage,
      @NonNull TextView menuTitle) {
    this.rootView = rootView;
    this.btnFavoriteAction = btnFavoriteAction;
    this.cardMenu = cardMenu;
    this.iconBadge = iconBadge;
    this.iconFavoriteAction = iconFavoriteAction;
    this.iconImage = iconImage;
    this.menuTitle = menuTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes are not applied during inflation; the
    // three-argument form with a container and false keeps them without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_menu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and the first null breaks out with id naming that view. For
    // example, a layout without iconBadge stops after cardMenu is found, reports iconBadge, and
    // leaves the last three lookups unrun.
    missingId: {
      id = R.id.btnFavoriteAction;
      FrameLayout btnFavoriteAction = ViewBindings.findChildViewById(rootView, id);
      if (btnFavoriteAction == null) {
        break missingId;
      }

      id = R.id.cardMenu;
      LinearLayout cardMenu = ViewBindings.findChildViewById(rootView, id);
      if (cardMenu == null) {
        break missingId;
      }

      id = R.id.iconBadge;
      FrameLayout iconBadge = ViewBindings.findChildViewById(rootView, id);
      if (iconBadge == null) {
        break missingId;
      }

      id = R.id.iconFavoriteAction;
      ImageView iconFavoriteAction = ViewBindings.findChildViewById(rootView, id);
      if (iconFavoriteAction == null) {
        break missingId;
      }

      id = R.id.iconImage;
      ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      id = R.id.menuTitle;
      TextView menuTitle = ViewBindings.findChildViewById(rootView, id);
      if (menuTitle == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all six children are found, so a wrong root
      // type surfaces here as ClassCastException.
      return new ItemMenuBinding((FrameLayout) rootView, btnFavoriteAction, cardMenu, iconBadge,
          iconFavoriteAction, iconImage, menuTitle);
    }
    // The exception text ends with the full name of the missing id, such as
    // id.my.yasnufa.app:id/menuTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
