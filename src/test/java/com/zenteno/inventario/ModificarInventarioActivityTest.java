/*
 * Drives the inventory-modification screen against the local server. Each test first posts
 * inventories with guardar, because the server numbers them in arrival order, and then opens the
 * screen for opening 1001. The tests cover choosing an inventory through the search screen and
 * loading its products into lines. They cover editing or removing a line and saving, after which
 * the server's stored counts are checked. The error cases cover missing input, a held-back
 * catalogue, a deleted inventory and an unknown opening.
 */
package com.zenteno.inventario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;

import org.junit.Test;

import java.util.Map;

public class ModificarInventarioActivityTest extends PruebaConServidor {

    /** Inventory 1 counts the washer (arandela) and inventory 2 the nut (tuerca) of opening 1001. */
    private void abrir() throws Exception {
        // A fresh server numbers each save as its inventory count plus one, so these posts become
        // inventories 1 and 2 in this order, and the taps on rows 0 and 1 depend on it.
        guardar("[{\"numapertura\":\"1001\",\"codproducto\":3,\"cantidad\":0}]");
        guardar("[{\"numapertura\":\"1001\",\"codproducto\":2,\"cantidad\":28}]");
        entrar("1001", "btnModificar", ModificarInventarioActivity.class);
    }

    private ListView lista(int id) {
        return d.arriba().findViewById(id);
    }

    private void elegirInventario(int fila) throws Exception {
        hacer("click btnBuscarInventario", "tap " + fila);
        // The wait condition is txtProducto becoming enabled, which these tests take as the chosen
        // inventory having finished loading.
        d.hasta(() -> d.arriba().findViewById(R.id.txtProducto).isEnabled());
    }

    @Test
    public void buscarInventarioListaLosDeLaAperturaYCargaElElegido() throws Exception {
        abrir();
        hacer("click btnBuscarInventario");
        assertEquals("Buscar Inventarios en la Apertura: 1001", texto(R.id.textTitle));
        // Both posted inventories belong to 1001, so there are two rows and row 1 is inventory 2.
        assertEquals(2, lista(R.id.listViewResults).getCount());
        assertEquals("Inventario: 2", lista(R.id.listViewResults).getItemAtPosition(1).toString());
        hacer("tap 1");
        assertEquals("2", texto(R.id.txtNumInventario));
        hacer("click btnBuscarProducto");
        assertEquals("Buscar Productos Ya Inventariados", texto(R.id.textTitle));
        // With inventory 2 chosen, the product search lists a single row, and tapping it loads
        // that product's barcode and description.
        assertEquals(1, lista(R.id.listViewResults).getCount());
        hacer("tap 0");
        assertEquals("7750001000028", texto(R.id.txtProducto));
        assertEquals("TUE-10 - Tuerca 10 mm", texto(R.id.lblProducto));
    }

    @Test
    public void sinInventarioNoSeBuscaNiSeValidaYUnProductoSeCargaUnaVez() throws Exception {
        abrir();
        // With no inventory chosen, the product search only toasts, and pressing Enter on an empty
        // code leaves the screen open.
        hacer("click btnBuscarProducto");
        assertEquals("Favor ingrese un número de inventario.", toast());
        hacer("enter txtProducto");
        assertTrue(d.arriba() instanceof ModificarInventarioActivity);
        hacer("type txtProducto 7750001000011", "enter txtProducto");
        assertEquals("Primero debe cargar el Inventario...", toast());

        elegirInventario(0);
        // After one line for the screw is added, entering the same barcode again is refused by
        // name and the detalle list keeps one line.
        hacer("type txtProducto 7750001000011", "enter txtProducto", "type txtCantidad 4", "click btnAddProduct",
                "type txtProducto 7750001000011", "enter txtProducto");
        assertEquals("Producto Tornillo 10 mm ya fue cargado", toast());
        assertEquals(1, lista(R.id.detalle).getCount());
    }

    @Test
    public void tocarUnaLineaPideLaCantidadYMantenerlaLaElimina() throws Exception {
        abrir();
        elegirInventario(0);
        // Two lines are added, with the washer at row 0. Tapping it, typing 7 and confirming
        // replaces its quantity, which the row then shows as a double.
        hacer("type txtProducto 7750001000035", "enter txtProducto", "type txtCantidad 5", "click btnAddProduct",
                "type txtProducto 7750001000011", "enter txtProducto", "type txtCantidad 3", "click btnAddProduct",
                "tap 0", "type dialog 7", "dialog yes");
        assertEquals("ARA-10 - Arandela 10 mm  |  Cantidad: 7.0", lista(R.id.detalle).getItemAtPosition(0).toString());
        // Holding row 1 and confirming removes that line, leaving one.
        hacer("hold 1", "dialog yes");
        assertEquals(1, lista(R.id.detalle).getCount());
    }

