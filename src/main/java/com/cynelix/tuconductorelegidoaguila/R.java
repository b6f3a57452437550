package com.cynelix.tuconductorelegidoaguila;

public final class R {
    public static final class attr {
        public static final int adSize = 0x7f010000;
        public static final int adSizes = 0x7f010001;
        public static final int adUnitId = 0x7f010002;
        public static final int cameraBearing = 0x7f010004;
        public static final int cameraTargetLat = 0x7f010005;
        public static final int cameraTargetLng = 0x7f010006;
        public static final int cameraTilt = 0x7f010007;
        public static final int cameraZoom = 0x7f010008;
        public static final int mapType = 0x7f010003;
        public static final int uiCompass = 0x7f010009;
        public static final int uiRotateGestures = 0x7f01000a;
        public static final int uiScrollGestures = 0x7f01000b;
        public static final int uiTiltGestures = 0x7f01000c;
        public static final int uiZoomControls = 0x7f01000d;
        public static final int uiZoomGestures = 0x7f01000e;
        public static final int useViewLifecycle = 0x7f01000f;
        public static final int zOrderOnTop = 0x7f010010;
    }
    public static final class color {
        public static final int common_action_bar_splitter = 0x7f040009;
        public static final int common_signin_btn_dark_text_default = 0x7f040000;
        public static final int common_signin_btn_dark_text_disabled = 0x7f040002;
        public static final int common_signin_btn_dark_text_focused = 0x7f040003;
        public static final int common_signin_btn_dark_text_pressed = 0x7f040001;
        public static final int common_signin_btn_default_background = 0x7f040008;
        public static final int common_signin_btn_light_text_default = 0x7f040004;
        public static final int common_signin_btn_light_text_disabled = 0x7f040006;
        public static final int common_signin_btn_light_text_focused = 0x7f040007;
        public static final int common_signin_btn_light_text_pressed = 0x7f040005;
        public static final int common_signin_btn_text_dark = 0x7f04000a;
        public static final int common_signin_btn_text_light = 0x7f04000b;
    }
    public static final class dimen {
        public static final int activity_horizontal_margin = 0x7f080000;
        public static final int activity_vertical_margin = 0x7f080001;
    }
    public static final class drawable {
        public static final int actualizar_icon = 0x7f020000;
        public static final int aqui_icon = 0x7f020001;
        public static final int back_image = 0x7f020002;
        public static final int background = 0x7f020003;
        public static final int background2 = 0x7f020004;
        public static final int background3 = 0x7f020005;
        public static final int background_mensaje = 0x7f020006;
        public static final int barra_cancelar = 0x7f020007;
        public static final int barra_registro = 0x7f020008;
        public static final int borde = 0x7f020009;
        public static final int btn_cancelar = 0x7f02000a;
        public static final int btn_compartir = 0x7f02000b;
        public static final int btn_conductor = 0x7f02000c;
        public static final int btn_mapa = 0x7f02000d;
        public static final int btn_mensaje = 0x7f02000e;
        public static final int call_button = 0x7f02000f;
        public static final int cancel_button = 0x7f020010;
        public static final int codigo_bar = 0x7f020011;
        public static final int common_signin_btn_icon_dark = 0x7f020012;
        public static final int common_signin_btn_icon_disabled_dark = 0x7f020013;
        public static final int common_signin_btn_icon_disabled_focus_dark = 0x7f020014;
        public static final int common_signin_btn_icon_disabled_focus_light = 0x7f020015;
        public static final int common_signin_btn_icon_disabled_light = 0x7f020016;
        public static final int common_signin_btn_icon_focus_dark = 0x7f020017;
        public static final int common_signin_btn_icon_focus_light = 0x7f020018;
        public static final int common_signin_btn_icon_light = 0x7f020019;
        public static final int common_signin_btn_icon_normal_dark = 0x7f02001a;
        public static final int common_signin_btn_icon_normal_light = 0x7f02001b;
        public static final int common_signin_btn_icon_pressed_dark = 0x7f02001c;
        public static final int common_signin_btn_icon_pressed_light = 0x7f02001d;
        public static final int common_signin_btn_text_dark = 0x7f02001e;
        public static final int common_signin_btn_text_disabled_dark = 0x7f02001f;
        public static final int common_signin_btn_text_disabled_focus_dark = 0x7f020020;
        public static final int common_signin_btn_text_disabled_focus_light = 0x7f020021;
        public static final int common_signin_btn_text_disabled_light = 0x7f020022;
        public static final int common_signin_btn_text_focus_dark = 0x7f020023;
        public static final int common_signin_btn_text_focus_light = 0x7f020024;
        public static final int common_signin_btn_text_light = 0x7f020025;
        public static final int common_signin_btn_text_normal_dark = 0x7f020026;
        public static final int common_signin_btn_text_normal_light = 0x7f020027;
        public static final int common_signin_btn_text_pressed_dark = 0x7f020028;
        public static final int common_signin_btn_text_pressed_light = 0x7f020029;
        public static final int como_funciona = 0x7f02002a;
        public static final int como_funciona_bar = 0x7f02002b;
        public static final int como_funciona_icon = 0x7f02002c;
        public static final int compartir_icon = 0x7f02002d;
        public static final int compartir_posicion = 0x7f02002e;
        public static final int conductor_gratuito_bar = 0x7f02002f;
        public static final int conductor_gratuito_icon = 0x7f020030;
        public static final int conductor_map_icon = 0x7f020031;
        public static final int email_icon = 0x7f020032;
        public static final int facebook_icon = 0x7f020033;
        public static final int forward_image = 0x7f020034;
        public static final int ic_launcher = 0x7f020035;
        public static final int ic_plusone_medium_off_client = 0x7f020036;
        public static final int ic_plusone_small_off_client = 0x7f020037;
        public static final int ic_plusone_standard_off_client = 0x7f020038;
        public static final int ic_plusone_tall_off_client = 0x7f020039;
        public static final int icono_mi_solicitud = 0x7f02003a;
        public static final int icono_recogeme_aqui = 0x7f02003b;
        public static final int message_button = 0x7f02003c;
        public static final int rotate_image = 0x7f02003d;
        public static final int sms_icon = 0x7f02003e;
        public static final int splash = 0x7f02003f;
        public static final int tce_icon = 0x7f020040;
    }
    public static final class id {
        public static final int Map = 0x7f05000c;
        public static final int actv_direccion_destino = 0x7f050035;
        public static final int btn_cancelar_mi_servicio = 0x7f05001a;
        public static final int btn_continuar = 0x7f05002f;
        public static final int btn_datos_conductor = 0x7f050019;
        public static final int btn_llamar_conductor = 0x7f05001f;
        public static final int btn_mensaje_conductor = 0x7f050020;
        public static final int btn_volver = 0x7f05002e;
        public static final int button_continuar = 0x7f05000b;
        public static final int checkBox1 = 0x7f05000a;
        public static final int editTextDialogUserInput = 0x7f050037;
        public static final int et_ciudad = 0x7f05002b;
        public static final int et_codigo = 0x7f050030;
        public static final int et_correo = 0x7f050028;
        public static final int et_date = 0x7f050032;
        public static final int et_direccion = 0x7f05002c;
        public static final int et_direccion_mapa = 0x7f050010;
        public static final int et_nombre = 0x7f05002a;
        public static final int et_observaciones = 0x7f050034;
        public static final int et_placa = 0x7f050033;
        public static final int et_telefono = 0x7f050029;
        public static final int et_time = 0x7f050031;
        public static final int et_timedate = 0x7f050039;
        public static final int hybrid = 0x7f050004;
        public static final int ib_recogeme = 0x7f05000e;
        public static final int ib_tu_conductor = 0x7f050011;
        public static final int imageView1 = 0x7f050008;
        public static final int item1 = 0x7f05003a;
        public static final int item2 = 0x7f05003b;
        public static final int item3 = 0x7f05003c;
        public static final int item4 = 0x7f05003d;
        public static final int item5 = 0x7f05003e;
        public static final int item6 = 0x7f05003f;
        public static final int item7 = 0x7f050040;
        public static final int iv_back = 0x7f050022;
        public static final int iv_como_funciona = 0x7f050025;
        public static final int iv_compartir = 0x7f05000d;
        public static final int iv_conductor_gratuito = 0x7f050024;
        public static final int iv_email = 0x7f050006;
        public static final int iv_forward = 0x7f050021;
        public static final int iv_foto = 0x7f05002d;
        public static final int iv_foto_conductor = 0x7f05001b;
        public static final int iv_imagen_posicion = 0x7f050005;
        public static final int iv_rotate = 0x7f050023;
        public static final int iv_sms = 0x7f050007;
        public static final int layout_root = 0x7f050038;
        public static final int none = 0x7f050000;
        public static final int normal = 0x7f050001;
        public static final int pb_asignacion = 0x7f050018;
        public static final int satellite = 0x7f050002;
        public static final int terrain = 0x7f050003;
        public static final int textView1 = 0x7f050013;
        public static final int textView2 = 0x7f050015;
        public static final int textView3 = 0x7f050017;
        public static final int tv_confirmar_registro = 0x7f050026;
        public static final int tv_direccion_error = 0x7f05000f;
        public static final int tv_direccion_solicitud = 0x7f050014;
        public static final int tv_estado_solicitud = 0x7f050016;
        public static final int tv_mensaje_error = 0x7f050027;
        public static final int tv_nombre_conductor = 0x7f05001c;
        public static final int tv_telefono_conductor = 0x7f05001d;
        public static final int tv_tipo_servicio = 0x7f05001e;
        public static final int tv_usuario_solicitud = 0x7f050012;
        public static final int tv_verificar_codigo = 0x7f050036;
        public static final int wv_condiciones = 0x7f050009;
    }
    public static final class integer {
        public static final int google_play_services_version = 0x7f070000;
    }
    public static final class layout {
        public static final int activity_como_funciona = 0x7f030000;
        public static final int activity_compartir_posicion = 0x7f030001;
        public static final int activity_condiciones_servicio = 0x7f030002;
        public static final int activity_conductor_gratuito = 0x7f030003;
        public static final int activity_connect__gcm = 0x7f030004;
        public static final int activity_datos__conductor_ = 0x7f030005;
        public static final int activity_main = 0x7f030006;
        public static final int activity_main_splash = 0x7f030007;
        public static final int activity_register = 0x7f030008;
        public static final int activity_show_image = 0x7f030009;
        public static final int activity_solicitud = 0x7f03000a;
        public static final int activity_verificar_codigo = 0x7f03000b;
        public static final int cancel_alert = 0x7f03000c;
        public static final int mensaje = 0x7f03000d;
        public static final int prompts = 0x7f03000e;
    }
    public static final class menu {
        public static final int conductor_gratuito = 0x7f0a0000;
    }
    public static final class string {
        public static final int auth_client_needs_enabling_title = 0x7f060010;
        public static final int auth_client_needs_installation_title = 0x7f060011;
        public static final int auth_client_needs_update_title = 0x7f060012;
        public static final int auth_client_play_services_err_notification_msg = 0x7f060013;
        public static final int auth_client_requested_by_msg = 0x7f060014;
        public static final int auth_client_using_bad_version_title = 0x7f06000f;
        public static final int common_google_play_services_enable_button = 0x7f060006;
        public static final int common_google_play_services_enable_text = 0x7f060005;
        public static final int common_google_play_services_enable_title = 0x7f060004;
        public static final int common_google_play_services_install_button = 0x7f060003;
        public static final int common_google_play_services_install_text_phone = 0x7f060001;
        public static final int common_google_play_services_install_text_tablet = 0x7f060002;
        public static final int common_google_play_services_install_title = 0x7f060000;
        public static final int common_google_play_services_invalid_account_text = 0x7f060018;
        public static final int common_google_play_services_invalid_account_title = 0x7f060017;
        public static final int common_google_play_services_network_error_text = 0x7f060016;
        public static final int common_google_play_services_network_error_title = 0x7f060015;
        public static final int common_google_play_services_unknown_issue = 0x7f060009;
        public static final int common_google_play_services_unsupported_date_text = 0x7f060019;
        public static final int common_google_play_services_unsupported_text = 0x7f06000b;
        public static final int common_google_play_services_unsupported_title = 0x7f06000a;
        public static final int common_google_play_services_update_button = 0x7f06000c;
        public static final int common_google_play_services_update_text = 0x7f060008;
        public static final int common_google_play_services_update_title = 0x7f060007;
        public static final int common_signin_button_text = 0x7f06000d;
        public static final int common_signin_button_text_long = 0x7f06000e;
    }
    public static final class style {
        public static final int AppBaseTheme = 0x7f090000;
        public static final int AppTheme = 0x7f090001;
    }
    public static final class styleable {
        public static final int[] AdsAttrs = { 0x7f010000, 0x7f010001, 0x7f010002 };
        public static final int AdsAttrs_adSize = 0;
        public static final int AdsAttrs_adSizes = 1;
        public static final int AdsAttrs_adUnitId = 2;
        public static final int[] MapAttrs = { 0x7f010003, 0x7f010004, 0x7f010005, 0x7f010006, 0x7f010007, 0x7f010008, 0x7f010009, 0x7f01000a, 0x7f01000b, 0x7f01000c, 0x7f01000d, 0x7f01000e, 0x7f01000f, 0x7f010010 };
        public static final int MapAttrs_cameraBearing = 1;
        public static final int MapAttrs_cameraTargetLat = 2;
        public static final int MapAttrs_cameraTargetLng = 3;
        public static final int MapAttrs_cameraTilt = 4;
        public static final int MapAttrs_cameraZoom = 5;
        public static final int MapAttrs_mapType = 0;
        public static final int MapAttrs_uiCompass = 6;
        public static final int MapAttrs_uiRotateGestures = 7;
        public static final int MapAttrs_uiScrollGestures = 8;
        public static final int MapAttrs_uiTiltGestures = 9;
        public static final int MapAttrs_uiZoomControls = 10;
        public static final int MapAttrs_uiZoomGestures = 11;
        public static final int MapAttrs_useViewLifecycle = 12;
        public static final int MapAttrs_zOrderOnTop = 13;
    }
}
