package com.zenteno.inventario.Model.Request;

import com.zenteno.inventario.Model.Dominio.InventarioDetalle;

/** One line sent to the server: the opening, the product and the counted quantity. */
public class InsertarInventarioRequest {
    public String numapertura;
    public int codproducto;
    public String codigobarra;
    public double cantidad;

    public InsertarInventarioRequest(InventarioDetalle producto, double cantidad) {
        numapertura = producto.numapertura;
        codproducto = producto.codproducto;
        codigobarra = producto.codigobarra;
        this.cantidad = cantidad;
    }
}