    @Test
    public void grabarModificaElInventarioElegido() throws Exception {
        abrir();
        elegirInventario(1);
        // Saving with no lines only toasts and leaves the chosen inventory as it was.
        hacer("click btnGrabar");
        assertEquals("Comprobante no tiene lineas", toast());
        // Inventory 2 held codproducto 2 at 28. Saving must replace that count with 30 and add
        // codproducto 1 at 12, and Map equality ignores the order of the entries.
        hacer("type txtProducto 7750001000028", "enter txtProducto", "type txtCantidad 30", "click btnAddProduct",
                "type txtProducto 7750001000011", "enter txtProducto", "type txtCantidad 12", "click btnAddProduct",
                "click btnGrabar");
        assertTrue(d.pantalla().endsWith("-- dialog --\nalertTitle: Inventario: 2\nModificado Correctamente\nOk\n"));
        assertEquals(Map.of(2, 30.0, 1, 12.0), servidor.inventarios.get(2L).cantidades);
        hacer("dialog yes");
        assertTrue(d.arriba() instanceof LoginActivity);
    }

    @Test
    public void lasOtrasCargasNoHabilitanElCodigoAntesQueLlegueElCatalogo() throws Exception {
        // Only one inventory is posted here, so row 0 of the inventory search is inventory 1.
        guardar("[{\"numapertura\":\"1001\",\"codproducto\":3,\"cantidad\":0}]");
        // The catalogue request is held back by the forwarding port, so txtProducto must stay
        // disabled after the screen opens.
        entrarConCatalogoRetenido("btnModificar", ModificarInventarioActivity.class);
        assertFalse(d.arriba().findViewById(R.id.txtProducto).isEnabled());
        d.vista("btnBuscarInventario").performClick();
        d.hasta(() -> d.arriba() instanceof BuscadorActivity);
        ListView inventarios = lista(R.id.listViewResults);
        // performItemClick needs a row view, and getView with a null convertView builds one for
        // position 0.
        inventarios.performItemClick(inventarios.getAdapter().getView(0, null, inventarios), 0, 0);
        // This returns once the inventory's own load has answered while the catalogue is still
        // held. txtProducto must then still be disabled, and it becomes usable only after
        // soltarCatalogo.
        hastaQueSoloFalteElCatalogo(ModificarInventarioActivity.class);
        assertEquals("1", texto(R.id.txtNumInventario));
        assertFalse(d.arriba().findViewById(R.id.txtProducto).isEnabled());
        soltarCatalogo();
        hacer("type txtProducto 7750001000011", "enter txtProducto");
        assertEquals("TOR-10 - Tornillo 10 mm", texto(R.id.lblProducto));
    }

    @Test
    public void siLosProductosDelInventarioNoCarganSeMuestraElErrorYSeSigue() throws Exception {
        abrir();
        // The server serves requests in a method synchronized on itself, so removing under the
        // same lock cannot overlap a request being handled.
        synchronized (servidor) {
            servidor.inventarios.remove(1L);
        }
        hacer("click btnBuscarInventario", "tap 0");
        // The server's 400 text appears with an "Error 400: " prefix, and the progress bar must be
        // hidden even though the load failed.
        assertEquals("Error 400: El inventario 1 no existe", toast());
        assertEquals(View.GONE, d.arriba().findViewById(R.id.progressBar1).getVisibility());
        hacer("click btnBuscarProducto");
        // After the failed load, the product search lists nothing, yet a barcode from the
        // opening's catalogue still loads afterwards.
        assertEquals(0, lista(R.id.listViewResults).getCount());
        hacer("back", "type txtProducto 7750001000011", "enter txtProducto");
        assertEquals("TOR-10 - Tornillo 10 mm", texto(R.id.lblProducto));
    }

    @Test
    public void unaAperturaDesconocidaCierraLaPantalla() throws Exception {
        // The data file has no products for 9999, so the server rejects the opening. pulsar is
        // used because no screen ever finishes loading, and the launcher must come back with the
        // server's message.
        pulsar("9999", "btnModificar");
        d.hasta(() -> d.arriba() instanceof LoginActivity);
        assertEquals("Error 400: La apertura 9999 no existe", toast());
    }
}
