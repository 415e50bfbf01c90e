/*
 * Sends a First Data request over a raw TLS socket and wraps the reply. init must run first to
 * copy host, path, action, method and namespace from the payment configuration. processTransaction
 * then has RequestBuilder turn the request into text, writes it to port 443 of that host and reads
 * until the server closes the stream. It fills a SendCommitResponse with the status, the joined
 * reply lines and, on a non-200 status, the last line.
 */
package com.zenlafen.core.pay.firstdata.client;

import com.zenlafen.core.common.interfaces.IFirstDataConfiguration;
import com.zenlafen.core.common.interfaces.IFirstDataRequest;
import com.zenlafen.core.common.interfaces.IPayClient;
import com.zenlafen.core.common.interfaces.IPaymentConfiguration;
import com.zenlafen.core.common.service.LOGGER;
import com.zenlafen.core.pay.firstdata.builder.RequestBuilder;
import com.zenlafen.core.pay.firstdata.model.SendCommitResponse;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.SSLParameters;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

public class FirstDataClient implements IPayClient {
    private String m_host = null;
    private String m_path = null;
    private String m_action = null;
    private String m_method = null;
    private String m_nameSpace = null;

    public void init (IPaymentConfiguration configuration) {
        IFirstDataConfiguration config = configuration.getFirstDataConfiguration();
        m_host = config.getHost();
        m_path = config.getPath();
        m_action = config.getAction();
        m_method = config.getMethod();
        m_nameSpace = config.getNameSpace();
    }

    public Object processTransaction(Object in) {
        SSLSocket socket = null;
        PrintWriter pw = null;
        BufferedReader br = null;
        SendCommitResponse response = new SendCommitResponse();

        try {
            // A payload that is not an IFirstDataRequest throws here, and the catch then returns
            // null.
            IFirstDataRequest request = (IFirstDataRequest)in;
            RequestBuilder builder = new RequestBuilder(m_host, m_path, m_action, m_method, m_nameSpace);
            String sRequest = builder.build(request);

            SSLSocketFactory factory = (SSLSocketFactory)SSLSocketFactory.getDefault();
            socket = (SSLSocket) factory.createSocket(m_host, 443);
            // The handshake checks that the certificate names the configured host, as HTTPS does.
            SSLParameters parameters = socket.getSSLParameters();
            parameters.setEndpointIdentificationAlgorithm("HTTPS");
            socket.setSSLParameters(parameters);
            // Autoflush is on, so println below pushes the request out at once.
            pw = new PrintWriter(socket.getOutputStream(), true);
            br = new BufferedReader(new InputStreamReader(socket.getInputStream()));

            pw.println(sRequest);

            List<String> lines = new ArrayList<String>();
            String line = null;
            // readLine returns null only at end of stream, so this blocks until the server closes
            // its side.
            while ((line = br.readLine())!= null) {
                lines.add(line);
            }

            // Stays "-1" if no line starts with "Status:".
            String status = "-1";
            StringBuffer sb = new StringBuffer();
            for (String l : lines) {
                if (l != null && l.length() > 0) {
                    char[] c = l.toCharArray();
                    for (int ix = 0; ix < c.length; ix++) {
                        if (c[ix] == '"') {
                            c[ix] = '\'';
                        }
                    }
                    l = new String(c);

                    if (l.startsWith("Status:")) {
                        // The value starts two characters past the colon: "Status: 200" gives
                        // substring(8), which is "200".
                        status = l.substring(l.indexOf(":")+2).trim();
                    }
                    // After the loop, line holds the last non-empty line, or null if there was
                    // none, since the read loop left it null.
                    line = l;
                    sb.append(line);
                }
            }

            response.setStatusCode(status);
            if (!"200".equals(status)) {
                response.setErrorMessage(line);
            }
            // Lines are joined with no separator, and double quotes have been turned into single
            // quotes.
            response.setResponse(sb.toString());

        } catch (Exception e) {
            LOGGER.logStackTrace(e);
            return null;
        } finally {
            try {
                if (socket != null) socket.close();
                if (br != null) br.close();
                if (pw != null) pw.close();
            } catch (Exception e){
            }
        }
        return response;
    }
}
