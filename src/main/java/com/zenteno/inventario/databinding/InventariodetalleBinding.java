/*
 * Binds the inventariodetalle layout to typed fields, so callers reach its switches, buttons,
 * list, progress bar and text inputs without repeated lookups. inflate creates the view tree and
 * hands it to bind. bind finds each required child by id and either builds the binding or throws,
 * naming the first id it could not find. The layout's root must itself be a ConstraintLayout,
 * since it is cast and exposed both as the root and as relativeLayout.
 */
package com.zenteno.inventario.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.zenteno.inventario.R;

public final class InventariodetalleBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Switch SwManual;

  @NonNull
  public final Button btnAddProduct;

  @NonNull
  public final Button btnGrabar;

  @NonNull
  public final Button btncargarproductoenecero;

  @NonNull
  public final ListView detalle;

  @NonNull
  public final TextView lblProducto;

  @NonNull
  public final ProgressBar progressBar1;

  /**
   * Taken from the root view itself rather than found by a search.
   */
  @NonNull
  public final ConstraintLayout relativeLayout;

  @NonNull
  public final Switch swManual3;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final EditText txtCantidad;

  @NonNull
  public final EditText txtProducto;

  private InventariodetalleBinding(@NonNull ConstraintLayout rootView, @NonNull Switch SwManual,
      @NonNull Button btnAddProduct, @NonNull Button btnGrabar,
      @NonNull Button btncargarproductoenecero, @NonNull ListView detalle,
      @NonNull TextView lblProducto, @NonNull ProgressBar progressBar1,
      @NonNull ConstraintLayout relativeLayout, @NonNull Switch swManual3,
      @NonNull TextView textTitle, @NonNull EditText txtCantidad, @NonNull EditText txtProducto) {
    this.rootView = rootView;
    this.SwManual = SwManual;
    this.btnAddProduct = btnAddProduct;
    this.btnGrabar = btnGrabar;
    this.btncargarproductoenecero = btncargarproductoenecero;
    this.detalle = detalle;
    this.lblProducto = lblProducto;
    this.progressBar1 = progressBar1;
    this.relativeLayout = relativeLayout;
    this.swManual3 = swManual3;
    this.textTitle = textTitle;
    this.txtCantidad = txtCantidad;
    this.txtProducto = txtProducto;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Builds a detached tree with no parent, so the caller must add getRoot() to a hierarchy itself.
   */
  @NonNull
  public static InventariodetalleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static InventariodetalleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes the call return the layout's own root instead of
    // the parent, which bind needs; the root is then added by hand only when requested. Passing
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.inventariodetalle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static InventariodetalleBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Any failed lookup breaks out of this labeled block to the throw below, with id still holding
    // the view that was missing. Views are therefore checked in this fixed order, and only the
    // first gap is reported.
    missingId: {
      id = R.id.SwManual;
      Switch SwManual = ViewBindings.findChildViewById(rootView, id);
      if (SwManual == null) {
        break missingId;
      }

      id = R.id.btnAddProduct;
      Button btnAddProduct = ViewBindings.findChildViewById(rootView, id);
      if (btnAddProduct == null) {
        break missingId;
      }

      id = R.id.btnGrabar;
      Button btnGrabar = ViewBindings.findChildViewById(rootView, id);
      if (btnGrabar == null) {
        break missingId;
      }

      id = R.id.btncargarproductoenecero;
      Button btncargarproductoenecero = ViewBindings.findChildViewById(rootView, id);
      if (btncargarproductoenecero == null) {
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

      // A root that is not a ConstraintLayout fails here with a ClassCastException, not with the
      // missing-view error.
      ConstraintLayout relativeLayout = (ConstraintLayout) rootView;

      id = R.id.swManual3;
      Switch swManual3 = ViewBindings.findChildViewById(rootView, id);
      if (swManual3 == null) {
        break missingId;
      }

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

      id = R.id.txtProducto;
      EditText txtProducto = ViewBindings.findChildViewById(rootView, id);
      if (txtProducto == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeed. The root is passed twice, once as rootView
      // and once as relativeLayout.
      return new InventariodetalleBinding((ConstraintLayout) rootView, SwManual, btnAddProduct,
          btnGrabar, btncargarproductoenecero, detalle, lblProducto, progressBar1, relativeLayout,
          swManual3, textTitle, txtCantidad, txtProducto);
    }
    // The resource name has the form "package:type/name", for example
    // "com.zenteno.inventario:id/txtCantidad".
    String missingId = rootView.getResources().getResourceName(id);
    // Reports the missing view with a NullPointerException that carries the full resource name, so
    // the failure happens at bind time rather than at first use of a field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
