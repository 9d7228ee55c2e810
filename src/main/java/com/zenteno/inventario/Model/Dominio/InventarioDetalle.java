/*
 * Builds a counted line from a catalogue row by copying its product fields and stock;
 * cantidad_cargada and linea stay at 0 until the caller sets them. toString is the row text of the
 * counting list, e.g. TUE-10 - Tuerca 10 mm  |  Cantidad: 30.0.
 */
package com.zenteno.inventario.Model.Dominio;

import com.zenteno.inventario.Model.Response.ListaInventarioResponse;

/** A counted line: a catalogue product with the quantity loaded for it. Lines sort by description. */
public class InventarioDetalle implements Comparable<InventarioDetalle> {
    public String numapertura;
    public int codproducto;
    public String codigobarra;
    public String codigooriginal;
    public String desproducto;
    public double stockactual;
    public double cantidad_cargada;
    public int linea;

    public InventarioDetalle(ListaInventarioResponse producto) {
        numapertura = producto.numapertura;
        codproducto = producto.codproducto;
        codigobarra = producto.codigobarra;
        codigooriginal = producto.codigooriginal;
        desproducto = producto.desproducto;
        stockactual = producto.stockactual;
    }

    @Override
    public int compareTo(InventarioDetalle o) {
        // Plain, case-sensitive String order: Tornillo sorts before Tuerca.
        return desproducto.compareTo(o.desproducto);
    }

    @Override
    public String toString() {
        return codigooriginal + " - " + desproducto + "  |  Cantidad: " + cantidad_cargada;
    }
}
