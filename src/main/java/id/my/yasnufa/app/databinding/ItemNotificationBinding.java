/*
 * Binds the views of the notification list item layout to typed fields, so callers reach its
 * badge, icon and three text views without their own lookups. Both inflate overloads end in bind,
 * which resolves every child by ID and fails fast if one is absent.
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

public final class ItemNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout iconBadgeNotif;

  @NonNull
  public final ImageView iconImageNotif;

  @NonNull
  public final TextView tvNotifMessage;

  @NonNull
  public final TextView tvNotifTime;

  @NonNull
  public final TextView tvNotifTitle;

  private ItemNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout iconBadgeNotif, @NonNull ImageView iconImageNotif,
      @NonNull TextView tvNotifMessage, @NonNull TextView tvNotifTime,
      @NonNull TextView tvNotifTitle) {
    this.rootView = rootView;
    this.iconBadgeNotif = iconBadgeNotif;
    this.iconImageNotif = iconImageNotif;
    this.tvNotifMessage = tvNotifMessage;
    this.tvNotifTime = tvNotifTime;
    this.tvNotifTitle = tvNotifTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the parent's layout parameters still apply, then attaches by
    // hand; when attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.item_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so a break leaves id holding the first
    // missing view; checks run in field order, so a layout lacking both tvNotifTime and
    // tvNotifTitle reports tvNotifTime.
    missingId: {
      id = R.id.iconBadgeNotif;
      FrameLayout iconBadgeNotif = ViewBindings.findChildViewById(rootView, id);
      if (iconBadgeNotif == null) {
        break missingId;
      }

      id = R.id.iconImageNotif;
      ImageView iconImageNotif = ViewBindings.findChildViewById(rootView, id);
      if (iconImageNotif == null) {
        break missingId;
      }

      id = R.id.tvNotifMessage;
      TextView tvNotifMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifMessage == null) {
        break missingId;
      }

      id = R.id.tvNotifTime;
      TextView tvNotifTime = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifTime == null) {
        break missingId;
      }

      id = R.id.tvNotifTitle;
      TextView tvNotifTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNotifTitle == null) {
        break missingId;
      }

      // The cast requires the passed view to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ItemNotificationBinding((LinearLayout) rootView, iconBadgeNotif, iconImageNotif,
          tvNotifMessage, tvNotifTime, tvNotifTitle);
    }
    // Turns the numeric ID into its resource name so the exception names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
