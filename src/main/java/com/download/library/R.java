package com.download.library;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int download_click_open = 0x7f0f05b7;
        public static final int download_coming_soon_download = 0x7f0f05b8;
        public static final int download_current_downloaded_length = 0x7f0f05b9;
        public static final int download_current_downloading_progress = 0x7f0f05ba;
        public static final int download_download_fail = 0x7f0f05bb;
        public static final int download_file_download = 0x7f0f05bc;
        public static final int download_paused = 0x7f0f05bd;
        public static final int download_tips = 0x7f0f05be;
        public static final int download_trickter = 0x7f0f05bf;

        private string() {
        }
    }

    public static final class xml {
        public static final int download_files_public = 0x7f120000;

        private xml() {
        }
    }
}
