/*
 * Checks the counting screen end to end. Each test enters opening 1001 through the base class,
 * drives d with Dispositivo command lines, and asserts on the list rows, the fields, toasts,
 * dialogs and what servidor stored. Rows come out sorted by description, whatever order they were
 * added in.
 */
package com.zenteno.inventario;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import org.junit.Test;

import java.util.Map;

public class InventarioDetalleActivityTest extends PruebaConServidor {
    /**
     * Barcodes typed into txtProducto; the assertions show the product each one loads.
     */
    static final String TORNILLO = "7750001000011";
    static final String TUERCA = "7750001000028";
    static final String ARANDELA = "7750001000035";

    private void abrir() throws Exception {
        entrar("1001", "btnCarga", InventarioDetalleActivity.class);
    }

    private String filas() {
        ListView lista = d.arriba().findViewById(R.id.detalle);
        StringBuilder filas = new StringBuilder();
        for (int i = 0; i < lista.getCount(); i++) {
            filas.append(lista.getItemAtPosition(i)).append('\n');
        }
        return filas.toString();
    }

    private String dialogo() {
        // Cuts the dialog part out of the printed screen and drops the title's id. That leaves the
        // title, message and button labels one per line, e.g. Salir first.
        return d.dialogo() == null ? null : d.pantalla().split("-- dialog --\n")[1].replace("alertTitle: ", "");
    }

    @Test
    public void unCodigoConocidoMuestraSuProducto() throws Exception {
        abrir();
        hacer("type txtProducto " + TUERCA, "type txtCantidad 1");
        assertEquals("TUE-10 - Tuerca 10 mm", texto(R.id.lblProducto));
        // The label follows the code whether the next step types the quantity or presses Enter;
        // Enter also leaves focus on the quantity.
        hacer("type txtProducto " + TORNILLO, "enter txtProducto");
        assertEquals("TOR-10 - Tornillo 10 mm", texto(R.id.lblProducto));
        assertTrue(d.arriba().findViewById(R.id.txtCantidad).hasFocus());
    }

    @Test
    public void loYaContadoNoHabilitaElCodigoAntesQueLlegueElCatalogo() throws Exception {
        entrarConCatalogoRetenido("btnCarga", InventarioDetalleActivity.class);
        // While the catalogue is held back, the code field stays disabled, and type on it would
        // fail because Dispositivo refuses disabled views.
        assertFalse(d.arriba().findViewById(R.id.txtProducto).isEnabled());
        soltarCatalogo();
        hacer("type txtProducto " + TORNILLO, "enter txtProducto");
        assertEquals("TOR-10 - Tornillo 10 mm", texto(R.id.lblProducto));
    }

    @Test
    public void unaAperturaDesconocidaMuestraElErrorYCierra() throws Exception {
        pulsar("9999", "btnCarga");
        // The error closes the screen, so the test waits for the login screen to come back on top.
        d.hasta(() -> d.arriba() instanceof LoginActivity);
        assertEquals("Error 400: La apertura 9999 no existe", toast());
    }

    @Test
    public void codigosDesconocidosYRepetidosSeRechazan() throws Exception {
        abrir();
        // 123 matches no product, so the add is rejected and the list stays empty. A second read
        // of a counted code is refused at Enter and clears the field.
        hacer("type txtProducto 123", "enter txtProducto", "type txtCantidad 5", "click btnAddProduct");
        assertEquals("Producto Cargado no encontrado...", toast());
        assertEquals("", filas());

        hacer("type txtProducto " + TUERCA, "enter txtProducto", "type txtCantidad 30", "click btnAddProduct",
                "type txtProducto " + TUERCA, "enter txtProducto");
        assertEquals("Producto Tuerca 10 mm ya fue cargado", toast());
        assertEquals("", texto(R.id.txtProducto));
        assertEquals("TUE-10 - Tuerca 10 mm  |  Cantidad: 30.0\n", filas());
    }

