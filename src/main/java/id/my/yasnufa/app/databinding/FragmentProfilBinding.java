/*
 * Binds the profile screen layout, whose root is a NestedScrollView, to one final field per
 * identified child view: a save button, two text input fields, two chevron images, contact and
 * about containers with their toggle rows, and the text views that show profile and contact
 * details. Callers either use an inflate overload, which creates the tree and hands it to bind, or
 * pass an already inflated tree straight to bind. bind looks every view up by id in a fixed order.
 * It either returns a fully populated instance or throws on the first id it cannot find, so no
 * field of an existing instance is null.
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
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import id.my.yasnufa.app.R;

public final class FragmentProfilBinding implements ViewBinding {
  /**
   * Top of the tree, kept private and exposed through getRoot, so callers attach that view rather
   * than any child.
   */
  @NonNull
  private final NestedScrollView rootView;

  @NonNull
  public final MaterialButton btnProfileSave;

  @NonNull
  public final LinearLayout contentKontak;

  @NonNull
  public final LinearLayout contentTentang;

  @NonNull
  public final TextInputEditText etProfileContact;

  @NonNull
  public final TextInputEditText etProfileName;

  @NonNull
  public final ImageView ivChevronKontak;

  @NonNull
  public final ImageView ivChevronTentang;

  @NonNull
  public final LinearLayout rowAddress;

  @NonNull
  public final LinearLayout rowEmail;

  @NonNull
  public final LinearLayout rowFacebook;

  @NonNull
  public final LinearLayout rowInstagram;

  @NonNull
  public final LinearLayout rowPhone;

  @NonNull
  public final LinearLayout rowTiktok;

  @NonNull
  public final LinearLayout rowToggleKontak;

  @NonNull
  public final LinearLayout rowToggleTentang;

  @NonNull
  public final LinearLayout rowYoutube;

  @NonNull
  public final TextView tvAboutBody;

  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvFacebook;

  @NonNull
  public final TextView tvInstagram;

  @NonNull
  public final TextView tvPhoneNumber;

  @NonNull
  public final TextView tvProfileAvatarInitial;

  @NonNull
  public final TextView tvProfileContact;

  @NonNull
  public final TextView tvProfileName;

  @NonNull
  public final TextView tvServiceList;

  @NonNull
  public final TextView tvTiktok;

  @NonNull
  public final TextView tvYayasanName;

  @NonNull
  public final TextView tvYoutube;

  /**
   * Private, so bind is the only way to build an instance, and every argument has been found in
   * the tree. The argument order must match the call in bind exactly, because many parameters
   * share a type and a swapped pair would still compile.
   */
  private FragmentProfilBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialButton btnProfileSave, @NonNull LinearLayout contentKontak,
      @NonNull LinearLayout contentTentang, @NonNull TextInputEditText etProfileContact,
      @NonNull TextInputEditText etProfileName, @NonNull ImageView ivChevronKontak,
      @NonNull ImageView ivChevronTentang, @NonNull LinearLayout rowAddress,
      @NonNull LinearLayout rowEmail, @NonNull LinearLayout rowFacebook,
      @NonNull LinearLayout rowInstagram, @NonNull LinearLayout rowPhone,
      @NonNull LinearLayout rowTiktok, @NonNull LinearLayout rowToggleKontak,
      @NonNull LinearLayout rowToggleTentang, @NonNull LinearLayout rowYoutube,
      @NonNull TextView tvAboutBody, @NonNull TextView tvAddress, @NonNull TextView tvEmail,
      @NonNull TextView tvFacebook, @NonNull TextView tvInstagram,
      @NonNull TextView tvPhoneNumber, @NonNull TextView tvProfileAvatarInitial,
      @NonNull TextView tvProfileContact, @NonNull TextView tvProfileName,
      @NonNull TextView tvServiceList, @NonNull TextView tvTiktok,
      @NonNull TextView tvYayasanName, @NonNull TextView tvYoutube) {
    this.rootView = rootView;
    this.btnProfileSave = btnProfileSave;
    this.contentKontak = contentKontak;
    this.contentTentang = contentTentang;
    this.etProfileContact = etProfileContact;
    this.etProfileName = etProfileName;
    this.ivChevronKontak = ivChevronKontak;
    this.ivChevronTentang = ivChevronTentang;
    this.rowAddress = rowAddress;
    this.rowEmail = rowEmail;
    this.rowFacebook = rowFacebook;
    this.rowInstagram = rowInstagram;
    this.rowPhone = rowPhone;
    this.rowTiktok = rowTiktok;
    this.rowToggleKontak = rowToggleKontak;
    this.rowToggleTentang = rowToggleTentang;
    this.rowYoutube = rowYoutube;
    this.tvAboutBody = tvAboutBody;
    this.tvAddress = tvAddress;
    this.tvEmail = tvEmail;
    this.tvFacebook = tvFacebook;
    this.tvInstagram = tvInstagram;
    this.tvPhoneNumber = tvPhoneNumber;
    this.tvProfileAvatarInitial = tvProfileAvatarInitial;
    this.tvProfileContact = tvProfileContact;
    this.tvProfileName = tvProfileName;
    this.tvServiceList = tvServiceList;
    this.tvTiktok = tvTiktok;
    this.tvYayasanName = tvYayasanName;
    this.tvYoutube = tvYoutube;
  }

  /**
   * Returns the same view object bind received, typed as NestedScrollView so callers get the
   * scroll container without a cast.
   */
  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater cannot build layout params for the root, so the root's layout
   * attributes are not applied and nothing is attached; the caller must add getRoot to a hierarchy
   * itself.
   */
  @NonNull
  public static FragmentProfilBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProfilBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // This call never attaches, even when attachToParent is true. Passing parent with false still
    // lets the parent generate layout params for the root, and inflate then returns the layout
    // root rather than the parent, which is the view bind needs.
    View root = inflater.inflate(R.layout.fragment_profil, parent, false);
    // parent is dereferenced when attaching, so attachToParent true requires a non-null parent;
    // with false, a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Accepts any view whose descendants carry the expected ids, whether it came from inflate or was
   * inflated elsewhere from the same layout.
   */
  @NonNull
  public static FragmentProfilBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets each failed lookup jump straight to the error path below while id
    // still holds the identifier just searched for. For example, if btnProfileSave and
    // contentKontak are found but contentTentang is not, the break leaves id equal to
    // R.id.contentTentang and the remaining lookups never run.
    missingId: {
      id = R.id.btnProfileSave;
      // findChildViewById searches the descendants of rootView and yields a matching view or null.
      // Its generic result is cast to MaterialButton at this assignment, so a view with this id
      // but another type fails with ClassCastException, not with the missing-view message.
      MaterialButton btnProfileSave = ViewBindings.findChildViewById(rootView, id);
      if (btnProfileSave == null) {
        break missingId;
      }

      id = R.id.contentKontak;
      LinearLayout contentKontak = ViewBindings.findChildViewById(rootView, id);
      if (contentKontak == null) {
        break missingId;
      }

      id = R.id.contentTentang;
      LinearLayout contentTentang = ViewBindings.findChildViewById(rootView, id);
      if (contentTentang == null) {
        break missingId;
      }

      id = R.id.etProfileContact;
      // The declared type is TextInputEditText, so the layout must use that class or a subclass
      // for this id.
      TextInputEditText etProfileContact = ViewBindings.findChildViewById(rootView, id);
      if (etProfileContact == null) {
        break missingId;
      }

      id = R.id.etProfileName;
      TextInputEditText etProfileName = ViewBindings.findChildViewById(rootView, id);
      if (etProfileName == null) {
        break missingId;
      }

      id = R.id.ivChevronKontak;
      ImageView ivChevronKontak = ViewBindings.findChildViewById(rootView, id);
      if (ivChevronKontak == null) {
        break missingId;
      }

      id = R.id.ivChevronTentang;
      ImageView ivChevronTentang = ViewBindings.findChildViewById(rootView, id);
      if (ivChevronTentang == null) {
        break missingId;
      }

      id = R.id.rowAddress;
      LinearLayout rowAddress = ViewBindings.findChildViewById(rootView, id);
      if (rowAddress == null) {
        break missingId;
      }

      id = R.id.rowEmail;
      LinearLayout rowEmail = ViewBindings.findChildViewById(rootView, id);
      if (rowEmail == null) {
        break missingId;
      }

      id = R.id.rowFacebook;
      LinearLayout rowFacebook = ViewBindings.findChildViewById(rootView, id);
      if (rowFacebook == null) {
        break missingId;
      }

      id = R.id.rowInstagram;
      LinearLayout rowInstagram = ViewBindings.findChildViewById(rootView, id);
      if (rowInstagram == null) {
        break missingId;
      }

      id = R.id.rowPhone;
      LinearLayout rowPhone = ViewBindings.findChildViewById(rootView, id);
      if (rowPhone == null) {
        break missingId;
      }

      id = R.id.rowTiktok;
      LinearLayout rowTiktok = ViewBindings.findChildViewById(rootView, id);
      if (rowTiktok == null) {
        break missingId;
      }

      id = R.id.rowToggleKontak;
      LinearLayout rowToggleKontak = ViewBindings.findChildViewById(rootView, id);
      if (rowToggleKontak == null) {
        break missingId;
      }

      id = R.id.rowToggleTentang;
      LinearLayout rowToggleTentang = ViewBindings.findChildViewById(rootView, id);
      if (rowToggleTentang == null) {
        break missingId;
      }

      id = R.id.rowYoutube;
      LinearLayout rowYoutube = ViewBindings.findChildViewById(rootView, id);
      if (rowYoutube == null) {
        break missingId;
      }

      id = R.id.tvAboutBody;
      TextView tvAboutBody = ViewBindings.findChildViewById(rootView, id);
      if (tvAboutBody == null) {
        break missingId;
      }

      id = R.id.tvAddress;
      TextView tvAddress = ViewBindings.findChildViewById(rootView, id);
      if (tvAddress == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvFacebook;
      TextView tvFacebook = ViewBindings.findChildViewById(rootView, id);
      if (tvFacebook == null) {
        break missingId;
      }

      id = R.id.tvInstagram;
      TextView tvInstagram = ViewBindings.findChildViewById(rootView, id);
      if (tvInstagram == null) {
        break missingId;
      }

      id = R.id.tvPhoneNumber;
      TextView tvPhoneNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneNumber == null) {
        break missingId;
      }

      id = R.id.tvProfileAvatarInitial;
      TextView tvProfileAvatarInitial = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileAvatarInitial == null) {
        break missingId;
      }

      id = R.id.tvProfileContact;
      TextView tvProfileContact = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileContact == null) {
        break missingId;
      }

      id = R.id.tvProfileName;
      TextView tvProfileName = ViewBindings.findChildViewById(rootView, id);
      if (tvProfileName == null) {
        break missingId;
      }

      id = R.id.tvServiceList;
      TextView tvServiceList = ViewBindings.findChildViewById(rootView, id);
      if (tvServiceList == null) {
        break missingId;
      }

      id = R.id.tvTiktok;
      TextView tvTiktok = ViewBindings.findChildViewById(rootView, id);
      if (tvTiktok == null) {
        break missingId;
      }

      id = R.id.tvYayasanName;
      TextView tvYayasanName = ViewBindings.findChildViewById(rootView, id);
      if (tvYayasanName == null) {
        break missingId;
      }

      // This is the last lookup; once it succeeds, no break remains and control always reaches the
      // constructor call.
      id = R.id.tvYoutube;
      TextView tvYoutube = ViewBindings.findChildViewById(rootView, id);
      if (tvYoutube == null) {
        break missingId;
      }

      // All 29 child views have been found here. rootView is cast only now, so a tree with the
      // right ids but a different root type throws ClassCastException at this point.
      return new FragmentProfilBinding((NestedScrollView) rootView, btnProfileSave, contentKontak,
          contentTentang, etProfileContact, etProfileName, ivChevronKontak, ivChevronTentang,
          rowAddress, rowEmail, rowFacebook, rowInstagram, rowPhone, rowTiktok, rowToggleKontak,
          rowToggleTentang, rowYoutube, tvAboutBody, tvAddress, tvEmail, tvFacebook, tvInstagram,
          tvPhoneNumber, tvProfileAvatarInitial, tvProfileContact, tvProfileName, tvServiceList,
          tvTiktok, tvYayasanName, tvYoutube);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, for example id.my.yasnufa.app:id/contentTentang, which matches the
    // layout file more readily than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The method throws instead of returning null, so callers never receive a partially bound
    // instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
