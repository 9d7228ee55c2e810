/*
 * Lets the user edit an existing inventory count inside one apertura, whose number arrives as the
 * "numapertura" intent extra. onCreate starts two network loads: a barcode-to-product map and the
 * apertura's inventory list. Picking an inventory in BuscadorActivity triggers a third load of
 * products already counted in it. A barcode typed or picked is resolved against the map by
 * validarProducto, then AgregarDetalle appends it with a quantity to the line list shown in the
 * ListView. Grabar sends every line to ModificarInventario. The spinner and a disabled product
 * field mark the map as still loading, and quesebusco tells the shared result callback which
 * picker returned.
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
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.zenteno.inventario.Model.Dominio.InventarioDetalle;
import com.zenteno.inventario.Model.Request.InsertarInventarioRequest;
import com.zenteno.inventario.Model.Response.ListaInventarioAperturaResponse;
import com.zenteno.inventario.Model.Response.ListaInventarioResponse;
import com.zenteno.inventario.Model.Response.ProductosInventarioAperturaResponse;
import com.zenteno.inventario.Service.InventarioService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ModificarInventarioActivity extends AppCompatActivity {

    /**
     * Barcode to product map filled by cargarDatosInventario. It stays null while that load is
     * pending or after it fails, and the other callbacks test this null to decide who hides the
     * spinner.
     */
    private HashMap<String, ListaInventarioResponse> ProductosInventario;
    /**
     * Inventories of this apertura, used as the picker source in buscarinventario; null if the
     * load failed.
     */
    private List<ListaInventarioAperturaResponse> InventariosCargados;
    /**
     * Products already counted in the chosen inventory, used as the picker source in
     * BuscarProducto; loaded only after an inventory is picked.
     */
    private List<ProductosInventarioAperturaResponse> ProductosInventariadosEnAperturaEInventario;
    /**
     * Lines being edited. The adapter in RefreshList wraps this same list, so a ListView position
     * is also an index into it.
     */
    private List<InventarioDetalle> ListaProductosCargados;
    ProgressBar Spinner;

    private TextView lblProducto;
    private EditText txtProducto;
    private TextView txtCantidad;

    private String Numapertura;
    /**
     * Either "PRODUCTO" or "INVENTARIO". It must be set before a picker launches, because the
     * result callback uses it to choose which response type to cast the returned extra to.
     */
    private String quesebusco = "";
    /**
     * When true, Agregar removes the entry at ProductoCargado.linea before appending; Limpiar
     * resets it to false.
     */
    private boolean Modificando;

    private TextView txtNumInventario;

    /**
     * Product resolved by validarProducto and waiting for a quantity. It is null whenever the
     * field is empty, unknown or a duplicate, and AgregarDetalle refuses to add in that case.
     */
    private InventarioDetalle ProductoCargado;

    private InventarioService api;

    private Button btnGrabar;
    private Button btnAgregar;
    private Button btnBuscarProducto;
    private Button btnBuscarInventario;
    /**
     * Guards against launching a second picker while one is open; the result callback clears it.
     */
    private boolean buscadorAbierto;

    private ListView Detalle;

    private ActivityResultLauncher<Intent> activityResultLauncher;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.modificarinventario);

        if (getSupportActionBar() != null) {
            getSupportActionBar().hide();
        }

        txtCantidad = findViewById(R.id.txtCantidad);
        ListaProductosCargados = new ArrayList<>();
        txtProducto = findViewById(R.id.txtProducto);
        btnGrabar= findViewById(R.id.btnGrabar);
        lblProducto= findViewById(R.id.lblProducto);
        btnBuscarProducto = findViewById(R.id.btnBuscarProducto);
        Spinner = findViewById(R.id.progressBar1);
        Detalle = findViewById(R.id.detalle);

        Intent myIntent = getIntent();

        // Read before any load, since each request is keyed by this apertura number; getExtras()
        // must not be null here.
        Numapertura=myIntent.getExtras().getString("numapertura");

        // Runs after Spinner, txtProducto, txtCantidad and lblProducto are looked up, because the
        // load and its later callback use those views.
        cargarDatosInventario();

        api =  LoginActivity.apiService.createService(InventarioService.class);

        btnAgregar= findViewById(R.id.btnAddProduct);
        txtNumInventario = findViewById(R.id.txtNumInventario);
        btnBuscarInventario = findViewById(R.id.btnBuscarInventario);

        btnGrabar.setOnClickListener(view->{
            empezar_validaciones_para_grabar();
        });

        // Long press asks for confirmation, then deletes the line at position i, which matches the
        // list index because the adapter is backed by ListaProductosCargados.
        Detalle.setOnItemLongClickListener((adapterView, view, i, l) -> {

            Function.getDialogBuilder(this, "Desea eliminar este producto?", "", (dialogInterface, which) -> {
                Eliminar(i);
            }).show();

            return true;

        });

        cargarInventarios();

        btnBuscarInventario.setOnClickListener(view->{buscarinventario();});

        btnAgregar.setOnClickListener(view->{AgregarDetalle();});

        btnBuscarProducto.setOnClickListener(view -> { BuscarProducto();});

        // A tap opens a numeric dialog. Only the value callback acts: it overwrites that line's
        // quantity and re-sorts and redraws the list.
        Detalle.setOnItemClickListener((adapterView, view, i, l) -> {

            Function.getNumericInputDialog(this, "Ingrese la cantidad correcta!", "", (dialogInterface, which) -> {
            }, (dialogInterface, which) -> {
            }, newValue -> {
                ListaProductosCargados.get(i).cantidad_cargada = newValue;
                RefreshList();
            }).show();

        });


        // Leaving the product field resolves whatever barcode was typed, so the label and
        // ProductoCargado follow the text.
        txtProducto.setOnFocusChangeListener((view, b) -> {
            if (!txtProducto.hasFocus()){
                validarProducto();
            }
        });

        txtProducto.setOnKeyListener((view, i, keyEvent) -> {
            // Enter on an empty field opens the product picker; otherwise it validates the
            // barcode. Returning true consumes the key.
            if (Function.IsEnter(keyEvent))
            {
                if (txtProducto.getText().toString().equals(""))
                {
                    quesebusco = "PRODUCTO";
                    BuscarProducto();
                }
                else
                {
                    validarProducto();
                }
                return true;
            }
            else
            {
                return false;
            }
        });

        // The inventory number can be filled only from the inventory picker result.
        txtNumInventario.setEnabled(false);

        // Registered inside onCreate, because AndroidX requires result launchers to be registered
        // before the activity is started. Both pickers share this one callback.
        this.activityResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                result -> {
                    try
                    {
                        if (result.getResultCode() == Activity.RESULT_OK)
                        {
                            // Product pick: its barcode goes into the field and is validated as if
                            // typed. Inventory pick: the number is set and that inventory's
                            // counted products are loaded.
                            if (quesebusco.equals("PRODUCTO"))
                            {
                                ProductosInventarioAperturaResponse iv = (ProductosInventarioAperturaResponse) result.getData().getExtras().getSerializable("key");
                                txtProducto.setText(iv.getCodigobarra());
                                validarProducto();
                            }
                            else
                            {
                                ListaInventarioAperturaResponse iv = (ListaInventarioAperturaResponse) result.getData().getExtras().getSerializable("key");
                                txtNumInventario.setText(iv.numinventario);
                                txtNumInventario.setEnabled(false);
                                cargarProductosInventariados();
                            }
                        }
                        else
                            txtProducto.setText("");
                        // Reached after either result, OK or cancelled, so a new picker can be
                        // opened.
                        buscadorAbierto = false;
                    }
                    catch (Exception e)
                    {
                    }
                });
    }

    //region "Buscadores"

        private void buscarinventario(){
            // BuscadorActivity receives its rows through the static DataSource, which must be
            // assigned before launch.
            quesebusco = "INVENTARIO";
            if (!buscadorAbierto) {
                try {
                    Intent myIntent = new Intent(this, BuscadorActivity.class);
                    myIntent.putExtra("TITULO", "Buscar Inventarios en la Apertura: " + Numapertura.trim());
                    BuscadorActivity.DataSource = InventariosCargados;
                    this.activityResultLauncher.launch(myIntent);
                    buscadorAbierto = true;
                } catch (Exception e) {
                }
            }
        }

        void BuscarProducto()
        {
            // The product picker lists products of the chosen inventory, so an inventory number is
            // required first.
            if (txtNumInventario.getText().toString().trim().equals("")){
                Toast.makeText(getApplicationContext(), "Favor ingrese un número de inventario.", Toast.LENGTH_SHORT).show();
                return;
            }
            quesebusco = "PRODUCTO";
            if (!buscadorAbierto)
            {
                try
                {

                        Intent myIntent = new Intent(this, BuscadorActivity.class);
                        myIntent.putExtra("TITULO", "Buscar Productos Ya Inventariados");
                        BuscadorActivity.DataSource = ProductosInventariadosEnAperturaEInventario;
                        this.activityResultLauncher.launch(myIntent);
                        buscadorAbierto = true;

                }
                catch (Exception e)
                {

                    return;
                }
            }
        }
    //endregion

    //region Agregar Linea

        public void AgregarDetalle()
        {

            // Three checks in order: a quantity, a product text, and a product already resolved by
            // validarProducto. Each failure shows a message and moves focus to the field that
            // needs input.
            String cantidad = txtCantidad.getText().toString();
            if (cantidad.trim().equals(""))
            {
                Toast.makeText(getApplicationContext(), "Debe ingresar cantidad...", Toast.LENGTH_SHORT).show();
                txtCantidad.requestFocus();
                return;
            }

            String producto = txtProducto.getText().toString();
            if (producto.trim().equals(""))
            {
                Toast.makeText(getApplicationContext(), "Debe ingresar producto...", Toast.LENGTH_SHORT).show();
                txtProducto.requestFocus();
                return;
            }


            if (ProductoCargado == null)
            {
                Toast.makeText(getApplicationContext(), "Producto Cargado no encontrado...", Toast.LENGTH_SHORT).show();
                txtProducto.requestFocus();
                return;
            }

            // Both branches add the parsed quantity, so a zero quantity is accepted. For example,
            // "0" adds the product with cantidad_cargada 0.0.
            if ( Double.parseDouble(cantidad) != 0)
            {
                Agregar(Double.parseDouble(cantidad));
            }
            else
            {
                Agregar(Double.parseDouble(cantidad));
            }
        }

        private void Agregar(Double cantidad)
        {

            if (Modificando)
            {
                ListaProductosCargados.remove(ProductoCargado.linea);
            }

            // The quantity is stored on the resolved product object itself, which is then
            // appended. RefreshList sorts the list, so the new line may not appear last.
            ProductoCargado.cantidad_cargada = cantidad;

            ListaProductosCargados.add(ProductoCargado);

            RefreshList();

            // Clearing sets ProductoCargado to null, so the same object cannot be appended twice
            // by repeated taps on Add.
            Limpiar();
        }

    //endregion

    private int CodigoExiste(String codigobarra)
    {
        // Returns the zero-based position of the first line whose barcode equals the product field
        // text, or -1. For example, a match on the third line returns 2.
        int x = 0;
        for (InventarioDetalle rs: ListaProductosCargados)
        {
            if (rs.codigobarra.equals(txtProducto.getText().toString()))
                return x;
            else
                x = x + 1;
        }
        return -1;
    }

    private void empezar_validaciones_para_grabar(){
        // An empty line list is rejected before any request is built.
        if (ListaProductosCargados.size() == 0)
        {
            Toast.makeText(getApplicationContext(), "Comprobante no tiene lineas", Toast.LENGTH_SHORT).show();
            return;
        }

        List<InsertarInventarioRequest> insercion = new ArrayList<>();
        // Each line becomes one request carrying its current quantity. The inventory number is
        // checked later, in Grabar.
        for (InventarioDetalle producto: ListaProductosCargados) {
            insercion.add(new InsertarInventarioRequest(producto, producto.cantidad_cargada));
        }

        Grabar(insercion);
    }

    // region Eliminarlinea

        void Eliminar(int linea)
        {
            // Removes by position in the sorted list, then clears the entry fields.
            ListaProductosCargados.remove(linea);

            RefreshList();

            Limpiar();
        }
    //endregion

    //region Enfocars

        void validarProducto(){
            // Cases in order: no inventory chosen, empty barcode, known barcode, unknown barcode.
            // An unknown barcode leaves its text in the field but clears ProductoCargado.
            if (txtNumInventario.getText().toString().trim().equals("")){
                Toast.makeText(getApplicationContext(), "Primero debe cargar el Inventario...", Toast.LENGTH_SHORT).show();
                txtNumInventario.requestFocus();
            }
            else if (txtProducto.getText().toString().equals("")){
                lblProducto.setText("");
                ProductoCargado = null;
            }
            else if (ProductosInventario.containsKey(txtProducto.getText().toString())){
                ListaInventarioResponse producto = ProductosInventario.get(txtProducto.getText().toString());

                // Duplicate check by codproducto against lines already added. A repeat clears the
                // field, so each product can appear only once unless it is deleted first.
                for (InventarioDetalle linea : ListaProductosCargados ){
                    if (linea.codproducto == producto.codproducto){
                        Toast.makeText(getApplicationContext(), "Producto " +producto.desproducto + " ya fue cargado", Toast.LENGTH_SHORT).show();
                        lblProducto.setText("");
                        txtProducto.setText("");
                        ProductoCargado = null;
                        return;
                    }
                }

                lblProducto.setText(producto.codigooriginal + " - " + producto.desproducto);
                // Builds a new detail object from the map entry, so later quantity changes do not
                // touch the shared map entry.
                ProductoCargado = new InventarioDetalle(producto);

            }else{
                Toast.makeText(getApplicationContext(), "Producto no existe o no se encuentra en esta apertura", Toast.LENGTH_SHORT).show();
                ProductoCargado = null;
            }
        }
    //endregion

    //region Callbacks
        void cargarProductosInventariados(){
            try
            {
                // Uses the number just placed in the field by the inventory picker result.
                String numinventario = txtNumInventario.getText().toString().trim();

                InventarioService api =  LoginActivity.apiService.createService(InventarioService.class);
                Call<List<ProductosInventarioAperturaResponse>> call = api.ObtenerProductosInventarioApertura(Numapertura, numinventario);

                Spinner.setVisibility(View.VISIBLE);
                Spinner.bringToFront();
                txtProducto.setEnabled(false);

                call.enqueue( new Callback<List<ProductosInventarioAperturaResponse>>()
                {
                    @Override
                    public void onResponse(Call<List<ProductosInventarioAperturaResponse>> call, Response<List<ProductosInventarioAperturaResponse>> response)
                    {

                        if (response.code() == 200)
                        {
                            // A fresh list replaces any earlier one, so picking another inventory
                            // leaves no rows from the previous choice. The edited lines in
                            // ListaProductosCargados stay as they were.
                            ProductosInventariadosEnAperturaEInventario = new ArrayList<>();

                            for (ProductosInventarioAperturaResponse a: response.body()) {
                                ProductosInventariadosEnAperturaEInventario.add(a);
                            }
                        }
                        else
                        {
                            ProductosInventariadosEnAperturaEInventario = null;
                            Function.showError(ModificarInventarioActivity.this, response);
                        }

                        // Either way, unless the barcode map is still loading: then its answer
                        // hides the spinner and re-enables the product field instead.
                        if (ProductosInventario != null)
                        {
                            Spinner.setVisibility(View.GONE);

                            Limpiar();
                        }

                    }

                    @Override
                    public void onFailure(Call<List<ProductosInventarioAperturaResponse>> call, Throwable t)
                    {
                        ProductosInventariadosEnAperturaEInventario = null;
                        Toast.makeText(getApplicationContext(), t.toString(), Toast.LENGTH_SHORT).show();
                        Spinner.setVisibility(View.GONE);
                        // A network failure closes the screen, not just this load.
                        finish();
                    }
                });
            }
            catch (Exception ex)
            {
                return;
            }

        }

        void cargarInventarios(){
            try {
                InventarioService api =  LoginActivity.apiService.createService(InventarioService.class);
                Call<List<ListaInventarioAperturaResponse>> call = api.ObtenerInventariosApertura(Numapertura);

                // The product field stays disabled until Limpiar runs from whichever callback
                // finishes last with the map present.
                Spinner.setVisibility(View.VISIBLE);
                Spinner.bringToFront();
                txtProducto.setEnabled(false);

                call.enqueue( new Callback<List<ListaInventarioAperturaResponse>>() {
                    @Override
                    public void onResponse(Call<List<ListaInventarioAperturaResponse>> call, Response<List<ListaInventarioAperturaResponse>> response) {

                        if (response.code() == 200) {
                            InventariosCargados = new ArrayList<>();

                            for (ListaInventarioAperturaResponse a: response.body()) {
                                InventariosCargados.add(a);
                            }

                            // While the barcode map is still loading, its answer does this.
                            if (ProductosInventario != null) {
                                Spinner.setVisibility(View.GONE);

                                Limpiar();
                            }


                        } else {
                            // A non-200 answer shows the error but keeps the screen open; the
                            // inventory picker then has no data source.
                            InventariosCargados = null;
                            Function.showError(ModificarInventarioActivity.this, response);
                        }

                    }

                    @Override
                    public void onFailure(Call<List<ListaInventarioAperturaResponse>> call, Throwable t) {

                        InventariosCargados = null;

                        Toast.makeText(getApplicationContext(), t.toString(), Toast.LENGTH_SHORT).show();
                        Spinner.setVisibility(View.GONE);
                        // As with the other loads, a transport failure ends the activity.
                        finish();
                    }
                });
            } catch (Exception ex) {
                ex.toString();
                return;
            }

        }

        void cargarDatosInventario()
        {
            try
            {
                InventarioService api =  LoginActivity.apiService.createService(InventarioService.class);
                Call<List<ListaInventarioResponse>> call = api.ListaInventario(Numapertura);

                Spinner.setVisibility(View.VISIBLE);
                Spinner.bringToFront();
                txtProducto.setEnabled(false);

                call.enqueue( new Callback<List<ListaInventarioResponse>>() {
                    @Override
                    public void onResponse(Call<List<ListaInventarioResponse>> call, Response<List<ListaInventarioResponse>> response) {

                        if (response.code() == 200) {
                            // Keyed by codigobarra. If two products share a barcode, the later one
                            // in the response replaces the earlier one.
                            ProductosInventario = new HashMap<>();

                            for (ListaInventarioResponse a: response.body()) {
                                ProductosInventario.put(a.codigobarra,a);
                            }

                            // The map is the load the entry fields depend on, so its success
                            // always hides the spinner and enables the product field through
                            // Limpiar.
                            Spinner.setVisibility(View.GONE);

                            Limpiar();


                        } else {
                            ProductosInventario = null;
                            Function.showError(ModificarInventarioActivity.this, response);

                            Spinner.setVisibility(View.GONE);
                            // Without the map no barcode can be resolved, so any non-200 answer
                            // closes the screen.
                            finish();
                        }

                    }

                    @Override
                    public void onFailure(Call<List<ListaInventarioResponse>> call, Throwable t) {

                        ProductosInventario = null;

                        Toast.makeText(getApplicationContext(), t.toString(), Toast.LENGTH_SHORT).show();
                        Spinner.setVisibility(View.GONE);
                        finish();
                    }
                });
            } catch (Exception ex) {
                return;
            }
        }

        String getNumapertura(HashMap<String, ListaInventarioResponse> productosInventario){
            // Returns numapertura from the first entry in the HashMap's unspecified iteration
            // order, or "" for an empty map.
            String rs = "";
            for (String key : productosInventario.keySet()) {
                rs = productosInventario.get(key).numapertura;
                break;
            }
            return rs;
        }

        void getProducto() {
            String numapertura = getNumapertura(ProductosInventario);
            InventarioService api =  LoginActivity.apiService.createService(InventarioService.class);
            // Needs a non-null ProductoCargado and a loaded map, and queries the stock for that
            // barcode in the map's apertura.
            Call<List<ListaInventarioResponse>> call = api.ConsultaInventario(numapertura, ProductoCargado.codigobarra);
            Toast.makeText(this, "Verificando producto...", Toast.LENGTH_SHORT).show();
            call.enqueue(Function.callbackHandler(this, response -> {
                if (response.code() == 200) {
                    List<ListaInventarioResponse> DatosInventario = response.body();
                    // Each returned row is added as a line whose quantity is preset to its
                    // stockactual. The list is then re-sorted and redrawn.
                    for (ListaInventarioResponse lin : DatosInventario) {
                        InventarioDetalle linea = new InventarioDetalle(lin);
                        linea.cantidad_cargada = lin.stockactual;
                        ListaProductosCargados.add(linea);
                    }
                    RefreshList();
                } else {
                    Limpiar();
                    Function.showError(this, response);
                }
            }, Spinner));
        }
    //endregion

    private void Limpiar()
    {
        // Resets the edit state and clears the product entry. It runs after every completed load
        // once the barcode map is there, and after every add or delete, and re-enables and focuses
        // the product field.
        Modificando = false;
        ProductoCargado = null;
        txtCantidad.setText("");
        txtProducto.setText("");
        lblProducto.setText("");
        txtProducto.setEnabled(true);
        txtProducto.requestFocus();
    }

    private void RefreshList() {
        // Sorts by InventarioDetalle's natural ordering. A new adapter is set over the same list
        // on each call, so positions always follow the sorted order.
        Collections.sort(ListaProductosCargados);
        ArrayAdapter<InventarioDetalle> adapter = new ArrayAdapter<InventarioDetalle>(this, android.R.layout.simple_list_item_1, ListaProductosCargados) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                View view = super.getView(position, convertView, parent);
                int color;
                // Colour depends on position only: rows 0, 2 and 4 get TABLE_COLOR_EVEN, and rows
                // 1 and 3 get TABLE_COLOR_ODD. The colour is set on every call because ListView
                // reuses row views, and this replaces any colour a recycled view carried.
                if(position % 2 == 0)
                    color = LoginActivity.TABLE_COLOR_EVEN;
                else
                    color = LoginActivity.TABLE_COLOR_ODD;

                view.setBackgroundColor(color);

                return view;
            }
        };

        Detalle.setAdapter(adapter);

    }

    private void Grabar(List<InsertarInventarioRequest> insercion)
    {
        String numinventario = txtNumInventario.getText().toString().trim();

        // A blank inventory number stops the save before any request is sent.
        if (numinventario.equals("")){
            Toast.makeText(this, "Favor ingrese un número de inventario",  Toast.LENGTH_SHORT).show();
            return;
        }


        // Branch, document type and machine address come from LoginActivity.Config. The inventory
        // number comes from the picked field.
        api.ModificarInventario(insercion, LoginActivity.Config.codsucursal, LoginActivity.Config.codcomprobante, LoginActivity.Config.ip_maquina, numinventario)
                .enqueue(Function.callbackHandler(this, 400, (Long response) -> {
                    // A positive id means success. The dialog's Ok button closes the screen, and
                    // any other value shows an error while leaving the lines intact for another
                    // try.
                    if (response> 0L) {
                        new AlertDialog.Builder(this)
                                .setTitle("Inventario: " + numinventario)
                                .setMessage("Modificado Correctamente")
                                .setPositiveButton("Ok", (dialog, which) -> {
                                    finish();
                                })
                                .show();
                    } else {
                        Function.MessageOnMainThread(this, "Error al grabar el inventario.");
                    }
                }));
    }

}
