/*
 * Tests run against a local ServidorInventario through the PruebaConServidor base. They check that
 * the launcher's btnCarga and btnModificar open their screens and store the branch and voucher as
 * numbers in LoginActivity.Config. They check that a blank voucher field keeps the launcher open
 * with a toast. They also check that the generated bindings map each layout id to the view that
 * carries it.
 */
package com.zenteno.inventario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.zenteno.inventario.databinding.InventariodetalleBinding;
import com.zenteno.inventario.databinding.ModificarinventarioBinding;

import org.junit.Test;

public class LoginActivityTest extends PruebaConServidor {

    @Test
    public void cadaBotonAbreSuPantallaConLaConexion() throws Exception {
        // entrar fills every launcher field, with opening 1001, presses btnCarga, and returns only
        // once the new screen's txtProducto is enabled.
        InventarioDetalleActivity nuevo = entrar("1001", "btnCarga", InventarioDetalleActivity.class);
        ViewGroup contenido = nuevo.findViewById(android.R.id.content);
        // The first child of the content frame is the inflated layout root, and assertSame
        // requires the binding to hold the very view the activity shows rather than a copy.
        InventariodetalleBinding detalle = InventariodetalleBinding.bind(contenido.getChildAt(0));
        assertSame(nuevo.findViewById(R.id.txtProducto), detalle.txtProducto);
        // The launcher fields were typed as "3" and "7", and a delta of 0 demands these exact
        // doubles.
        assertEquals(3.0, LoginActivity.Config.codsucursal, 0);
        assertEquals(7.0, LoginActivity.Config.codcomprobante, 0);

        // The test expects back to ask for confirmation, so the launcher is on top again before
        // the second button is pressed.
        hacer("back", "dialog yes");
        ModificarInventarioActivity modificar = entrar("1001", "btnModificar", ModificarInventarioActivity.class);
        contenido = modificar.findViewById(android.R.id.content);
        ModificarinventarioBinding binding = ModificarinventarioBinding.bind(contenido.getChildAt(0));
        assertSame(modificar.findViewById(R.id.txtNumInventario), binding.txtNumInventario);
    }

    @Test
    public void unCampoVacioNoAbreNada() throws Exception {
        // Unlike pulsar, this omits txtComprobante, so the launcher must refuse to open either
        // screen.
        hacer("type txtIP 127.0.0.1:" + puerto, "type txtSucursal 3", "type txtApertura 1001", "click btnCarga");
        assertTrue(d.arriba() instanceof LoginActivity);
        assertEquals("Debe ingresar Comprobante...", toast());
    }

    @Test
    public void lasVistasEnlazanCadaVistaDeSuLayout() {
        LayoutInflater inflater = LayoutInflater.from(d.arriba());
        InventariodetalleBinding detalle = InventariodetalleBinding.inflate(inflater);
        // relativeLayout being the root object shows that the layout's root view itself carries
        // that id.
        assertSame(detalle.getRoot(), detalle.relativeLayout);
        assertEquals("Grabar", detalle.btnGrabar.getText().toString());
        ModificarinventarioBinding modificar = ModificarinventarioBinding.inflate(inflater);
        assertEquals(R.id.btnBuscarInventario, modificar.btnBuscarInventario.getId());
        // bind must fail on a tree that lacks SwManual, and the NullPointerException message must
        // give the full resource name. If bind returns, the AssertionError is not caught by this
        // handler and fails the test.
        try {
            InventariodetalleBinding.bind(modificar.getRoot());
            throw new AssertionError("bound a layout without SwManual");
        } catch (NullPointerException e) {
            assertEquals("Missing required view with ID: com.zenteno.inventario:id/SwManual", e.getMessage());
        }
    }
}
