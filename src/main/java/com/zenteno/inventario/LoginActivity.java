/*
 * Takes the server address, branch, voucher type and opening from four fields, and either button
 * opens the matching screen. Before it does, it leaves shared static state for the next screens:
 * apiService on that address, and Config with the branch, the voucher type and this device's Wi-Fi
 * address. The opening goes along as the extra numapertura. The other screens read these statics,
 * so this screen has to run first.
 */
package com.zenteno.inventario;

import android.content.Intent;
import android.graphics.Color;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.format.Formatter;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Launcher: takes the server's address, the branch, the voucher type and the opening, and opens the
 * new-inventory or the modify screen for that opening. There is no log-in: the server has no API
 * for it.
 */
public class LoginActivity extends AppCompatActivity {
    public static ApiService apiService;
    public static int TABLE_COLOR_EVEN = Color.WHITE;
    public static int TABLE_COLOR_ODD = Color.rgb(0xDC, 0xF0, 0xE2);

    /** What the saves send with each inventory. */
    public static class Config {
        /**
         * Null until Abrir runs; then set from the typed text as numbers.
         */
        public static Double codsucursal;
        public static Double codcomprobante;
        public static String ip_maquina;
    }

    /** Makes the Retrofit services on the server's address. */
    public static class ApiService {
        private final Retrofit retrofit;

        /**
         * ip is a host, optionally with :port. The trailing slash is needed because Retrofit
         * rejects a base URL whose path does not end in one.
         */
        public ApiService(String ip) {
            retrofit = new Retrofit.Builder()
                    .baseUrl("http://" + ip + "/")
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
        }

        public <S> S createService(Class<S> servicio) {
            return retrofit.create(servicio);
        }
    }

    private EditText txtIP;
    private EditText txtSucursal;
    private EditText txtComprobante;
    private EditText txtApertura;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login);
        txtIP = findViewById(R.id.txtIP);
        txtSucursal = findViewById(R.id.txtSucursal);
        txtComprobante = findViewById(R.id.txtComprobante);
        txtApertura = findViewById(R.id.txtApertura);
        findViewById(R.id.btnCarga).setOnClickListener(e -> Abrir(InventarioDetalleActivity.class));
        findViewById(R.id.btnModificar).setOnClickListener(e -> Abrir(ModificarInventarioActivity.class));
    }

    /**
     * Checks the fields in the order listed. The first blank one gets a toast built from its hint,
     * takes focus and stops the launch, so no shared state changes.
     */
    private void Abrir(Class<?> pantalla) {
        for (EditText campo : new EditText[]{txtIP, txtSucursal, txtComprobante, txtApertura}) {
            if (campo.getText().toString().trim().equals("")) {
                Toast.makeText(getApplicationContext(), "Debe ingresar " + campo.getHint() + "...", Toast.LENGTH_SHORT).show();
                campo.requestFocus();
                return;
            }
        }
        // A new service on each launch, so a changed address takes effect for the next screen.
        apiService = new ApiService(txtIP.getText().toString().trim());
        Config.codsucursal = Double.parseDouble(txtSucursal.getText().toString());
        Config.codcomprobante = Double.parseDouble(txtComprobante.getText().toString());
        WifiManager wifi = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        // The device's own Wi-Fi address, turned from the int that WifiManager gives into dotted
        // text.
        Config.ip_maquina = Formatter.formatIpAddress(wifi.getConnectionInfo().getIpAddress());
        startActivity(new Intent(this, pantalla).putExtra("numapertura", txtApertura.getText().toString().trim()));
    }
}
