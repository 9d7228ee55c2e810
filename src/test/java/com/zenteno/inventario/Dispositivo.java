/*
 * Runs the app under Robolectric as a scriptable device. usar reads command lines from standard
 * input, ejecutar acts on the top screen, esperar then lets the app run, and pantalla prints the
 * screen after each line. The stack pantallas mirrors Android's back stack: avanzar pushes each
 * screen the top one starts and pops finished ones. It passes each result to the screen that asked
 * for it, with pedidos remembering which screen asked. Tests share this state by calling abrir,
 * ejecutar, hasta and the readers directly.
 */
package com.zenteno.inventario;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import okhttp3.OkHttpClient;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import retrofit2.Retrofit;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.util.Deque;
import java.util.HashMap;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * The device of the start command: the app runs under Robolectric from its launcher, driven by
 * typed lines, and after each line the device prints what the screen shows. It starts the screens
 * that the app starts and hands results back, as Android does. Robolectric builds its Android only
 * under its JUnit runner, so main runs this class through JUnitCore. The tests drive the app
 * through it too.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Dispositivo {
    static final String AYUDA = "type ID TEXT | click ID | enter ID | tap N | hold N | dialog yes|no | back | png FILE"
            + " | wait MS | quit   (ID: a view's id; 'dialog' is the dialog's text field)";

    /**
     * The top is the visible screen; the launcher screen stays at the bottom because avanzar pops
     * only while more than one screen remains.
     */
    final Deque<Activity> pantallas = new ArrayDeque<>();
    /**
     * Screens started for a result, each with the intent that started it, so the result can go
     * back when the screen closes.
     */
    private final Map<Activity, Intent> pedidos = new HashMap<>();
    /**
     * The last toast printed, so each toast shows once and not again on later prints.
     */
    private Toast toastMostrado;

    public static void main(String[] args) {
        // Both properties are set before runClasses, so they are in place when the Robolectric
        // runner starts.
        System.setProperty("java.vm.name", "Dalvik");
        System.setProperty("robolectric.usePreinstrumentedJars", "false");
        Result resultado = JUnitCore.runClasses(Dispositivo.class);
        resultado.getFailures().forEach(f -> System.out.println(f.getTrace()));
        System.exit(resultado.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void usar() throws Exception {
        abrir();
        System.out.println(AYUDA + "\n" + pantalla());
        BufferedReader entrada = new BufferedReader(new InputStreamReader(System.in));
        // Stops at end of input or at a line reading quit; surrounding spaces are ignored.
        for (String linea; (linea = entrada.readLine()) != null && !linea.trim().equals("quit"); ) {
            System.out.println("> " + linea);
            try {
                ejecutar(linea);
            } catch (Exception e) {
                System.out.println("! " + e.getMessage());
            }
            System.out.println(pantalla());
        }
    }

    /** Opens the app as its launcher icon does. */
    Activity abrir() throws Exception {
        Intent lanzador = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("com.zenteno.inventario");
        pantallas.push(iniciar(lanzador));
        return arriba();
    }

    Activity arriba() {
        return pantallas.peek();
    }

    void ejecutar(String linea) throws Exception {
        // At most three parts, so the text of type keeps its inner spaces: type txtProducto a b
        // sets the text a b.
        String[] p = linea.trim().split("\\s+", 3);
        switch (p[0]) {
            case "type": {
                TextView vista = vista(p[1]);
                // Refuses a disabled view as a user would be refused; setText alone would still
                // change a disabled field.
                if (!vista.isEnabled()) {
                    throw new IllegalStateException(p[1] + " is disabled");
                }
                vista.requestFocus();
                // With no text, type clears the field.
                vista.setText(p.length > 2 ? p[2] : "");
                break;
            }
            case "click":
                vista(p[1]).performClick();
                break;
            case "enter": {
                View vista = vista(p[1]);
                vista.requestFocus();
                // Down then up, as one press; Function.IsEnter reacts only to the down, so the
                // handler runs once.
                vista.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
                vista.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
                break;
            }
            case "tap":
            case "hold": {
                // Uses the first list found depth-first in the window, and the row's position
                // doubles as its id.
                AdapterView<?> lista = buscar(arriba().getWindow().getDecorView(), AdapterView.class);
                int fila = Integer.parseInt(p[1]);
                // A fresh row view from the adapter; N counts from 0 and must be below the
                // adapter's count.
                View vista = lista.getAdapter().getView(fila, null, lista);
                if (p[0].equals("tap")) {
                    lista.performItemClick(vista, fila, fila);
                } else {
                    // Calls the long-click listener directly, so the list must have one.
                    lista.getOnItemLongClickListener().onItemLongClick(lista, vista, fila, fila);
                }
                break;
            }
            case "dialog":
                ((AlertDialog) dialogo()).getButton(p[1].equals("yes") ? AlertDialog.BUTTON_POSITIVE : AlertDialog.BUTTON_NEGATIVE).performClick();
                break;
            case "back":
                arriba().onBackPressed();
                break;
            case "png":
                png(p[1]);
                break;
            case "wait":
                esperar(Long.parseLong(p[1]));
                // wait skips the 300 ms that the other commands get below.
                return;
            case "":
                break;
            default:
                throw new IllegalArgumentException("unknown command: " + p[0] + "\n" + AYUDA);
        }
        // Lets clicks, started screens and server answers take effect before the screen is
        // printed.
        esperar(300);
    }

    /**
     * Runs the app for ms milliseconds, and on while a call to the server is open: the main thread's
     * work, the server's answers, new and closed screens.
     */
    void esperar(long ms) throws Exception {
        long fin = System.currentTimeMillis() + ms;
        boolean seguir;
        do {
            // Read before the step, so one more step runs after the time is up or the last call
            // closes; the do-while also gives ms 0 one step.
            seguir = System.currentTimeMillis() < fin || llamadas() > 0;
            if (avanzar()) {
                // Each screen change pushes the end to ms after now: with wait 300 and a screen
                // opening at 250 ms, the run lasts until at least 550 ms.
                fin = Math.max(fin, System.currentTimeMillis() + ms);
            }
        } while (seguir);
    }

    /** The calls to the server that are open; one that has closed has handed its answer to the main thread. */
    static int llamadas() {
        // There is no service until LoginActivity opens a screen, so there are no calls.
        if (LoginActivity.apiService == null) {
            return 0;
        }
        try {
            // The Retrofit instance is private in ApiService, so it is read by reflection; a
            // renamed field surfaces as IllegalStateException.
            Field campo = LoginActivity.ApiService.class.getDeclaredField("retrofit");
            campo.setAccessible(true);
            Retrofit retrofit = (Retrofit) campo.get(LoginActivity.apiService);
            // ApiService's builder sets no client, so Retrofit's call factory is its own
            // OkHttpClient; runningCallsCount counts the calls still in flight.
            return ((OkHttpClient) retrofit.callFactory()).dispatcher().runningCallsCount();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the app until the condition holds, failing after ten seconds. */
    void hasta(BooleanSupplier condicion) throws Exception {
        long fin = System.currentTimeMillis() + 10000;
        while (!condicion.getAsBoolean()) {
            // The message carries the screen, so a failed test shows where the app stopped.
            if (System.currentTimeMillis() > fin) {
                throw new AssertionError("timed out; the screen shows:\n" + pantalla());
            }
            avanzar();
        }
    }

    /** One step of the app; true when a screen opened or closed. */
    private boolean avanzar() throws Exception {
        // Runs the tasks posted to the main thread, which is where Retrofit delivers answers on
        // Android.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.IntentForResult nueva = shadowOf(arriba()).getNextStartedActivityForResult();
        if (nueva != null) {
            Activity pantalla = iniciar(nueva.intent);
            // startActivity gives a request code of -1; startActivityForResult with 0 or more
            // expects a result back.
            if (nueva.requestCode >= 0) {
                pedidos.put(pantalla, nueva.intent);
            }
            pantallas.push(pantalla);
            return true;
        } else if (arriba().isFinishing() && pantallas.size() > 1) {
            Activity cerrada = pantallas.pop();
            Intent pedido = pedidos.remove(cerrada);
            if (pedido != null) {
                // Hands the closed screen's result code and data to the screen beneath it, as
                // onActivityResult would receive them.
                shadowOf(arriba()).receiveResult(pedido, shadowOf(cerrada).getResultCode(), shadowOf(cerrada).getResultIntent());
            }
            return true;
        }
        Thread.sleep(20);
        return false;
    }

    private Activity iniciar(Intent intent) throws ClassNotFoundException {
        // The intent must name its component; setup runs the screen through create, start and
        // resume.
        Class<? extends Activity> clase = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(clase, intent).setup().get();
    }

    Dialog dialogo() {
        Dialog dialogo = ShadowDialog.getLatestDialog();
        // A dismissed dialog counts as none, so dialog commands then fail with a
        // NullPointerException, which usar prints.
        return dialogo != null && dialogo.isShowing() ? dialogo : null;
    }

    @SuppressWarnings("unchecked")
    <T extends View> T vista(String nombre) throws ReflectiveOperationException {
        if (nombre.equals("dialog")) {
            // The id dialog means the first text field in the open dialog's window.
            return (T) buscar(dialogo().getWindow().getDecorView(), EditText.class);
        }
        // Looks the name up as a field of R.id. An unknown name throws NoSuchFieldException, and a
        // known id that is absent from the screen gives null.
        T vista = arriba().findViewById(R.id.class.getField(nombre).getInt(null));
        if (vista == null) {
            throw new IllegalArgumentException("no view " + nombre + " on this screen");
        }
        return vista;
    }

    private static <T> T buscar(View vista, Class<T> clase) {
        if (clase.isInstance(vista)) {
            return clase.cast(vista);
        }
        if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                T hallada = buscar(((ViewGroup) vista).getChildAt(i), clase);
                if (hallada != null) {
                    return hallada;
                }
            }
        }
        return null;
    }

    /** What the screen shows: its views by id, the rows of its list, a new toast and an open dialog. */
    String pantalla() {
        StringBuilder texto = new StringBuilder("== " + arriba().getClass().getSimpleName() + " ==\n");
        describir(arriba().getWindow().getDecorView(), texto);
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != toastMostrado) {
            toastMostrado = toast;
            texto.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        if (dialogo() != null) {
            texto.append("-- dialog --\n");
            describir(dialogo().getWindow().getDecorView(), texto);
        }
        return texto.toString();
    }

    private void describir(View vista, StringBuilder texto) {
        // Hidden or gone views are left out together with their children.
        if (vista.getVisibility() != View.VISIBLE) {
            return;
        }
        // Only ids from the app's own resources, whose top byte is 0x7f, get a name; framework ids
        // and unset ids print without one.
        String nombre = vista.getId() > 0 && vista.getId() >>> 24 == 0x7f
                ? vista.getResources().getResourceEntryName(vista.getId()) + ": " : "";
        if (vista instanceof AdapterView) {
            AdapterView<?> lista = (AdapterView<?>) vista;
            texto.append(nombre).append(lista.getCount()).append(" rows\n");
            for (int i = 0; i < lista.getCount(); i++) {
                texto.append("  ").append(i).append(": ").append(lista.getItemAtPosition(i)).append('\n');
            }
        } else if (vista instanceof TextView) {
            // Buttons are TextViews too, so they print their label. Plain text prints only when it
            // is not empty, while fields always print, in brackets.
            TextView campo = (TextView) vista;
            if (campo instanceof EditText || campo.length() > 0) {
                texto.append(nombre).append(campo instanceof EditText ? "[" + campo.getText() + "]" : campo.getText());
                // An empty field shows its hint in parentheses, as [] (hint).
                if (campo instanceof EditText && campo.length() == 0 && campo.getHint() != null) {
                    texto.append(" (").append(campo.getHint()).append(")");
                }
                if (campo instanceof CompoundButton) {
                    texto.append(((CompoundButton) campo).isChecked() ? " (on)" : " (off)");
                }
                texto.append(campo.isEnabled() ? "" : " (disabled)").append('\n');
            }
        } else if (vista instanceof ProgressBar) {
            texto.append(nombre).append("(loading)\n");
        } else if (vista instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) vista).getChildCount(); i++) {
                describir(((ViewGroup) vista).getChildAt(i), texto);
            }
        }
    }

    /** Saves a picture of the screen, with its open dialog drawn in the middle. */
    void png(String archivo) throws Exception {
        View raiz = arriba().getWindow().getDecorView();
        // Sized to the decor view, which setup has already laid out; a zero size would make
        // createBitmap throw.
        Bitmap imagen = Bitmap.createBitmap(raiz.getWidth(), raiz.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas lienzo = new Canvas(imagen);
        raiz.draw(lienzo);
        if (dialogo() != null) {
            View ventana = dialogo().getWindow().getDecorView();
            // The dialog has its own window, so it is drawn over the screen, centred.
            lienzo.translate((raiz.getWidth() - ventana.getWidth()) / 2f, (raiz.getHeight() - ventana.getHeight()) / 2f);
            ventana.draw(lienzo);
        }
        try (FileOutputStream salida = new FileOutputStream(archivo)) {
            imagen.compress(Bitmap.CompressFormat.PNG, 100, salida);
        }
    }
}
