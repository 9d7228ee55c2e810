/*
 * Gives typed access to the modificarinventario layout, which adds an inventory-number field and
 * two search buttons to the product entry, quantity, list and save controls. The static inflate
 * methods create the tree and pass it to bind. bind resolves each required child by id in order
 * and returns a binding only if all are present; otherwise it throws with the resource name of the
 * first one absent. Every field is final and set once in the private constructor, so each inflated
 * tree needs a new binding.
 */
package com.zenteno.inventario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenteno.inventario.R;

public final class ModificarinventarioBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnAddProduct;

  @NonNull
  public final Button btnBuscarInventario;

  @NonNull
  public final Button btnBuscarProducto;

  @NonNull
  public final Button btnGrabar;

  @NonNull
  public final ListView detalle;

  @NonNull
  public final TextView lblProducto;

  @NonNull
  public final ProgressBar progressBar1;

  /**
   * Not looked up by id; bind fills it with the root view itself.
   */
  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final EditText txtCantidad;

  @NonNull
  public final EditText txtNumInventario;

  @NonNull
  public final EditText txtProducto;

  private ModificarinventarioBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button btnAddProduct, @NonNull Button btnBuscarInventario,
      @NonNull Button btnBuscarProducto, @NonNull Button btnGrabar, @NonNull ListView detalle,
      @NonNull TextView lblProducto, @NonNull ProgressBar progressBar1,
      @NonNull ConstraintLayout relativeLayout, @NonNull TextView textTitle,
      @NonNull EditText txtCantidad, @NonNull EditText txtNumInventario,
      @NonNull EditText txtProducto) {
    this.rootView = rootView;
    this.btnAddProduct = btnAddProduct;
    this.btnBuscarInventario = btnBuscarInventario;
    this.btnBuscarProducto = btnBuscarProducto;
    this.btnGrabar = btnGrabar;
    this.detalle = detalle;
    this.lblProducto = lblProducto;
    this.progressBar1 = progressBar1;
    this.relativeLayout = relativeLayout;
    this.textTitle = textTitle;
    this.txtCantidad = txtCantidad;
    this.txtNumInventario = txtNumInventario;
    this.txtProducto = txtProducto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating without a parent, which leaves the returned root unattached.
   */
  @NonNull
  public static ModificarinventarioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModificarinventarioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is forced to false here so that inflate returns the layout root, not the
    // parent; the root is added by hand afterwards. A true flag with a null parent fails at
    // addView.
    View root = inflater.inflate(R.layout.modificarinventario, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModificarinventarioBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Every null result jumps past the return to the code after this block, where id names the
    // failing view. Once one view is missing, views later in the sequence are never checked.
    missingId: {
      id = R.id.btnAddProduct;
      Button btnAddProduct = ViewBindings.findChildViewById(rootView, id);
      if (btnAddProduct == null) {
        break missingId;
      }

      id = R.id.btnBuscarInventario;
      Button btnBuscarInventario = ViewBindings.findChildViewById(rootView, id);
      if (btnBuscarInventario == null) {
        break missingId;
      }

      id = R.id.btnBuscarProducto;
      Button btnBuscarProducto = ViewBindings.findChildViewById(rootView, id);
      if (btnBuscarProducto == null) {
        break missingId;
      }

      id = R.id.btnGrabar;
      Button btnGrabar = ViewBindings.findChildViewById(rootView, id);
      if (btnGrabar == null) {
        break missingId;
      }

      id = R.id.detalle;
      ListView detalle = ViewBindings.findChildViewById(rootView, id);
      if (detalle == null) {
        break missingId;
      }

      id = R.id.lblProducto;
      TextView lblProducto = ViewBindings.findChildViewById(rootView, id);
      if (lblProducto == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar1 = ViewBindings.findChildViewById(rootView, id);
      if (progressBar1 == null) {
        break missingId;
      }

      // A direct cast of the root, so a root of some other view type throws ClassCastException
      // instead of reaching the missing-view message.
      ConstraintLayout relativeLayout = (ConstraintLayout) rootView;

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.txtCantidad;
      EditText txtCantidad = ViewBindings.findChildViewById(rootView, id);
      if (txtCantidad == null) {
        break missingId;
      }

      id = R.id.txtNumInventario;
      EditText txtNumInventario = ViewBindings.findChildViewById(rootView, id);
      if (txtNumInventario == null) {
        break missingId;
      }

      id = R.id.txtProducto;
      EditText txtProducto = ViewBindings.findChildViewById(rootView, id);
      if (txtProducto == null) {
        break missingId;
      }

      // Reached only when all eleven lookups found a view. rootView fills both the root and the
      // relativeLayout positions.
      return new ModificarinventarioBinding((ConstraintLayout) rootView, btnAddProduct,
          btnBuscarInventario, btnBuscarProducto, btnGrabar, detalle, lblProducto, progressBar1,
          relativeLayout, textTitle, txtCantidad, txtNumInventario, txtProducto);
    }
    // Converts the integer id back to its package:type/name form so the message says which view
    // the layout lacks, for example "com.zenteno.inventario:id/txtNumInventario".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
