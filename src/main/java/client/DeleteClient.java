/*
 * Sends one HTTP DELETE for customer 12 to a local REST service and throws unless the reply is 204
 * No Content.
 */
package client;

import java.net.HttpURLConnection;
import java.net.URL;

public class DeleteClient {
    public static void main(String[] args) throws Exception {
        URL url = new URL("http://localhost:8080/Lab13Web/rest/customers/12");
        
        HttpURLConnection conn = (HttpURLConnection)url.openConnection();
        conn.setRequestMethod("DELETE");
        conn.connect();
        
        // The connection caches the status after the first read, so the second getResponseCode
        // call does not resend the request.
        if (conn.getResponseCode() != HttpURLConnection.HTTP_NO_CONTENT) {
            throw new RuntimeException("Failed : HTTP error code : "
                   + conn.getResponseCode());
         }
         
        conn.disconnect();
    }
}
