/*
 * Reads this instance's private and public IP addresses, host names and MAC address from the EC2
 * instance metadata service over plain HTTP. Each public getter fetches one metadata key through
 * get, which returns the response body as text or null on any failure. Nothing is cached, so every
 * call makes a new request. main prints all five values as a quick check from the command line.
 */
package com.zenlafen.core.common.util;

import com.zenlafen.core.common.literals.Literals;
import com.zenlafen.core.common.service.LOGGER;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class EC2Util implements Literals
{
    // The metadata service's address, 169.254.169.254 unless this property names another host[:port]
    public static final String PROPERTY_EC2_METADATA_HOST = "com.zenlafen.ec2.metadata.host";
    /**
     * Built once when the class loads, so the host property must be set before this class is first
     * used.
     */
    private static final String EC2_URL = "http://" + System.getProperty(PROPERTY_EC2_METADATA_HOST, "169.254.169.254") + "/latest/meta-data/";
    private static final String LOCAL_HOSTNAME = "local-hostname";
    private static final String LOCAL_IPV4 = "local-ipv4";
    private static final String MAC = "mac";
    private static final String PUBLIC_HOSTNAME = "public-hostname";
    private static final String PUBLIC_IPV4 = "public-ipv4";

    /**
     * Values that could not be read print as null, because get reports failures by returning null
     * rather than throwing.
     */
    public static void main(String[] args) throws Exception
    {
        try
        {
            System.out.println("private ip address[" + getPrivateIpAddress() + "]");
            System.out.println("private host[" + getPrivateHostName() + "]");
            System.out.println("public ip address[" + getPublicIpAddress() + "]");
            System.out.println("public host[" + getPublicHostName() + "]");
            System.out.println("macaddress[" + getMacAddress() + "]");
        }
        catch (Exception e)
        {
            LOGGER.logStackTrace(e);
            System.exit(-1);
        }
    }
    
    public static String getPrivateIpAddress()
    {
        return get(LOCAL_IPV4);
    }
    
    public static String getPrivateHostName()
    {
        return get(LOCAL_HOSTNAME);
    }
    
    public static String getPublicIpAddress()
    {
        return get(PUBLIC_IPV4);
    }
    
    public static String getPublicHostName()
    {
        return get(PUBLIC_HOSTNAME);
    }
    
    public static String getMacAddress()
    {
        return get(MAC);
    }

    private static String get(String command) 
    {
        HttpURLConnection connection = null;
        InputStream is = null;
        String response = null;
        try
        {
            String url = EC2_URL + command;
            URL metadataUrl = new URL(url);
            connection = (HttpURLConnection) metadataUrl.openConnection();
            connection.setRequestMethod(HTTP_ACTION_GET);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            connection.connect();
            
            // Fails when the service answers with an error status or cannot be reached; the method
            // then returns null without reading anything.
            try
            {
                is = connection.getInputStream();
            }
            catch (Exception ignore) {
                return null;
            }
            byte[] bytes = new byte[1024];
            int bytesRead = -1;
            // The body is read until exactly Content-Length bytes have arrived; if the header is
            // missing, parseInt throws and the outer catch returns null.
            int totalBytes = Integer.parseInt(connection.getHeaderField(HTTP_HEADER_CONTENT_LENGTH));
            int totalBytesRead = 0;
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            while (totalBytesRead < totalBytes)
            {
                bytesRead = is.read(bytes);
                baos.write(bytes,0,bytesRead);
                totalBytesRead += bytesRead;
            }
            // Decoded with the platform default charset.
            response = new String(baos.toByteArray());
        }
        catch (Exception e)
        {
            return null;
        }
        finally
        {
            // Cleanup errors are ignored so they cannot replace the result already computed.
            try
            {
                if (connection != null)
                {
                    connection.disconnect();
                }
                if (is != null)
                {
                    is.close();
                }
            }
            catch (Exception e) {}
        }
        return response;
    }
}
