/*
 * Binds the section header row, a LinearLayout holding a chevron image and a label. The root view
 * also serves as rowOthersHeader, so the same LinearLayout is reachable through both getRoot and
 * that field. Only the two child views are searched by id, and bind throws naming the first one
 * missing.
 */
package id.my.yasnufa.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.my.yasnufa.app.R;

public final class ItemMenuSectionHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivOthersChevron;

  @NonNull
  public final LinearLayout rowOthersHeader;

  @NonNull
  public final TextView tvOthersLabel;

  private ItemMenuSectionHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivOthersChevron, @NonNull LinearLayout rowOthersHeader,
      @NonNull TextView tvOthersLabel) {
    this.rootView = rootView;
    this.ivOthersChevron = ivOthersChevron;
    this.rowOthersHeader = rowOthersHeader;
    this.tvOthersLabel = tvOthersLabel;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMenuSectionHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMenuSectionHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_menu_section_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMenuSectionHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ivOthersChevron;
      ImageView ivOthersChevron = ViewBindings.findChildViewById(rootView, id);
      if (ivOthersChevron == null) {
        break missingId;
      }

      // The root is the row, so it is cast directly instead of searched for, because
      // findChildViewById examines only rootView's descendants. No lookup happens here, so this
      // step cannot reach the break; a non-LinearLayout root throws ClassCastException before
      // tvOthersLabel is searched.
      LinearLayout rowOthersHeader = (LinearLayout) rootView;

      id = R.id.tvOthersLabel;
      TextView tvOthersLabel = ViewBindings.findChildViewById(rootView, id);
      if (tvOthersLabel == null) {
        break missingId;
      }

      // rootView and rowOthersHeader are the same object, passed twice.
      return new ItemMenuSectionHeaderBinding((LinearLayout) rootView, ivOthersChevron,
          rowOthersHeader, tvOthersLabel);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
