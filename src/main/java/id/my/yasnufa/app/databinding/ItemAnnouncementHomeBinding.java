/*
 * Binds one announcement row: a LinearLayout root holding a FrameLayout badge and two text views.
 * bind looks up the three views by id in field order and throws on the first one absent, so a
 * returned instance has no null fields. The inflate overloads only create the tree and delegate to
 * bind.
 */
package id.my.yasnufa.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.my.yasnufa.app.R;

public final class ItemAnnouncementHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as FrameLayout, so the view with this id must be a FrameLayout or a subclass, or the
   * assignment in bind throws ClassCastException.
   */
  @NonNull
  public final FrameLayout iconBadgeAnnouncement;

  @NonNull
  public final TextView tvAnnouncementTime;

  @NonNull
  public final TextView tvAnnouncementTitle;

  private ItemAnnouncementHomeBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout iconBadgeAnnouncement, @NonNull TextView tvAnnouncementTime,
      @NonNull TextView tvAnnouncementTitle) {
    this.rootView = rootView;
    this.iconBadgeAnnouncement = iconBadgeAnnouncement;
    this.tvAnnouncementTime = tvAnnouncementTime;
    this.tvAnnouncementTitle = tvAnnouncementTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnnouncementHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnnouncementHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_announcement_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnnouncementHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // All three failed lookups lead to the same error path; the value left in id decides which
    // resource name the exception reports.
    missingId: {
      id = R.id.iconBadgeAnnouncement;
      FrameLayout iconBadgeAnnouncement = ViewBindings.findChildViewById(rootView, id);
      if (iconBadgeAnnouncement == null) {
        break missingId;
      }

      id = R.id.tvAnnouncementTime;
      TextView tvAnnouncementTime = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementTime == null) {
        break missingId;
      }

      id = R.id.tvAnnouncementTitle;
      TextView tvAnnouncementTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAnnouncementTitle == null) {
        break missingId;
      }

      return new ItemAnnouncementHomeBinding((LinearLayout) rootView, iconBadgeAnnouncement,
          tvAnnouncementTime, tvAnnouncementTitle);
    }
    // Converts the failing numeric id to its resource name, such as
    // id.my.yasnufa.app:id/tvAnnouncementTime when that text view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
