package com.dortedex.lib.log;

public final class R {
    private R() {
    }
    public static final class xml {
        private xml() {
        }
        public static final int log_file_provider_path=0x7f170007;
    }
}
