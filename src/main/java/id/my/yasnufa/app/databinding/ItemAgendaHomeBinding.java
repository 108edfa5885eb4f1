/*
 * Holds typed references to the four text views of one agenda row whose root is a LinearLayout.
 * inflate builds the row and passes it to bind. bind finds each text view by id and either returns
 * a complete instance or throws, naming the first id it could not find.
 */
package id.my.yasnufa.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import id.my.yasnufa.app.R;

public final class ItemAgendaHomeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAgendaDay;

  @NonNull
  public final TextView tvAgendaLocation;

  @NonNull
  public final TextView tvAgendaMonth;

  @NonNull
  public final TextView tvAgendaTitle;

  private ItemAgendaHomeBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAgendaDay,
      @NonNull TextView tvAgendaLocation, @NonNull TextView tvAgendaMonth,
      @NonNull TextView tvAgendaTitle) {
    this.rootView = rootView;
    this.tvAgendaDay = tvAgendaDay;
    this.tvAgendaLocation = tvAgendaLocation;
    this.tvAgendaMonth = tvAgendaMonth;
    this.tvAgendaTitle = tvAgendaTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAgendaHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAgendaHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params during inflation. Attaching happens afterwards, so
    // inflate still returns the row root that bind expects; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.item_agenda_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAgendaHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is reassigned before each lookup, so after a break it names the missing view. For
    // example, a row lacking tvAgendaMonth breaks with id set to R.id.tvAgendaMonth, and
    // tvAgendaTitle is never searched.
    missingId: {
      id = R.id.tvAgendaDay;
      TextView tvAgendaDay = ViewBindings.findChildViewById(rootView, id);
      if (tvAgendaDay == null) {
        break missingId;
      }

      id = R.id.tvAgendaLocation;
      TextView tvAgendaLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvAgendaLocation == null) {
        break missingId;
      }

      id = R.id.tvAgendaMonth;
      TextView tvAgendaMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvAgendaMonth == null) {
        break missingId;
      }

      id = R.id.tvAgendaTitle;
      TextView tvAgendaTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvAgendaTitle == null) {
        break missingId;
      }

      // The root must itself be a LinearLayout; the lookups above examined only its descendants.
      return new ItemAgendaHomeBinding((LinearLayout) rootView, tvAgendaDay, tvAgendaLocation,
          tvAgendaMonth, tvAgendaTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
