package com.cyvarel.chat;

public final class R {
    private R() {}

    public static final class drawable {
        public static int ic_launcher = 2131099654;

        private drawable() {}
    }

    public static final class string {
        public static int app_name = 2131361793;

        private string() {}
    }

    public static final class style {
        public static int Theme_KwChat = 2131427338;

        private style() {}
    }

    public static final class xml {
        public static int network_security_config = 2131558400;

        private xml() {}
    }
}
