/*
 * Holds one product row tied to an inventory count and an opening: numeric keys and string codes
 * for the opening, the inventory and the product, plus barcode, original code and description.
 * Instances are built either empty and filled through setters, or all at once through the
 * eight-argument constructor. InventarioService returns lists of them from
 * ObtenerProductosInventarioApertura. Implementing Serializable lets the whole object go through
 * Java serialization.
 */
package com.zenteno.inventario.Model.Response;

import java.io.Serializable;

public class ProductosInventarioAperturaResponse
        implements Serializable, Comparable<ListaInventarioResponse> {

    /**
     * Integer keys default to 0 and string fields to null until set.
     */
    private int codinventarioapertura;
    private String numapertura;
    private int codinventario;
    private String numinventario;
    private int codproducto;
    private String codigobarra;
    private String codigooriginal;
    private String desproducto;

    public ProductosInventarioAperturaResponse() {}

    /**
     * Arguments are taken in field order and none is checked, so null strings are stored as given.
     */
    public ProductosInventarioAperturaResponse(
            int codinventarioapertura,
            String numapertura,
            int codinventario,
            String numinventario,
            int codproducto,
            String codigobarra,
            String codigooriginal,
            String desproducto) {

        this.codinventarioapertura = codinventarioapertura;
        this.numapertura = numapertura;
        this.codinventario = codinventario;
        this.numinventario = numinventario;
        this.codproducto = codproducto;
        this.codigobarra = codigobarra;
        this.codigooriginal = codigooriginal;
        this.desproducto = desproducto;
    }

    // Getters y Setters

    public int getCodinventarioapertura() {
        return codinventarioapertura;
    }

    public void setCodinventarioapertura(int codinventarioapertura) {
        this.codinventarioapertura = codinventarioapertura;
    }

    public String getNumapertura() {
        return numapertura;
    }

    public void setNumapertura(String numapertura) {
        this.numapertura = numapertura;
    }

    public int getCodinventario() {
        return codinventario;
    }

    public void setCodinventario(int codinventario) {
        this.codinventario = codinventario;
    }

    public String getNuminventario() {
        return numinventario;
    }

    public void setNuminventario(String numinventario) {
        this.numinventario = numinventario;
    }

    public int getCodproducto() {
        return codproducto;
    }

    public void setCodproducto(int codproducto) {
        this.codproducto = codproducto;
    }

    public String getCodigobarra() {
        return codigobarra;
    }

    public void setCodigobarra(String codigobarra) {
        this.codigobarra = codigobarra;
    }

    public String getCodigooriginal() {
        return codigooriginal;
    }

    public void setCodigooriginal(String codigooriginal) {
        this.codigooriginal = codigooriginal;
    }

    public String getDesproducto() {
        return desproducto;
    }

    public void setDesproducto(String desproducto) {
        this.desproducto = desproducto;
    }

    /**
     * Shows barcode, original code and description separated by two spaces, a bar and two spaces,
     * for example "7750123  |  AB-12  |  Tornillo"; a null field prints as the text null.
     */
    @Override
    public String toString() {
        return codigobarra + "  |  " + codigooriginal + "  |  " + desproducto;
    }

    @Override
    public int compareTo(ListaInventarioResponse o) {
        return 0;
    }
}
