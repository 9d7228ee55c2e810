package com.zenteno.inventario;

import android.app.Activity;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.UUID;

import servidor.ServidorInventario;

/** The app on its device, from its launcher, against the server stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class PruebaConServidor {
    ServidorInventario servidor;
    int puerto;
    final Dispositivo d = new Dispositivo();

    @Before
    public void iniciar() throws Exception {
        servidor = new ServidorInventario("stubs/servidor/aperturas.json");
        puerto = servidor.iniciar("127.0.0.1", 0);
        d.abrir();
    }

    @After
    public void detener() {
        servidor.detener();
    }

    /** Fills the launcher's fields and presses boton. */
    void pulsar(String numapertura, String boton) throws Exception {
        hacer("type txtIP 127.0.0.1:" + puerto, "type txtSucursal 3", "type txtComprobante 7",
                "type txtApertura " + numapertura, "click " + boton);
    }

    /** Fills the launcher's fields and presses boton; returns the screen it opens, once it has loaded. */
    <T extends Activity> T entrar(String numapertura, String boton, Class<T> pantalla) throws Exception {
        pulsar(numapertura, boton);
        d.hasta(() -> pantalla.isInstance(d.arriba()) && d.arriba().findViewById(R.id.txtProducto).isEnabled());
        d.esperar(300);
        return pantalla.cast(d.arriba());
    }

    void hacer(String... lineas) throws Exception {
        for (String linea : lineas) {
            d.ejecutar(linea);
        }
    }

    String texto(int id) {
        return ((TextView) d.arriba().findViewById(id)).getText().toString();
    }

    String toast() {
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** Saves an inventory of the opening on the server, as the app's POST Inventario does. */
    void guardar(String lineasJson) throws Exception {
        HttpRequest pedido = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + puerto + "/Inventario"))
                .header("codsucursal", "3.0").header("codcomprobante", "7.0").header("IP", "0.0.0.0")
                .header("ID", UUID.randomUUID().toString())
                .POST(HttpRequest.BodyPublishers.ofString(lineasJson)).build();
        HttpClient.newHttpClient().send(pedido, HttpResponse.BodyHandlers.ofString());
    }
}
