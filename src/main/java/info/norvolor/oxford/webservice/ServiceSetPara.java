/*
 * HTTP client for the web service. Each public method builds a method name plus URL-encoded query
 * string and hands it to get. get appends it to URL, issues a GET, and returns the whole response
 * body as UTF-8 text. Because URL is a mutable static, every instance uses whatever base was set
 * last, which is how the tests point calls at a local server.
 */
package info.norvolor.oxford.webservice;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

public class ServiceSetPara {
    // The school's web service; each call is URL + method name + query parameters.
    public static String URL = "http://localhost:8080/";

    /**
     * For UID 1001, BCode OXF01 and Medium English the call becomes
     * "JSONGETTOD?UID=1001&BCode=OXF01&Medium=English&Type=" followed by the encoded type.
     * Encoding keeps spaces, "&" or "=" inside a value from splitting the query.
     */
    public String JSONGETTOD(String UID, String BCode, String Medium, String Type) throws IOException {
        return get("JSONGETTOD?UID=" + URLEncoder.encode(UID, "UTF-8")
                + "&BCode=" + URLEncoder.encode(BCode, "UTF-8")
                + "&Medium=" + URLEncoder.encode(Medium, "UTF-8")
                + "&Type=" + URLEncoder.encode(Type, "UTF-8"));
    }

    /**
     * This method blocks for the whole request, so it must not run on the Android main thread.
     */
    private String get(String call) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(URL + call).openConnection();
        try {
            // An HTTP error status makes getInputStream throw IOException, so the caller sees a
            // failure, not the body of the error page.
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            // Reads 4096-byte chunks until read returns -1 at end of stream.
            for (int n; (n = in.read(buf)) != -1; ) {
                body.write(buf, 0, n);
            }
            // Decoding once at the end keeps multi-byte UTF-8 characters whole even when a chunk
            // boundary splits them.
            return body.toString("UTF-8");
        } finally {
            // Runs on success and on exception alike, so a failed request still releases the
            // connection.
            conn.disconnect();
        }
    }
}
