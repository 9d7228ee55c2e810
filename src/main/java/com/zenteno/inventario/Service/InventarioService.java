/*
 * Declares the inventory HTTP endpoints for Retrofit, which builds an implementation from these
 * annotations. Each method only returns a Call, and no request goes out until that Call is
 * executed or enqueued. Lookup keys such as numapertura, numinventario and codigobarra travel as
 * request headers rather than query parameters. The inventory lines being saved travel as a body
 * list, serialized by the converter configured on the Retrofit instance. Paths have no leading
 * slash, so they resolve under the base URL's path.
 */
package com.zenteno.inventario.Service;

import com.zenteno.inventario.Model.Request.InsertarInventarioRequest;
import com.zenteno.inventario.Model.Response.ConsultaInventarioResponse;
import com.zenteno.inventario.Model.Response.ListaInventarioAperturaResponse;
import com.zenteno.inventario.Model.Response.ListaInventarioResponse;
import com.zenteno.inventario.Model.Response.ProductosInventarioAperturaResponse;
import com.zenteno.inventario.Model.Response.ValidarInventarioResponse;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface InventarioService {

    @GET("Inventario/Consulta")
    Call<ConsultaInventarioResponse> ConsultaInventario(@Header("numapertura") String numapertura);

    @GET("Inventario")
    Call<List<ListaInventarioResponse>> ListaInventario(@Header("numapertura") String numapertura);

    /**
     * Overloads ConsultaInventario with a second header. The argument count picks the endpoint:
     * the single-argument form calls Inventario/Consulta and returns one object rather than a
     * list.
     */
    @GET("Inventario/Consulta/Producto")
    Call<List<ListaInventarioResponse>> ConsultaInventario(@Header("numapertura") String numapertura, @Header("codigobarra") String codigobarra);

    @POST("Inventario/Validar")
    Call<List<ValidarInventarioResponse>> ValidarPreinsercion(
            @Body List<InsertarInventarioRequest> inventario,
            @Header("ID") String ID
    );

    /**
     * Double headers are sent in their string form, so 5 goes out as "5.0". Retrofit leaves out
     * any header whose value is null.
     */
    @POST("Inventario")
    Call<Long> InsertarInventario(@Body List<InsertarInventarioRequest> inventario,
                                  @Header("codsucursal") Double codsucursal,
                                  @Header("codcomprobante") Double codcomprobante,
                                  @Header("IP") String IP,
                                  @Header("ID") String id

    );

    /**
     * Takes the same body and headers as InsertarInventario, except that numinventario replaces ID
     * and the request is a PUT.
     */
    @PUT("Inventario")
    Call<Long> ModificarInventario(@Body List<InsertarInventarioRequest> inventario,
                                  @Header("codsucursal") Double codsucursal,
                                  @Header("codcomprobante") Double codcomprobante,
                                  @Header("IP") String IP,
                                  @Header("numinventario") String numinventario
    );

    @GET("Inventario/Consultar")
    Call<List<ListaInventarioResponse>> ConsultarApertura(@Header("numapertura") String numapertura);
    // Obtener lista de inventarios realizados en la apertura
    @GET("Inventario/Inventario_x_Apertura")
    Call<List<ListaInventarioAperturaResponse>> ObtenerInventariosApertura(@Header("numapertura") String numapertura);

    // Obtener lista de productos inventariados en la apertura
    @GET("Inventario/ProductosInventariadosxd")
    Call<List<ListaInventarioResponse>> ObtenerProductosInventariados(@Header("numapertura") String numapertura);

    @GET("Inventario/ProductosInventarioAperturaxd")
    Call<List<ProductosInventarioAperturaResponse>> ObtenerProductosInventarioApertura(@Header("numapertura") String numapertura,
                                                                                       @Header("numinventario") String numinventario);

}
