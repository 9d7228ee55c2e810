package com.zenteno.inventario.Model.Response;

/** Summary answer of Inventario/Consulta; nothing reads its content. */
public class ConsultaInventarioResponse {
}
