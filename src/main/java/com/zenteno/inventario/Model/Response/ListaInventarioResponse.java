package com.zenteno.inventario.Model.Response;

import java.io.Serializable;

/**
 * Catalogue row: one product of an opening with its current stock. It travels to the search screen
 * as a Serializable extra.
 */
public class ListaInventarioResponse implements Serializable {
    public String numapertura;
    public int codproducto;
    public String codigobarra;
    public String codigooriginal;
    public String desproducto;
    public double stockactual;

    @Override
    public String toString() {
        return codigobarra + "  |  " + codigooriginal + "  |  " + desproducto;
    }
}
