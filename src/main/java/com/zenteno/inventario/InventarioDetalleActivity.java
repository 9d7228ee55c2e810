/*
 * Screen for counting the stock of one opening, whose number arrives as the "numapertura" extra.
 * It downloads that opening's product catalog and the products already inventoried, then lets the
 * user scan or search barcodes, enter counted quantities and build a list of lines. A barcode
 * passes through validarProducto into ProductoCargado. AgregarDetalle or CargarDetalleEnCero
 * checks the quantity against stock, then Agregar stores the line and Limpiar resets the inputs.
 * Saving first asks the server to check differences, then inserts the lines once the user
 * confirms.
 */
package com.zenteno.inventario;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zenteno.inventario.Model.Dominio.InventarioDetalle;
import com.zenteno.inventario.Model.Request.InsertarInventarioRequest;
import com.zenteno.inventario.Model.Response.ListaInventarioResponse;
import com.zenteno.inventario.Model.Response.ValidarInventarioResponse;
import com.zenteno.inventario.Service.InventarioService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InventarioDetalleActivity extends AppCompatActivity {
    private Button btnAgregar;
    private ListView Detalle;
    private Button btnGrabar;
    private EditText txtProducto;
    private Button CargarProductoEnCero;
    private TextView lblProducto;
    private EditText txtCantidad;
    /**
     * Automatico (view SwManual) turns on scan mode: Enter on a barcode counts one unit without a
     * stock-difference dialog, and scanning a barcode again adds to its existing line;
     * switchsincargar drives the search filter.
     */
    private Switch Automatico,switchsincargar;
    /**
     * Product currently being entered; null whenever no valid barcode is selected, and every add
     * path stops while it is null.
     */
    private InventarioDetalle ProductoCargado;
    /**
     * Lines counted so far, kept sorted by RefreshList; list indexes double as ListView positions,
     * which ProductoCargado.linea relies on when a line is edited.
     */
    private List<InventarioDetalle> ListaProductosCargados;
    /**
     * Catalog of the opening keyed by barcode; null until the catalog call succeeds, and set to
     * null again if it fails.
     */
    private HashMap<String, ListaInventarioResponse> ProductosInventario;
    /**
     * Products the server reports as already inventoried for this opening; read only by the search
     * filter.
     */
    private List<ListaInventarioResponse> ProductosInventariados;
    /**
     * True between tapping a list line and the next Agregar or Limpiar; makes Agregar remove the
     * edited line before storing it again.
     */
    private boolean Modificando;
    /**
     * Keeps a second search screen from launching while one is open; the activity result callback
     * clears it.
     */
    private boolean buscadorAbierto;
    private InventarioService api;
    /**
     * One random identifier per screen instance, sent with both the validation request and the
     * insert request, so the server receives the same value for both.
     */
    private UUID ID = UUID.randomUUID();
    private ActivityResultLauncher<Intent> activityResultLauncher;
    private boolean filtrarproductossincargar;
    private String Numapertura;
    ProgressBar Spinner;
    /**
     * Set and cleared within the same run of the Enter handler, around validation and the
     * automatic add.
     */
    private boolean validando = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.inventariodetalle);

        if (getSupportActionBar() != null){
            getSupportActionBar().hide();
        }
        ListaProductosCargados = new ArrayList<>();
        txtProducto = findViewById(R.id.txtProducto);
        txtCantidad = findViewById(R.id.txtCantidad);
        Automatico = findViewById(R.id.SwManual);
        btnAgregar = findViewById(R.id.btnAddProduct);
        btnGrabar = findViewById(R.id.btnGrabar);
        lblProducto = findViewById(R.id.lblProducto);
        Spinner = findViewById(R.id.progressBar1);
        Detalle = findViewById(R.id.detalle);
        Intent myIntent = getIntent();
        switchsincargar = findViewById(R.id.swManual3);
        // getExtras() is used without a null check, so the screen must be started with a
        // "numapertura" extra; both loads below read Numapertura.
        Numapertura = myIntent.getExtras().getString("numapertura");
        // Both loads run at the same time. Each one disables the product field, and Limpiar
        // re-enables it when a load succeeds once the catalog is there.
        cargarDatosInventario();
        cargarProductosInventariados();
        // The loads above build their own service instances, so api only has to exist before the
        // user can add or save.
        api = LoginActivity.apiService.createService(InventarioService.class);
        btnAgregar.setOnClickListener(e->AgregarDetalle());
        CargarProductoEnCero = findViewById(R.id.btncargarproductoenecero);
        CargarProductoEnCero.setOnClickListener(e->CargarDetalleEnCero());
        btnGrabar.setOnClickListener(e-> empezar_validaciones_para_grabar());
        Detalle.setOnItemLongClickListener((parent, view, position, id) -> {
            Function.getDialogBuilder(this,
                    "Desea eliminar este producto?",
                    "",
                    (dialog, which) -> Eliminar(position)).show();
            return true;
        });
        // In automatic mode the quantity field is skipped and focus goes back to the product
        // field, because each scan counts as one unit.
        txtCantidad.setOnFocusChangeListener((e, b)-> {
            if (txtCantidad.hasFocus() && Automatico.isChecked()){
                txtProducto.requestFocus();
            }
        });
        // Tapping a line loads it for editing: the barcode field is locked, the quantity is
        // prefilled, and linea records the list index that Agregar will remove before it stores
        // the new quantity.
        Detalle.setOnItemClickListener((adapterView, view, i, l) -> {
            txtProducto.setEnabled(false);
            ProductoCargado= ListaProductosCargados.get(i);
            txtProducto.setText(ProductoCargado.codigobarra);
            txtCantidad.setText(ProductoCargado.cantidad_cargada+"");
            lblProducto.setText(ProductoCargado.desproducto);
            Modificando=true;
            ProductoCargado.linea = i;
            txtCantidad.requestFocus();
            Toast.makeText(getApplicationContext(), "Modificando", Toast.LENGTH_SHORT).show();
        });

        //Cada vez que se deja el campo de producto se busca en el inventario por el código de barras
        txtProducto.setOnFocusChangeListener((view, b) -> {
            if (!txtProducto.hasFocus()){
                validarProducto();
            }
        });

        // Enter on an empty field opens the search; with a barcode in the field it validates it
        // and moves on.
        txtProducto.setOnKeyListener((view, i, keyEvent) -> {
            if (Function.IsEnter(keyEvent)){
                if (txtProducto.getText().toString().equals("")){
                    try {
                        BuscarProducto();
                    } catch (NoSuchFieldException e) {
                        throw new RuntimeException(e);
                    } catch (IllegalAccessException e) {
                        throw new RuntimeException(e);
                    }
                }else {
                    if (validando){
                        return true;
                    }
                    validando = true;
                    validarProducto();
                    // validarProducto clears the field when it rejects a duplicate, so focus moves
                    // to the quantity only when a barcode passed validation.
                    if (!txtProducto.getText().toString().equals("")) {
                        txtCantidad.requestFocus();
                        //si se selecciono automatico se selecciona 1 y se agrega de una vez
                        if (Automatico.isChecked()) {
                            txtCantidad.setText("1");
                            // performClick runs AgregarDetalle synchronously; with quantity 1 and
                            // automatic mode on, no difference dialog is shown.
                            btnAgregar.performClick();
                        }
                    }
                    validando = false;

                }
                return true;
            }
            return false;
        });


        // Handles the search screen's answer. A chosen product arrives as a Serializable under
        // "key"; its barcode goes into the field and is validated like a typed one. A cancel
        // clears the field.
        activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    try {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            ListaInventarioResponse iv = (ListaInventarioResponse) result.getData().getExtras().getSerializable("key");
                            txtProducto.setText(iv.codigobarra);
                            validarProducto();
                        } else {
                            txtProducto.setText("");
                        }
                        buscadorAbierto = false;
                    } catch (Exception e){

                    }
                });

        filtrarproductossincargar = false;
        switchsincargar.setOnCheckedChangeListener(((buttonView, isChecked) -> {
            filtrarproductossincargar = isChecked;
        }));
    }

    /**
     * Records the selected product with a count of zero. The zero is compared with stockactual:
     * with stock 0 the line is added at once, with stock 5 the user is asked about the difference
     * first, unless automatic mode is on. In automatic mode Agregar resets an existing line for
     * that barcode to 0 instead of incrementing it.
     */
    private void CargarDetalleEnCero() {
        final String cantidad="0";
        if (cantidad.trim().equals("")){
            Toast.makeText(getApplicationContext(), "Debe ingresar cantidad...", Toast.LENGTH_SHORT).show();
            txtCantidad.requestFocus();
            return;
        }
        String producto = txtProducto.getText().toString();
        if (producto.trim().equals("")){
            Toast.makeText(getApplicationContext(), "Debe ingresar producto...", Toast.LENGTH_SHORT).show();
            txtProducto.requestFocus();
            return;
        }
        if (ProductoCargado == null){
            Toast.makeText(getApplicationContext(), "Producto Cargado no encontrado...", Toast.LENGTH_SHORT).show();
            txtProducto.requestFocus();
            return;
        }

        if (Double.parseDouble(cantidad) == ProductoCargado.stockactual || Automatico.isChecked()){
            Agregar(Double.parseDouble(cantidad));
        } else {
            Function.getDialogBuilder(this,
                    "Se han detectado diferencias, desea continuar?",
                    "Cantidad encontrada: " + cantidad + " | Stock Actual: " + ProductoCargado.stockactual,
                    (dialog, which) -> Agregar(Double.parseDouble(cantidad))).show();
        }
    }

    @Override
    public void onBackPressed() {
        // Asks for confirmation before leaving, since the counted lines live only in memory until
        // Grabar succeeds.
        new AlertDialog.Builder(this)
                .setTitle("Salir")
                .setMessage("Si sale sin Grabar el Inventario se perderá la carga actual \n ¿Desea salir de todas formas?")

                // A null listener allows the button to dismiss the dialog and take no further action.
                .setPositiveButton("Sí", (dialog, which) -> InventarioDetalleActivity.super.onBackPressed())
                .setNegativeButton("No", null)
                .show();
    }

    /**
     * Starts saving: rejects an empty list, turns each line and its counted quantity into a
     * request, and passes the requests to the server-side validation.
     */
    private void empezar_validaciones_para_grabar() {
        //Valida el comprobante
        if (ListaProductosCargados.size() == 0) {
            Toast.makeText(getApplicationContext(), "Comprobante no tiene lineas", Toast.LENGTH_SHORT).show();
            return;
        }

        //inserata los datos desde el dominio a InsertarInventarioRequest el cual es lo que se manda al api
        List<InsertarInventarioRequest> insercion = new ArrayList<>();
        for (InventarioDetalle producto : ListaProductosCargados) {
            insercion.add(new InsertarInventarioRequest(producto, producto.cantidad_cargada));
        }
        ValidarInsercionApi(insercion);
    }

    /**
     * Builds the search list from the catalog values and opens BuscadorActivity with it. With the
     * filter switch on, it drops barcodes already counted here or already inventoried on the
     * server: for catalog A, B, C with A counted and B inventoried, only C is left. It needs the
     * catalog to be loaded, and the product field stays disabled until a load calls Limpiar.
     */
    void BuscarProducto() throws NoSuchFieldException, IllegalAccessException {
        List<ListaInventarioResponse> listadefinitiva = new ArrayList<>();
        List<ListaInventarioResponse> lista = new ArrayList<>(ProductosInventario.values());
        if (filtrarproductossincargar) {
            listadefinitiva.clear();

            //valida si la lista de productos cargados tiene contenido
            if (ListaProductosCargados != null && ListaProductosCargados.size() > 0 ||
                    ProductosInventariados != null && ProductosInventariados.size() > 0) {

                //carga los ids de los productos ya cargados
                Set<String> codigosCargados = new HashSet<>();
                for (InventarioDetalle producto : ListaProductosCargados) {
                    codigosCargados.add(producto.codigobarra);
                }

                //carga los ids de los productos existentes
                Set<String> codigosExistentes = new HashSet<>();
                if (ProductosInventariados != null) {
                    for (ListaInventarioResponse prodInventariado : ProductosInventariados) {
                        codigosExistentes.add(prodInventariado.codigobarra);
                    }
                }

                // Filtra los productos en lista basados en codigosCargados y codigosExistentes
                for (ListaInventarioResponse producto : lista) {
                    if (!codigosExistentes.contains(producto.codigobarra) && !codigosCargados.contains(producto.codigobarra)) {
                        listadefinitiva.add(producto);
                        // Evita duplicados en la lista resultante
                        codigosExistentes.add(producto.codigobarra);
                    }
                }
            } else {
                listadefinitiva.addAll(lista);
            }
        } else {
            listadefinitiva.addAll(lista);
        }

        if (!buscadorAbierto) {
            try {
                Intent myIntent = new Intent(this, BuscadorActivity.class);
                myIntent.putExtra("TITULO", "Buscar Productos");
                // The list is passed through a static field on BuscadorActivity, not through the
                // intent.
                BuscadorActivity.DataSource = listadefinitiva;
                activityResultLauncher.launch(myIntent);
                buscadorAbierto = true;
            } catch (Exception e){

            }
        }
    }

    /**
     * linea is a ListView position. It equals the list index because the adapter wraps
     * ListaProductosCargados directly.
     */
    void Eliminar(int linea){
        ListaProductosCargados.remove(linea);
        RefreshList();
        Limpiar();
    }

    /**
     * Resolves the typed barcode into ProductoCargado. The whole text must equal a catalog key. In
     * manual mode a product whose codproducto is already in the list is rejected and the inputs
     * are cleared; automatic mode lets repeats through so Agregar can increment the line. When
     * nothing matches, the text stays but ProductoCargado becomes null, which blocks adding.
     */
    void validarProducto(){
        if (txtProducto.getText().toString().equals("")){
            lblProducto.setText("");
            ProductoCargado = null;
            return;
        }
        //Busca el código de barras en los productos de la apertura
        if (ProductosInventario.containsKey(txtProducto.getText().toString())){
            ListaInventarioResponse producto = ProductosInventario.get(txtProducto.getText().toString());
            if (!Automatico.isChecked()) {
                for (InventarioDetalle linea : ListaProductosCargados) {
                    if (linea.codproducto == producto.codproducto) {
                        Toast.makeText(getApplicationContext(), "Producto " + producto.desproducto + " ya fue cargado", Toast.LENGTH_SHORT).show();
                        lblProducto.setText("");
                        txtProducto.setText("");
                        ProductoCargado = null;
                        return;
                    }
                }
            }
            lblProducto.setText(producto.codigooriginal + " - " + producto.desproducto);
            // A new InventarioDetalle is created for each selection, so each added line is its own
            // object.
            ProductoCargado = new InventarioDetalle(producto);
        }
        else
        {
            Toast.makeText(getApplicationContext(), "Producto no existe o no se encuentra en esta apertura", Toast.LENGTH_SHORT).show();
            ProductoCargado = null;
        }
    }

    /**
     * Downloads the opening's catalog. On HTTP 200 the map is rebuilt from the body, and a barcode
     * that appears twice keeps its last item. Any other code, or a network failure, shows the
     * error and closes the screen, since no barcode could be resolved without the catalog.
     */
    void cargarDatosInventario(){
        try{
            Call<List<ListaInventarioResponse>> call = LoginActivity.apiService
                    .createService(InventarioService.class).ListaInventario(Numapertura);
            Spinner.setVisibility(View.VISIBLE);
            Spinner.bringToFront();
            txtProducto.setEnabled(false);

            call.enqueue(new Callback<List<ListaInventarioResponse>>() {
                @Override
                public void onResponse( Call<List<ListaInventarioResponse>> call, Response<List<ListaInventarioResponse>> response) {
                    if (response.code() == 200) {
                        ProductosInventario = new HashMap<String, ListaInventarioResponse>();
                        for (ListaInventarioResponse item : response.body()) {
                            ProductosInventario.put(item.codigobarra, item);
                        }
                        Spinner.setVisibility(View.GONE);
                        Limpiar();
                    } else {
                        ProductosInventario = null;
                        Function.showError(InventarioDetalleActivity.this, response);
                        Spinner.setVisibility(View.GONE);
                        finish();
                    }
                }

                @Override
                public void onFailure(Call<List<ListaInventarioResponse>> call, Throwable t) {
                    ProductosInventario = null;
                    Toast.makeText(getApplicationContext(), t.toString(), Toast.LENGTH_SHORT ).show();
                    Spinner.setVisibility(View.GONE);
                    finish();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Downloads the products already inventoried for this opening. A non-200 answer leaves the
     * list null, which BuscarProducto treats as nothing inventoried, and the screen stays open; a
     * network failure closes it.
     */
    void cargarProductosInventariados(){
        try{
            Call<List<ListaInventarioResponse>> call = LoginActivity.apiService
                    .createService(InventarioService.class).ObtenerProductosInventariados(Numapertura);
            Spinner.setVisibility(View.VISIBLE);
            Spinner.bringToFront();
            txtProducto.setEnabled(false);

            call.enqueue(new Callback<List<ListaInventarioResponse>>() {
                @Override
                public void onResponse( Call<List<ListaInventarioResponse>> call, Response<List<ListaInventarioResponse>> response) {
                    if (response.code() == 200) {
                        ProductosInventariados = new ArrayList<>();
                        for (ListaInventarioResponse item : response.body()) {
                            ProductosInventariados.add(item);
                        }
                        // While the catalog is still loading, its answer hides the spinner and
                        // re-enables the field instead.
                        if (ProductosInventario != null) {
                            Spinner.setVisibility(View.GONE);
                            Limpiar();
                        }
                    } else {
                        ProductosInventariados = null;
                    }
                }

                @Override
                public void onFailure(Call<List<ListaInventarioResponse>> call, Throwable t) {
                    ProductosInventariados = null;
                    Toast.makeText(getApplicationContext(), t.toString(), Toast.LENGTH_SHORT ).show();
                    Spinner.setVisibility(View.GONE);
                    finish();
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * Checks the typed quantity and the selected product before calling Agregar. An empty or
     * non-positive quantity, or no product, stops with a message. In manual mode a count that
     * differs from stock needs confirmation: with stock 10 and 8 typed, both numbers are shown and
     * 8 is added only if the user accepts; with 10 typed, it is added directly.
     */
    public void AgregarDetalle(){

        final String cantidad = txtCantidad.getText().toString();
        if (cantidad.trim().equals("")){
            Toast.makeText(getApplicationContext(), "Debe ingresar cantidad...", Toast.LENGTH_SHORT).show();
            txtCantidad.requestFocus();
            return;
        }

        double cantidadigresada = Double.parseDouble(cantidad);

        if (cantidadigresada <= 0) {
            Toast.makeText(getApplicationContext(), "Cantidad debe ser mayor a 0...", Toast.LENGTH_SHORT).show();
            txtCantidad.requestFocus();
            return;
        }

        String producto = txtProducto.getText().toString();
        if (producto.trim().equals("")){
            Toast.makeText(getApplicationContext(), "Debe ingresar producto...", Toast.LENGTH_SHORT).show();
            txtProducto.requestFocus();
            return;
        }
        if (ProductoCargado == null){
            Toast.makeText(getApplicationContext(), "Producto Cargado no encontrado...", Toast.LENGTH_SHORT).show();
            txtProducto.requestFocus();
            return;
        }

        if (Double.parseDouble(cantidad) != ProductoCargado.stockactual && !Automatico.isChecked()){
            Function.getDialogBuilder(this,
                    "Se han detectado diferencias, desea continuar?",
                    "Cantidad encontrada: " + cantidad + " | Stock Actual: " + ProductoCargado.stockactual,
                    (dialog, which) -> Agregar(Double.parseDouble(cantidad))).show();
            return;

        }
        Agregar(Double.parseDouble(cantidad));
    }

    /**
     * Returns the index of the first line whose barcode equals the product field's current text,
     * or -1. Sorting changes the indexes, so the result holds only until the next RefreshList.
     */
    private int CodigoExiste (String codigobarra){
        int x = 0;
        //Busca si un producto existe y corresponde con el requerimiento que buscas
        for (InventarioDetalle rs : ListaProductosCargados) {
            if (rs.codigobarra.equals(txtProducto.getText().toString())){
                return x;
            }
            x++;
        }
        return -1;
    }

    /**
     * Stores a line. An edited line is removed first so it is not kept twice. In automatic mode an
     * existing line for the barcode goes up by one whatever Cantidad is, except that 0 resets it:
     * a line at 3 becomes 4 on another scan. Otherwise ProductoCargado itself is appended with
     * Cantidad as its count.
     */
    private void Agregar(Double Cantidad) {
        if (Modificando){
            ListaProductosCargados.remove(ProductoCargado.linea);
        }

        int x = CodigoExiste(txtProducto.getText().toString());
        //Si existe valor mayor a 0
        if (Automatico.isChecked() && x >= 0){
            InventarioDetalle detalle = ListaProductosCargados.get(x);
            detalle.cantidad_cargada = Cantidad == 0 ? 0 : detalle.cantidad_cargada + 1;
        }else {
            ProductoCargado.cantidad_cargada = Cantidad;
            ListaProductosCargados.add(ProductoCargado);
        }
        RefreshList();
        Limpiar();
    }

    /**
     * Resets the entry state after each add or delete and after the loads; it is also what
     * re-enables the product field that the loads and line editing disable.
     */
    private void Limpiar(){
        Modificando = false;
        ProductoCargado = null;
        txtCantidad.setText("");
        txtProducto.setText("");
        lblProducto.setText("");
        txtProducto.setEnabled(true);
        txtProducto.requestFocus();
    }

    /**
     * Sorts the lines by InventarioDetalle's natural order and binds a new adapter, so view
     * positions and list indexes agree after each refresh. Rows alternate colors by position
     * parity: row 0 gets the even color and row 1 the odd color.
     */
    private void RefreshList(){
        Collections.sort(ListaProductosCargados);
        ArrayAdapter<InventarioDetalle> adapter = new ArrayAdapter<InventarioDetalle>(this,
                android.R.layout.simple_list_item_1, ListaProductosCargados)
        {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                int colorPos = position % 2;
                view.setBackgroundColor(colorPos == 0 ? LoginActivity.TABLE_COLOR_EVEN : LoginActivity.TABLE_COLOR_ODD);
                return view;
            }
        };
        Detalle.setAdapter(adapter);
    }

    /**
     * Sends the lines together with the branch, voucher type and machine values from
     * LoginActivity.Config and with ID. A positive Long in the answer is shown as the inventory
     * number, and Ok closes the screen; zero or less reports an error.
     */
    private void Grabar(List<InsertarInventarioRequest> insercion) {
        //Actualizar con la sucursal
        api.InsertarInventario(insercion,
                LoginActivity.Config.codsucursal,
                LoginActivity.Config.codcomprobante,
                LoginActivity.Config.ip_maquina,
                ID.toString()).enqueue(Function.callbackHandler(this, 400, (Long response) -> {
                if (response > 0) {
                    Function.MessageOnMainThread(this, "Grabado correctamente!");
                    String numeroinventario = response.toString();
                    new AlertDialog.Builder(this)
                            .setTitle("Inventario: " + numeroinventario )
                            .setMessage("Guardado Correctamente")
                            .setPositiveButton("Ok", (dialog, which) -> finish())
                            .show();
                } else
                    Function.MessageOnMainThread(this, "Error al grabar el inventario.");
        }));
    }

    /**
     * Asks the server to compare the counts with stock before inserting. Each returned row becomes
     * one line of product, current, found and difference in a confirmation dialog; an empty answer
     * gets a plain confirmation instead. Accepting either dialog calls Grabar with the same
     * requests; a non-200 answer only shows the error.
     */
    private void ValidarInsercionApi(List<InsertarInventarioRequest> insercion) {
        // The button is disabled to stop repeated taps and is re-enabled by a timer after 5
        // seconds, whether or not the call has answered.
        btnGrabar.setEnabled(false);

        Timer timer = new Timer();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // The Timer task runs on its own thread, and Android views may only be changed on
                // the UI thread.
                runOnUiThread(() -> {
                    btnGrabar.setEnabled(true);
                });
                // The one task has run: the Timer's thread ends.
                timer.cancel();
            }
        };

        // Programa la tarea para que se ejecute después de 5 segundos
        timer.schedule(task, 5000);
        api.ValidarPreinsercion(insercion, ID.toString()).enqueue(Function.callbackHandler(this, response -> {
            if (response.code() == 200) {
                List<ValidarInventarioResponse> rs = response.body();
                if (rs.size() > 0) {
                    List<String> advertencia = new ArrayList<>();
                    for (ValidarInventarioResponse vir : rs) {
                        advertencia.add(vir.desproducto +
                                " | Actual: " + vir.actual +
                                " | Encontrado: " + vir.encontrado +
                                " | Diferencia: " + vir.diferencia);
                    }

                    Function.getDialogBuilder(this,
                            "Se han encontrado diferencias, desea continuar?",
                            advertencia,
                            (dialog, which) -> Grabar(insercion)).show();
                }
                else {
                    Function.getDialogBuilder(this,
                            "No se han encontrado diferencias, Desea grabar este comprobante?",
                            "",
                            (dialog, which) -> Grabar(insercion)).show();
                }
            }
            else {
                Function.showError(this, response);
            }
        }));
    }
}
