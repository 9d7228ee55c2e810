package com.zenteno.inventario;

public final class R {
    private R() {
    }

    public static final class color {
        public static int amarillo_warning = 2131034139;
        public static int black = 2131034146;
        public static int boton_grabar = 2131034147;
        public static int ic_launcher_background = 2131034208;
        public static int purple_200 = 2131034843;
        public static int purple_500 = 2131034844;
        public static int purple_700 = 2131034845;
        public static int rojo_eliminar = 2131034848;
        public static int teal_200 = 2131034859;
        public static int teal_700 = 2131034860;
        public static int verde_claro = 2131034865;
        public static int verde_mas_claro = 2131034866;
        public static int verde_oscuro = 2131034867;
        public static int verde_tileria = 2131034868;
        public static int white = 2131034869;

        private color() {
        }
    }

    public static final class dimen {
        public static int fab_margin = 2131099792;

        private dimen() {
        }
    }

    public static final class drawable {
        public static int baseline_lock_24 = 2131165306;
        public static int baseline_person_24 = 2131165307;
        public static int bg_ajerure_inventario = 2131165308;
        public static int bg_tileria = 2131165309;
        public static int configuracion = 2131165318;
        public static int custom_edittext = 2131165319;
        public static int custom_rectangle = 2131165320;
        public static int disco_flexible = 2131165326;
        public static int ic_launcher_background = 2131165331;
        public static int ic_launcher_foreground = 2131165332;
        public static int inventario = 2131165341;
        public static int logo_ajerure = 2131165342;
        public static int logo_tileria = 2131165343;
        public static int modificar = 2131165366;
        public static int productospp = 2131165417;
        public static int rounded_button = 2131165418;
        public static int rounded_corner = 2131165419;
        public static int rounded_red_button = 2131165420;

        private drawable() {
        }
    }

    public static final class id {
        public static int Detalle = 2131230724;
        public static int FirstFragment = 2131230726;
        public static int SecondFragment = 2131230734;
        public static int SwManual = 2131230735;
        public static int action_FirstFragment_to_SecondFragment = 2131230775;
        public static int action_SecondFragment_to_FirstFragment = 2131230776;
        public static int backB = 2131230815;
        public static int btnAccion = 2131230827;
        public static int btnAceptar = 2131230828;
        public static int btnAddProduct = 2131230829;
        public static int btnBuscarComprobante = 2131230830;
        public static int btnBuscarInventario = 2131230831;
        public static int btnBuscarProducto = 2131230832;
        public static int btnCancelar = 2131230833;
        public static int btnCarga = 2131230834;
        public static int btnClose = 2131230835;
        public static int btnConfiguracion = 2131230836;
        public static int btnGrabar = 2131230837;
        public static int btnModificar = 2131230838;
        public static int btnVerificar = 2131230839;
        public static int btnbuscar = 2131230840;
        public static int btncargarproductoenecero = 2131230841;
        public static int cardCarga = 2131230846;
        public static int cardView = 2131230847;
        public static int contributeCard = 2131230877;
        public static int detalle = 2131230898;
        public static int editTextSearch = 2131230921;
        public static int editTextSerialNumber = 2131230922;
        public static int helpCard = 2131230959;
        public static int imageView = 2131230972;
        public static int imageView2 = 2131230973;
        public static int image_view = 2131230974;
        public static int image_view22 = 2131230975;
        public static int image_view23 = 2131230976;
        public static int interestsCard = 2131230982;
        public static int label = 2131230990;
        public static int layoutButtons = 2131230993;
        public static int lblComprobante = 2131230994;
        public static int lblProducto = 2131230995;
        public static int lblSucursal = 2131230996;
        public static int learnCard = 2131230997;
        public static int linearLayout = 2131231004;
        public static int linearLayout2 = 2131231005;
        public static int linearLayout3 = 2131231006;
        public static int linearLayout4 = 2131231007;
        public static int linearLayout5 = 2131231008;
        public static int listViewResults = 2131231010;
        public static int logOutB = 2131231013;
        public static int loginButton = 2131231014;
        public static int loginText = 2131231015;
        public static int logo = 2131231016;
        public static int logoImageView = 2131231017;
        public static int nav_graph = 2131231080;
        public static int nav_host_fragment_content_main = 2131231082;
        public static int password = 2131231127;
        public static int practiceCard = 2131231137;
        public static int progressBar = 2131231139;
        public static int progressBar1 = 2131231140;
        public static int progressBar3 = 2131231141;
        public static int relativeLayout = 2131231147;
        public static int settingsCard = 2131231180;
        public static int swManual3 = 2131231221;
        public static int textTitle = 2131231242;
        public static int textView = 2131231244;
        public static int textView1 = 2131231245;
        public static int textView21 = 2131231246;
        public static int textView22 = 2131231247;
        public static int textView23 = 2131231248;
        public static int textView4 = 2131231249;
        public static int txtApertura = 2131231275;
        public static int txtBuscarSucursal = 2131231276;
        public static int txtCantidad = 2131231277;
        public static int txtCantidadProductos = 2131231278;
        public static int txtComprobante = 2131231279;
        public static int txtConfiguracion = 2131231280;
        public static int txtControlador = 2131231281;
        public static int txtFechaFin = 2131231282;
        public static int txtFechaInicio = 2131231283;
        public static int txtIP = 2131231284;
        public static int txtNumInventario = 2131231285;
        public static int txtNumeroApertura = 2131231286;
        public static int txtProducto = 2131231287;
        public static int txtSucursal = 2131231288;
        public static int txtTitle = 2131231289;
        public static int username = 2131231295;
        public static int view = 2131231297;
        public static int xd = 2131231316;

        private id() {
        }
    }

    public static final class layout {
        public static int buscador = 2131427356;
        public static int configuracion = 2131427357;
        public static int content_main = 2131427358;
        public static int inventario = 2131427375;
        public static int inventariodetalle = 2131427376;
        public static int listarproductos = 2131427377;
        public static int login = 2131427378;
        public static int menu = 2131427398;
        public static int modificarinventario = 2131427399;
        public static int serial = 2131427441;

        private layout() {
        }
    }

    public static final class mipmap {
        public static int ic_launcher = 2131558400;
        public static int ic_launcher_foreground = 2131558401;
        public static int ic_launcher_round = 2131558402;

        private mipmap() {
        }
    }

    public static final class navigation {
        public static int nav_graph = 2131623936;

        private navigation() {
        }
    }

    public static final class string {
        public static int abrir = 2131755035;
        public static int app_name = 2131755037;
        public static int cerrar = 2131755045;
        public static int first_fragment_label = 2131755064;
        public static int lorem_ipsum = 2131755070;
        public static int next = 2131755174;
        public static int previous = 2131755183;
        public static int second_fragment_label = 2131755190;
        public static int title_activity_login = 2131755197;

        private string() {
        }
    }

    public static final class style {
        public static int Base_Theme_Inventario = 2131820633;
        public static int Theme_Inventario = 2131821099;

        private style() {
        }
    }

    public static final class xml {
        public static int backup_rules = 2131951616;
        public static int data_extraction_rules = 2131951617;

        private xml() {
        }
    }
}
