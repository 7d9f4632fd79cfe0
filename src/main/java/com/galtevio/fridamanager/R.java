package com.galtevio.fridamanager;

public final class R {
    private R() {}

    public static final class color {
        private color() {}
        public static int black = 0x7f020002;
        public static int ic_launcher_background = 0x7f020005;
        public static int purple_200 = 0x7f020008;
        public static int purple_500 = 0x7f020009;
        public static int purple_700 = 0x7f02000a;
        public static int teal_200 = 0x7f02000b;
        public static int teal_700 = 0x7f02000c;
        public static int white = 0x7f02000f;
    }
    public static final class drawable {
        private drawable() {}
        public static int ic_launcher_background = 0x7f040007;
        public static int ic_launcher_foreground = 0x7f040008;
        public static int widget_background = 0x7f040016;
        public static int widget_button_start = 0x7f040017;
        public static int widget_button_stop = 0x7f040018;
        public static int widget_status_running = 0x7f040019;
        public static int widget_status_stopped = 0x7f04001a;
    }
    public static final class id {
        private id() {}
        public static int widget_endpoint_container = 0x7f050056;
        public static int widget_endpoint_label = 0x7f050057;
        public static int widget_endpoint_text = 0x7f050058;
        public static int widget_status_container = 0x7f050059;
        public static int widget_status_indicator = 0x7f05005a;
        public static int widget_status_text = 0x7f05005b;
        public static int widget_title = 0x7f05005c;
        public static int widget_toggle_button = 0x7f05005d;
    }
    public static final class layout {
        private layout() {}
        public static int widget_frida = 0x7f070009;
    }
    public static final class mipmap {
        private mipmap() {}
        public static int ic_launcher = 0x7f080000;
        public static int ic_launcher_foreground = 0x7f080001;
        public static int ic_launcher_round = 0x7f080002;
    }
    public static final class string {
        private string() {}
        public static int app_name = 0x7f090001;
    }
    public static final class style {
        private style() {}
        public static int Theme_FridaManager = 0x7f0a0008;
    }
    public static final class xml {
        private xml() {}
        public static int frida_widget_info = 0x7f0c0000;
    }
}
