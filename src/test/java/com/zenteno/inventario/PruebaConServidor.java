package com.zenteno.inventario;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.UUID;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import servidor.ServidorInventario;

/** The app on its device, from its launcher, against the server stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class PruebaConServidor {
    ServidorInventario servidor;
    int puerto;
    final Dispositivo d = new Dispositivo();
    private HttpServer intermediario;
    private final CountDownLatch catalogo = new CountDownLatch(1);

    @Before
    public void iniciar() throws Exception {
        servidor = new ServidorInventario("stubs/servidor/aperturas.json");
        puerto = servidor.iniciar("127.0.0.1", 0);
        d.abrir();
    }

    @After
    public void detener() {
        catalogo.countDown();
        if (intermediario != null) {
            intermediario.stop(0);
        }
        servidor.detener();
    }

    /** Fills the launcher's fields and presses boton. */
    void pulsar(String numapertura, String boton) throws Exception {
        rellenar(puerto, numapertura);
        hacer("click " + boton);
    }

    /** Fills the launcher's fields, with the server on puertoServidor of this machine. */
    private void rellenar(int puertoServidor, String numapertura) throws Exception {
        hacer("type txtIP 127.0.0.1:" + puertoServidor, "type txtSucursal 3", "type txtComprobante 7",
                "type txtApertura " + numapertura);
    }

    /** Fills the launcher's fields and presses boton; returns the screen it opens, once it has loaded. */
    <T extends Activity> T entrar(String numapertura, String boton, Class<T> pantalla) throws Exception {
        pulsar(numapertura, boton);
        d.hasta(() -> pantalla.isInstance(d.arriba()) && d.arriba().findViewById(R.id.txtProducto).isEnabled());
        d.esperar(300);
        return pantalla.cast(d.arriba());
    }

    /**
     * Like entrar, through a port that forwards the screens' loads to the stand-in but holds the
     * opening's catalogue back until soltarCatalogo; returns once the other load has answered.
     */
    <T extends Activity> T entrarConCatalogoRetenido(String boton, Class<T> pantalla) throws Exception {
        intermediario = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        intermediario.setExecutor(Executors.newCachedThreadPool());
        HttpClient cliente = HttpClient.newHttpClient();
        intermediario.createContext("/", ex -> {
            try {
                if (ex.getRequestURI().getPath().equals("/Inventario")) {
                    catalogo.await();
                }
                HttpRequest.Builder pedido = HttpRequest.newBuilder(URI.create("http://127.0.0.1:" + puerto + ex.getRequestURI()));
                for (String cabecera : new String[]{"numapertura", "numinventario"}) {
                    if (ex.getRequestHeaders().containsKey(cabecera)) {
                        pedido.header(cabecera, ex.getRequestHeaders().getFirst(cabecera));
                    }
                }
                HttpResponse<byte[]> respuesta = cliente.send(pedido.build(), HttpResponse.BodyHandlers.ofByteArray());
                ex.sendResponseHeaders(respuesta.statusCode(), respuesta.body().length);
                ex.getResponseBody().write(respuesta.body());
            } catch (InterruptedException e) {
                throw new IOException(e);
            } finally {
                ex.close();
            }
        });
        intermediario.start();
        rellenar(intermediario.getAddress().getPort(), "1001");
        d.vista(boton).performClick();
        hastaQueSoloFalteElCatalogo(pantalla);
        return pantalla.cast(d.arriba());
    }

    /** Runs the app until pantalla shows and only the held catalogue is still loading. */
    void hastaQueSoloFalteElCatalogo(Class<? extends Activity> pantalla) throws Exception {
        d.hasta(() -> pantalla.isInstance(d.arriba()) && Dispositivo.llamadas() == 1);
        shadowOf(Looper.getMainLooper()).idle();
    }

    void soltarCatalogo() throws Exception {
        catalogo.countDown();
        d.esperar(300);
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
