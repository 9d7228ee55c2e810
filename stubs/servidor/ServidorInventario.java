// Stand-in for the company's inventory REST server, which can't be had here: the endpoints of
// Service/InventarioService.java that the app calls, on the openings and products of
// aperturas.json, keeping the inventories it saves in memory while it runs. Start: see README.
package servidor;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ServidorInventario {
    /** A product of an opening with its stock, as the data file and GET Inventario give it. */
    static class Producto {
        String numapertura;
        int codproducto;
        String codigobarra;
        String codigooriginal;
        String desproducto;
        double stockactual;
    }

    /** A counted line as the app sends it. */
    static class Linea {
        String numapertura;
        int codproducto;
        double cantidad;
    }

    /** A saved inventory: its opening, what the save sent, and the count of each product. */
    public static class Inventario {
        public long numinventario;
        public String numapertura;
        public double codsucursal;
        public double codcomprobante;
        public String ip;
        public final Map<Integer, Double> cantidades = new LinkedHashMap<>();
    }

    /** An answer that refuses the request with a code and a message. */
    static class Rechazo extends Exception {
        final int codigo;

        Rechazo(int codigo, String mensaje) {
            super(mensaje);
            this.codigo = codigo;
        }
    }

    private final Gson gson = new Gson();
    private final List<Producto> productos;
    public final Map<Long, Inventario> inventarios = new LinkedHashMap<>();
    private final Map<String, Long> guardadosPorId = new HashMap<>();
    private HttpServer http;

    public ServidorInventario(String datos) throws IOException {
        productos = gson.fromJson(Files.readString(Path.of(datos)), new TypeToken<List<Producto>>() {}.getType());
    }

    /** Serves on host:puerto (0 takes a free port) and returns the port. */
    public int iniciar(String host, int puerto) throws IOException {
        http = HttpServer.create(new InetSocketAddress(host, puerto), 0);
        http.createContext("/Inventario", this::atender);
        http.start();
        return http.getAddress().getPort();
    }

    public void detener() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        String host = System.getProperty("host", "127.0.0.1");
        ServidorInventario servidor = new ServidorInventario(System.getProperty("datos", "stubs/servidor/aperturas.json"));
        int puerto = servidor.iniciar(host, Integer.getInteger("puerto", 8080));
        System.out.println("Servidor de inventario en " + host + ":" + puerto);
    }

    private synchronized void atender(HttpExchange exchange) throws IOException {
        int codigo = 200;
        String cuerpo;
        try {
            cuerpo = gson.toJson(responder(exchange));
        } catch (Rechazo e) {
            codigo = e.codigo;
            cuerpo = e.getMessage();
        } catch (RuntimeException e) {
            codigo = 400;
            cuerpo = "Petición inválida: " + e;
        }
        byte[] bytes = cuerpo.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (codigo == 200 ? "application/json" : "text/plain") + "; charset=utf-8");
        exchange.sendResponseHeaders(codigo, bytes.length);
        exchange.getResponseBody().write(bytes);
        exchange.close();
    }

    private Object responder(HttpExchange exchange) throws Rechazo {
        String ruta = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
        Headers h = exchange.getRequestHeaders();
        switch (ruta) {
            case "GET /Inventario":
                return apertura(h.getFirst("numapertura"));
            case "GET /Inventario/ProductosInventariadosxd": {
                List<Producto> contados = new ArrayList<>();
                for (Producto p : apertura(h.getFirst("numapertura"))) {
                    if (inventarios.values().stream().anyMatch(i -> i.numapertura.equals(p.numapertura)
                            && i.cantidades.containsKey(p.codproducto))) {
                        contados.add(p);
                    }
                }
                return contados;
            }
            case "POST /Inventario/Validar": {
                List<Map<String, Object>> diferencias = new ArrayList<>();
                for (Linea l : lineas(exchange)) {
                    Producto p = producto(l.numapertura, l.codproducto);
                    if (l.cantidad != p.stockactual) {
                        Map<String, Object> fila = new LinkedHashMap<>();
                        fila.put("desproducto", p.desproducto);
                        fila.put("actual", p.stockactual);
                        fila.put("encontrado", l.cantidad);
                        fila.put("diferencia", l.cantidad - p.stockactual);
                        diferencias.add(fila);
                    }
                }
                return diferencias;
            }
            case "POST /Inventario": {
                String id = h.getFirst("ID");
                if (guardadosPorId.containsKey(id)) {
                    return guardadosPorId.get(id);
                }
                List<Linea> lineas = lineas(exchange);
                Inventario inventario = new Inventario();
                inventario.numinventario = inventarios.size() + 1;
                inventario.numapertura = lineas.get(0).numapertura;
                inventario.codsucursal = Double.parseDouble(h.getFirst("codsucursal"));
                inventario.codcomprobante = Double.parseDouble(h.getFirst("codcomprobante"));
                inventario.ip = h.getFirst("IP");
                contar(inventario, lineas);
                inventarios.put(inventario.numinventario, inventario);
                guardadosPorId.put(id, inventario.numinventario);
                return inventario.numinventario;
            }
            case "PUT /Inventario": {
                Inventario inventario = inventario(h.getFirst("numinventario"));
                contar(inventario, lineas(exchange));
                return inventario.numinventario;
            }
            case "GET /Inventario/Inventario_x_Apertura": {
                String numapertura = h.getFirst("numapertura");
                apertura(numapertura);
                List<Map<String, String>> lista = new ArrayList<>();
                for (Inventario i : inventarios.values()) {
                    if (i.numapertura.equals(numapertura)) {
                        lista.add(Map.of("numinventario", String.valueOf(i.numinventario)));
                    }
                }
                return lista;
            }
            case "GET /Inventario/ProductosInventarioAperturaxd": {
                Inventario inventario = inventario(h.getFirst("numinventario"));
                if (!inventario.numapertura.equals(h.getFirst("numapertura"))) {
                    throw new Rechazo(400, "El inventario " + inventario.numinventario + " no es de la apertura " + h.getFirst("numapertura"));
                }
                List<Map<String, Object>> lista = new ArrayList<>();
                for (int codproducto : inventario.cantidades.keySet()) {
                    Producto p = producto(inventario.numapertura, codproducto);
                    Map<String, Object> fila = new LinkedHashMap<>();
                    fila.put("numapertura", p.numapertura);
                    fila.put("numinventario", String.valueOf(inventario.numinventario));
                    fila.put("codproducto", p.codproducto);
                    fila.put("codigobarra", p.codigobarra);
                    fila.put("codigooriginal", p.codigooriginal);
                    fila.put("desproducto", p.desproducto);
                    lista.add(fila);
                }
                return lista;
            }
            default:
                throw new Rechazo(404, "Ruta desconocida: " + ruta);
        }
    }

    private List<Producto> apertura(String numapertura) throws Rechazo {
        List<Producto> lista = new ArrayList<>();
        for (Producto p : productos) {
            if (p.numapertura.equals(numapertura)) {
                lista.add(p);
            }
        }
        if (lista.isEmpty()) {
            throw new Rechazo(400, "La apertura " + numapertura + " no existe");
        }
        return lista;
    }

    private Producto producto(String numapertura, int codproducto) throws Rechazo {
        for (Producto p : apertura(numapertura)) {
            if (p.codproducto == codproducto) {
                return p;
            }
        }
        throw new Rechazo(400, "El producto " + codproducto + " no está en la apertura " + numapertura);
    }

    private Inventario inventario(String numinventario) throws Rechazo {
        Inventario inventario = inventarios.get(Long.parseLong(numinventario.trim()));
        if (inventario == null) {
            throw new Rechazo(400, "El inventario " + numinventario + " no existe");
        }
        return inventario;
    }

    private List<Linea> lineas(HttpExchange exchange) throws Rechazo {
        List<Linea> lineas = gson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8),
                new TypeToken<List<Linea>>() {}.getType());
        if (lineas == null || lineas.isEmpty()) {
            throw new Rechazo(400, "El inventario no tiene líneas");
        }
        return lineas;
    }

    /** Sets the count of each line's product, adding those not yet in the inventory; checks all lines first. */
    private void contar(Inventario inventario, List<Linea> lineas) throws Rechazo {
        for (Linea l : lineas) {
            producto(inventario.numapertura, l.codproducto);
        }
        for (Linea l : lineas) {
            inventario.cantidades.put(l.codproducto, l.cantidad);
        }
    }
}
