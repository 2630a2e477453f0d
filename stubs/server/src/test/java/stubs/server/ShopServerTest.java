// Stand-in replacement of the shop's servers, for running and testing the app offline.
// ShopServerTest: one smoke test that starts the server on free ports, asks it over HTTP and HTTPS, and stops it.
package stubs.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.junit.Test;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class ShopServerTest {

    @Test
    public void answersTabsSearchAndImagesThenStops() throws Exception {
        ShopServer server = ShopServer.start(0, 0);
        try {
            KeyStore trust = KeyStore.getInstance("PKCS12");
            try (InputStream in = getClass().getClassLoader().getResourceAsStream("server.p12")) {
                trust.load(in, ShopServer.KEYSTORE_PASSWORD.toCharArray());
            }
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(trust);
            SSLContext ssl = SSLContext.getInstance("TLS");
            ssl.init(null, tmf.getTrustManagers(), null);
            HttpsURLConnection tabs = (HttpsURLConnection) new URL("https://127.0.0.1:" + server.httpsPort() + "/xapi/navigation/gnb").openConnection();
            tabs.setSSLSocketFactory(ssl.getSocketFactory());
            tabs.setHostnameVerifier((host, session) -> true);
            JsonObject gnb = new JsonParser().parse(read(tabs)).getAsJsonObject();
            assertTrue(gnb.get("success").getAsBoolean());
            assertEquals("http://m.shop.example/Default/Home",
                    gnb.getAsJsonObject("data").getAsJsonArray("tab_menu_list").get(0).getAsJsonObject().get("link_url").getAsString());

            // raw '|' and a raw UTF-8 keyword, as the JDK's HttpURLConnection sends them
            JsonObject search = get(server, "/deals/search?page=1&size=1&sort=lowprice&q=노트북&h=|&filter=");
            assertEquals(2, search.get("total").getAsInt());
            assertEquals(2, search.get("totalpage").getAsInt());
            assertEquals("1000007", search.getAsJsonArray("deals").get(0).getAsJsonObject().get("gdno").getAsString());

            HttpURLConnection image = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + "/g/1000001/n").openConnection();
            assertEquals(200, image.getResponseCode());
            assertEquals("image/png", image.getContentType());
            HttpURLConnection missing = (HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + "/no/such/thing").openConnection();
            assertEquals(404, missing.getResponseCode());
        } finally {
            server.stop();
        }
    }

    private static JsonObject get(ShopServer server, String path) throws Exception {
        return new JsonParser().parse(read((HttpURLConnection) new URL("http://127.0.0.1:" + server.httpPort() + path).openConnection())).getAsJsonObject();
    }

    private static String read(HttpURLConnection c) throws Exception {
        try (InputStream in = c.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }
}
