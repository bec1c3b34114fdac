package com.edu.app.dzhen.net

class URLConfig {
    companion object {
        /**
         * Finance_host and BBC_MIC_URL use plain http, so cleartext traffic must be permitted for
         * them.
         */
        const val Finance_host = "http://finance-news.example/";
        const val crash = "https://storage-bucket.example/crash/live.json.txt"
        const val MY_HOST = "https://api-host.example/api/app/";
        /**
         * BASE_URL and TEST_URL are identical, so switching between them changes nothing.
         */
        const val BASE_URL = "https://app-server.example/";
        const val BBC_MIC_URL ="http://static.iyuba.cn/sounds/minutes/"
        const val TEST_URL = "https://app-server.example/";

        /**
         * Points a base URL at the server that the "dzhen.server" system property names (such as
         * "http://127.0.0.1:8080/"), keeping its path; without the property the URL stays.
         */
        @JvmStatic
        fun host(url: String): String =
                System.getProperty("dzhen.server")?.let { url.replaceFirst(Regex("^\\w+://[^/]+/"), it) } ?: url
    }
}
