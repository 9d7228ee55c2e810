package com.zenteno.inventario.Model.Response;

/** A line whose counted quantity (encontrado) differs from the stock (actual). */
public class ValidarInventarioResponse {
    public String desproducto;
    public double actual;
    public double encontrado;
    public double diferencia;
}
