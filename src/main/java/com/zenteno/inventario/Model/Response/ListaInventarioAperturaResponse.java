package com.zenteno.inventario.Model.Response;

import java.io.Serializable;

/** One inventory saved in an opening, as listed by the inventory search. */
public class ListaInventarioAperturaResponse implements Serializable {
    public String numinventario;

    @Override
    public String toString() {
        return "Inventario: " + numinventario;
    }
}