    @Test
    public void unaCantidadIgualAlStockSeAgregaSinPreguntar() throws Exception {
        abrir();
        hacer("type txtProducto " + TORNILLO, "enter txtProducto", "type txtCantidad 12", "click btnAddProduct");
        // 12 equals the tornillo's stock, the figure the difference dialog below reports, so no
        // question is asked.
        assertNull(d.dialogo());
        assertEquals("TOR-10 - Tornillo 10 mm  |  Cantidad: 12.0\n", filas());
        assertEquals("", texto(R.id.lblProducto));
    }

    @Test
    public void cantidadesVaciasCeroODistintasAlStock() throws Exception {
        abrir();
        hacer("type txtProducto " + TORNILLO, "enter txtProducto", "click btnAddProduct");
        assertEquals("Debe ingresar cantidad...", toast());
        hacer("type txtCantidad 0", "click btnAddProduct");
        assertEquals("Cantidad debe ser mayor a 0...", toast());
        hacer("type txtCantidad 10", "click btnAddProduct");
        // The typed 10 shows as text while the stock prints as a double; No comes before Sí
        // because the buttons print in view order.
        assertEquals("Se han detectado diferencias, desea continuar?\nCantidad encontrada: 10 | Stock Actual: 12.0\nNo\nSí\n", dialogo());
        hacer("dialog no");
        assertEquals("", filas());
        // After No nothing was added, and the quantity still holds 10 for the second try.
        hacer("click btnAddProduct", "dialog yes");
        assertEquals("TOR-10 - Tornillo 10 mm  |  Cantidad: 10.0\n", filas());
    }

    @Test
    public void enModoAutomaticoCadaLecturaSumaUno() throws Exception {
        abrir();
        // Clicking SwManual puts the screen in a mode where each Enter on a code adds one: tuerca
        // twice gives 2.0 and tornillo once gives 1.0, with no dialog.
        hacer("click SwManual", "type txtProducto " + TUERCA, "enter txtProducto", "type txtProducto " + TUERCA,
                "enter txtProducto", "type txtProducto " + TORNILLO, "enter txtProducto");
        assertNull(d.dialogo());
        assertEquals("TOR-10 - Tornillo 10 mm  |  Cantidad: 1.0\nTUE-10 - Tuerca 10 mm  |  Cantidad: 2.0\n", filas());
        assertTrue(d.arriba().findViewById(R.id.txtProducto).hasFocus());
    }

    @Test
    public void cargarEnCeroPideConfirmarSiHayStock() throws Exception {
        abrir();
        // The arandela goes in at zero without a dialog, while the tornillo, with stock 12, needs
        // a yes.
        hacer("type txtProducto " + ARANDELA, "enter txtProducto", "click btncargarproductoenecero");
        assertNull(d.dialogo());
        hacer("type txtProducto " + TORNILLO, "enter txtProducto", "click btncargarproductoenecero", "dialog yes");
        assertEquals("ARA-10 - Arandela 10 mm  |  Cantidad: 0.0\nTOR-10 - Tornillo 10 mm  |  Cantidad: 0.0\n", filas());
    }

    @Test
    public void tocarUnaLineaLaEditaYMantenerlaLaElimina() throws Exception {
        abrir();
        hacer("type txtProducto " + TUERCA, "enter txtProducto", "type txtCantidad 30", "click btnAddProduct",
                "type txtProducto " + TORNILLO, "enter txtProducto", "type txtCantidad 12", "click btnAddProduct",
                "tap 1");
        assertFalse(d.arriba().findViewById(R.id.txtProducto).isEnabled());
        assertEquals("30.0", texto(R.id.txtCantidad));
        hacer("type txtCantidad 25", "click btnAddProduct", "dialog yes");
        assertEquals("TOR-10 - Tornillo 10 mm  |  Cantidad: 12.0\nTUE-10 - Tuerca 10 mm  |  Cantidad: 25.0\n", filas());

        // hold 0 then removes the tornillo, the first row, after a yes.
        hacer("hold 0", "dialog yes");
        assertEquals("TUE-10 - Tuerca 10 mm  |  Cantidad: 25.0\n", filas());
    }

