package cn.com.garravo.android.config;

/**
 * 全局常量
 */
public final class Constants {

    private Constants() {
    }

    /**
     * 服务地址
     */
    public static final class Url {

        /**
         * The backend's root, from the one setting `garravo.backend` (a system property); by
         * default the stand-in backend on this machine.
         */
        public static final String BACKEND = System.getProperty("garravo.backend", "http://127.0.0.1:18090");

        /**
         * REST接口根地址
         */
        public static final String API_BASE = BACKEND + "/api";

        /**
         * 活动服务根地址
         */
        public static final String ACTIVITY_BASE = BACKEND + "/activity";

        private Url() {
        }
    }
}