    @Test
    public void enterSinCodigoBuscaYLaEleccionLlenaElCodigo() throws Exception {
        abrir();
        hacer("enter txtProducto");
        assertTrue(d.arriba() instanceof BuscadorActivity);
        assertEquals("Buscar Productos", texto(R.id.textTitle));
        // Four rows with nothing counted yet. Typing tuerca filters case-insensitively down to one
        // row, because BuscadorActivity lowercases both sides.
        assertEquals(4, ((ListView) d.arriba().findViewById(R.id.listViewResults)).getCount());
        hacer("type editTextSearch tuerca");
        assertEquals(1, ((ListView) d.arriba().findViewById(R.id.listViewResults)).getCount());
        hacer("tap 0");
        // Picking returns to the counting screen with the code filled in and its product shown.
        assertTrue(d.arriba() instanceof InventarioDetalleActivity);
        assertEquals(TUERCA, texto(R.id.txtProducto));
        assertEquals("TUE-10 - Tuerca 10 mm", texto(R.id.lblProducto));
    }

    @Test
    public void sinCargarDejaFueraLoCargadoYLoYaInventariado() throws Exception {
        // Stores a line for product 3 of opening 1001 before the screen opens.
        guardar("[{\"numapertura\":\"1001\",\"codproducto\":3,\"cantidad\":0}]");
        abrir();
        // With the tuerca counted and product 3 stored, clicking swManual3 and pressing Enter on
        // the empty code opens a search of two rows, out of the four seen unfiltered.
        hacer("type txtProducto " + TUERCA, "enter txtProducto", "type txtCantidad 30", "click btnAddProduct",
                "click swManual3", "enter txtProducto");
        ListView resultados = d.arriba().findViewById(R.id.listViewResults);
        assertEquals(2, resultados.getCount());
        assertEquals("7750001000042  |  CLA-2  |  Clavo 2 pulgadas", resultados.getItemAtPosition(0).toString());
        assertEquals(TORNILLO + "  |  TOR-10  |  Tornillo 10 mm", resultados.getItemAtPosition(1).toString());
    }

    @Test
    public void grabarMuestraLasDiferenciasYElNumeroDeInventario() throws Exception {
        abrir();
        hacer("type txtProducto " + TORNILLO, "enter txtProducto", "type txtCantidad 10", "click btnAddProduct",
                "dialog yes", "click btnGrabar");
        // Diferencia is encontrado minus actual: 10 − 12 = −2.0.
        assertEquals("Se han encontrado diferencias, desea continuar?\n"
                + "Tornillo 10 mm | Actual: 12.0 | Encontrado: 10.0 | Diferencia: -2.0\nNo\nSí\n", dialogo());
        hacer("dialog yes");
        assertEquals("Inventario: 1\nGuardado Correctamente\nOk\n", dialogo());
        // The server keeps inventory 1 with a single product at 10.0, the tornillo's count, and
        // branch 3.0.
        assertEquals(Map.of(1, 10.0), servidor.inventarios.get(1L).cantidades);
        assertEquals(3.0, servidor.inventarios.get(1L).codsucursal, 0);
        hacer("dialog yes");
        // Ok closes the counting screen and returns to the login.
        assertTrue(d.arriba() instanceof LoginActivity);
    }

    @Test
    public void grabarSinLineasSeRechazaYSinDiferenciasPideConfirmar() throws Exception {
        abrir();
        hacer("click btnGrabar");
        assertEquals("Comprobante no tiene lineas", toast());
        assertNull(d.dialogo());
        hacer("type txtProducto " + TORNILLO, "enter txtProducto", "type txtCantidad 12", "click btnAddProduct",
                "click btnGrabar");
        // Even with no differences the save asks first, and No leaves the server without
        // inventories.
        assertEquals("No se han encontrado diferencias, Desea grabar este comprobante?\nNo\nSí\n", dialogo());
        hacer("dialog no");
        assertTrue(servidor.inventarios.isEmpty());
    }

    @Test
    public void volverPreguntaAntesDeSalir() throws Exception {
        abrir();
        hacer("back");
        // Back asks first; No keeps the screen, and yes returns to the login.
        assertTrue(dialogo().startsWith("Salir\n"));
        hacer("dialog no");
        assertTrue(d.arriba() instanceof InventarioDetalleActivity);
        hacer("back", "dialog yes");
        assertTrue(d.arriba() instanceof LoginActivity);
    }
}
