/*
 * Decodes HTTP requests that arrive in chunks from a network ByteBuffer, feeding the bytes to an
 * HTTPParser whose callbacks fill an HttpProtocolContainer. decode copies each chunk into a fixed
 * buffer and a raw-byte stream and runs the parser over it. Once on_message_complete has fired,
 * decode optionally writes analytic records, queues the container with the raw request bytes to
 * every subscriber, and resets per-request state through clear(). The header callbacks pair name
 * and value fragments, and on_headers_complete fills the path, method and version; it also looks
 * up a domain in the deployment directory tree when the request's domain is missing, local or an
 * IP address. POST/PUT bodies with a blob MIME type are streamed to a file under the deploy
 * directory, and all other bodies are collected in memory.
 */
package com.zenlafen.core.nio.protocol.http;

import com.zenlafen.core.analytic.common.AnalyticRecord;
import com.zenlafen.core.analytic.engine.Engine;
import com.zenlafen.core.analytic.literals.RecordTypes;
import com.zenlafen.core.common.interfaces.INetPublisher;
import com.zenlafen.core.common.interfaces.INetSubscriber;
import com.zenlafen.core.common.service.LOGGER;
import com.zenlafen.core.common.util.FileUtil;
import com.zenlafen.core.nio.common.Literals;
import com.zenlafen.core.nio.common.MimeTypes;
import com.zenlafen.core.nio.common.interfaces.ProtocolDecoder;
import com.zenlafen.core.nio.protocol.http.parser.HTTPParserSettings;
import com.zenlafen.core.nio.protocol.http.parser.ParserType;
import com.zenlafen.core.nio.protocol.http.parser.lolevel.HTTPCallback;
import com.zenlafen.core.nio.protocol.http.parser.lolevel.HTTPDataCallback;
import com.zenlafen.core.nio.protocol.http.parser.lolevel.HTTPParser;
import com.zenlafen.core.nio.protocol.http.parser.primitive.ByteList;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class HttpProtocolDecoder implements ProtocolDecoder, Literals {

  private static final String CLASS_NAME = HttpProtocolDecoder.class.getName();

  /**
   * Replaced by a fresh request parser in clear(); the callbacks read this field when they run, so
   * they always reach the current parser.
   */
  private HTTPParser m_parser = new HTTPParser(ParserType.HTTP_REQUEST);

  /**
   * Built once in the constructor and kept across requests; clear() does not rebuild it.
   */
  private HTTPParserSettings m_settings = null;
  
  /**
   * Set by on_headers_complete. Before that, decode holds back a lone byte and never resets m_pos;
   * after it, m_pos is reset after each parse, so only newly arrived body bytes are passed on.
   */
  private boolean m_headersComplete = false;
  
  /**
   * Every byte received for the current request, headers and body. Its size goes into the analytic
   * records, and its contents become the container's input stream.
   */
  private ByteArrayOutputStream m_baos = new ByteArrayOutputStream();

  private static final String SETTING_PATH = "path";
  private static final String SETTING_QUERY_STRING = "query_string";
  private static final String SETTING_URL = "url";
  private static final String SETTING_FRAGMENT = "fragment";

  private static final int REQUEST_MAX_CONTENT_LENGTH = ( 2000 * 1000 );
  
  /**
   * 102400 bytes: the most m_buffer can hold between resets of m_pos; one more byte aborts the
   * request.
   */
  private static final int BUFFER_SIZE = ( 100 * 1024 );
  
  /**
   * Header name being assembled; together with m_currentHeaderValue it holds the one pair not yet
   * stored in the container.
   */
  public String m_currentHeaderField = null;

  public String m_currentHeaderValue = null;

  /**
   * In-memory body, grown chunk by chunk in on_body; it stays null when there is no body or the
   * body went to a file.
   */
  public byte[] m_content = null;

  /**
   * Replaced in clear() after queuing, so subscribers keep the finished request's container while
   * the next request gets its own.
   */
  public HttpProtocolContainer m_protocolContainer = new HttpProtocolContainer();

  public boolean m_isComplete = false;

  public String m_error = null;

  public String m_requestPath = null;

  public String m_queryString = null;

  public String m_requestUrl = null;

  public String m_fragment = null;

  public FileOutputStream m_fileStream = null;

  public File m_file = null;

  /**
   * Expected upload size taken from the container's content length; -1 here and in
   * m_fileBytesWritten means no upload file is open.
   */
  public long m_fileLength = -1;

  public long m_fileBytesWritten = -1;

  public String m_protocol = null;

  private List<INetSubscriber> m_subscriberList = null;

  private byte[] m_buffer = new byte[BUFFER_SIZE];

  /**
   * Number of bytes held in m_buffer, which is also the next write index.
   */
  private int m_pos = 0;

  private INetPublisher m_publisher = null;

  private int m_offset = 0;

  public HttpProtocolDecoder() {
    m_settings = getSettings();
  }

  public HttpProtocolDecoder(List<INetSubscriber> subscriberList, INetPublisher publisher, String protocol) {
    m_subscriberList = subscriberList;
    m_publisher = publisher;
    m_settings = getSettings();
    m_protocol = protocol;
  }

  public String getProtocol() {
    return m_protocol;
  }

  public void setProtocol(String protocol) {
    m_protocol = protocol;
  }

  public List<INetSubscriber> getSubscriberList() {
    return m_subscriberList;
  }

  public void setSubscriberList(List<INetSubscriber> subscriberList) {
    m_subscriberList = subscriberList;
  }

  public INetPublisher getPublisher() {
    return m_publisher;
  }

  public void setPublisher(INetPublisher publisher) {
    m_publisher = publisher;
  }

  /**
   * Shares the same subscriber list reference, publisher and protocol, but starts with its own
   * buffer, parser and container.
   */
  public ProtocolDecoder newInstance() {
    return new HttpProtocolDecoder(m_subscriberList, m_publisher, m_protocol);
  }

  /**
   * Always returns null. Results reach subscribers only through queue() once a whole request has
   * been parsed.
   */
  public ByteBuffer decode(ByteBuffer byteBuffer, boolean didReadData) throws IOException {

    LOGGER.trace(CLASS_NAME, "starting decode");
    
    try {
      
      if (!didReadData) {
        return null;
      }

      for (;;) {
        
        if (!byteBuffer.hasRemaining()) {
          break;
        }

        // Checked before each byte is stored, so exactly 102400 bytes fit; the 102401st byte drops
        // the request.
        if (m_pos >= m_buffer.length) {
          LOGGER.error(CLASS_NAME, "request exceeds buffer size[" + m_buffer.length + "] position[" + m_pos + "]");
          // Skips the rest of the input so it is not read as the start of a new request.
          byteBuffer.position(byteBuffer.limit());
          clear();
          return null;
        }

        byte b = byteBuffer.get();
        
        m_baos.write(b);
        
        m_buffer[m_pos++] = b;
      }
      
      if (m_pos == 0) {
        return null;
      }
      
      // With headers incomplete, a single byte is kept without parsing until more data arrives;
      // after the headers, even one body byte is parsed.
      if (m_pos == 1 && !m_headersComplete) {
        return null;
      }

      // The parser gets a copy exactly m_pos bytes long, so it never sees stale bytes left in
      // m_buffer past m_pos.
      byte[] buffer = new byte[m_pos];

      System.arraycopy(m_buffer, 0, buffer, 0, m_pos);
      
      ByteBuffer parseBuffer = ByteBuffer.wrap(buffer);
      
      LOGGER.trace(CLASS_NAME, "calling m_parser.execute");

      // Callbacks run during this call and set m_headersComplete and m_isComplete, which the
      // branches below read.
      m_parser.execute(m_settings, parseBuffer);
      
      if (m_isComplete) {

        if (Engine.DO_COLLECT) {
          
          // One id ties both analytic records to the publisher, so they can be matched later.
          String id = UUID.randomUUID().toString();
          
          long startTime = System.currentTimeMillis();
  
          // Empty or null container values are recorded as "unknown" by unknown().
          Engine.instance().getWriter().write(AnalyticRecord.
                  getRecord(RecordTypes.NETWORK_ENGINE_REQUEST, AnalyticRecord.pack(new String[] {
                          Integer.toString(m_baos.size()),
                          id,
                          Engine.PRIVATE_HOST,
                          Engine.FFVS_ID,
                          Engine.ENGINE_ID})));
  
          Engine.instance().getWriter().write(AnalyticRecord.getRecord(RecordTypes.NETWORK_APP_REQUEST, AnalyticRecord.pack(new String[] {
                  Integer.toString(m_baos.size()),
                  id,
                  Engine.PRIVATE_HOST,
                  Engine.FFVS_ID,
                  Engine.ENGINE_ID,
                  unknown(m_protocolContainer.getDomain()),
                  unknown(m_protocolContainer.getContext()),
                  unknown(m_protocolContainer.getRequestMethod()),
                  unknown(m_protocolContainer.getRequestUri())})));
  
          m_publisher.setAnalyticId(id);
          m_publisher.setDomain(unknown(m_protocolContainer.getDomain()));
          m_publisher.setContext(unknown(m_protocolContainer.getContext()));
          m_publisher.setStartTime(startTime);
        }
        
        // Subscribers get the exact raw request bytes, headers included, not just the parsed body.
        m_protocolContainer.setInputStream(new ByteArrayInputStream(m_baos.toByteArray()));
        
        // Every subscriber is queued the same container instance.
        for (INetSubscriber subscriber : m_subscriberList) {
          m_protocolContainer.setPublisher(m_publisher);
          subscriber.queue(m_protocolContainer);
        }
        
        clear();
      }
      
      else if (m_headersComplete) {
        // Headers are done but the body is not: the bytes just parsed are dropped from m_buffer,
        // while m_baos keeps them.
        m_pos = 0;
      }
      
      return null;
    }
    
    catch (Exception e) {
      // Any failure during parsing or queuing drops the whole request through clear(), so the next
      // call starts a new request.
      LOGGER.logStackTrace(e);
      LOGGER.error(CLASS_NAME, "position[" + m_pos + "]");
      clear();
      return null;
    }
  }
  
  /**
   * Also assigns m_settings itself, because the callbacks built here read m_settings and m_parser
   * from this decoder when they run.
   */
  private HTTPParserSettings getSettings() {

    m_settings = new HTTPParserSettings();
    
    // Path, query string, URL and fragment bytes are collected into settings.map lists under these
    // names and decoded together in on_headers_complete.
    m_settings.on_path = getCallback(
            m_requestPath,
            SETTING_PATH,
            m_settings);
    
    m_settings.on_query_string = getCallback(
            m_queryString,
            SETTING_QUERY_STRING,
            m_settings);
    
    m_settings.on_url = getCallback(
            m_requestUrl,
            SETTING_URL,
            m_settings);
    
    m_settings.on_fragment = getCallback(
            m_fragment,
            SETTING_FRAGMENT,
            m_settings);

    m_settings.on_message_begin = new HTTPCallback() {
      public int cb(HTTPParser parser) {
        return -1;
      }
    };

    // The parser may report a name in fragments. Example: "Con" then "tent-Type" joins into one
    // name; when the next name starts after a value, the finished pair is stored first.
    m_settings.on_header_field = new HTTPDataCallback() {
      public int cb(HTTPParser parser, ByteBuffer buffer, int pos, int len) {

        // A value with no name means the callbacks came out of order.
        if (
                (m_currentHeaderValue != null)
                &&
                (m_currentHeaderField == null)) {
          throw new RuntimeException("Invalid header field callback");
        }
        
        if (m_currentHeaderField != null) {

          // No value yet, so this fragment continues the same name.
          if (m_currentHeaderValue == null) {
            m_currentHeaderField += new String(buffer.array(), pos, len);
            return 0;
          }

          // A new name after a value means the previous pair is complete.
          m_protocolContainer.setHeader(m_currentHeaderField, m_currentHeaderValue);

          LOGGER.info(CLASS_NAME, "parsed name[" + m_currentHeaderField + "] value[" + m_currentHeaderValue + "]");

          m_currentHeaderField = null;
          m_currentHeaderValue = null;
        }
        
        m_currentHeaderField = new String(buffer.array(), pos, len);
        
        return 0;
      }
    };
    
    // Values may also arrive in fragments, which are appended. A value is only valid after a name.
    m_settings.on_header_value = new HTTPDataCallback() {
      public int cb(HTTPParser parser, ByteBuffer buffer, int pos, int len) {
        
        if (m_currentHeaderField == null) {
          throw new RuntimeException("Invalid header value callback");
        }
        
        if (m_currentHeaderValue == null) {
          m_currentHeaderValue = new String(buffer.array(), pos, len);
        }
        else {
          m_currentHeaderValue += new String(buffer.array(), pos, len);
        }
        
        return 0;
      }
    };
    
    m_settings.on_headers_complete = new HTTPCallback() {
      public int cb(HTTPParser parser) {

        try {

          // The collected bytes are decoded with the charset named by VALUE_UTF8; an unsupported
          // name is rethrown as unchecked.
          m_protocolContainer.setPath(new String(m_settings.map.get(SETTING_PATH).toArray(), VALUE_UTF8));
          m_protocolContainer.setQueryString(new String(m_settings.map.get(SETTING_QUERY_STRING).toArray(), VALUE_UTF8));
          m_protocolContainer.setRequestUri(new String(m_settings.map.get(SETTING_URL).toArray(), VALUE_UTF8));
          m_protocolContainer.setFragment(new String(m_settings.map.get(SETTING_FRAGMENT).toArray(), VALUE_UTF8));

          m_protocolContainer.setRequestMethod(m_parser.method.toString());

          m_protocolContainer.setMajorVersion(Integer.toString(m_parser.http_major));
          m_protocolContainer.setMinorVersion(Integer.toString(m_parser.http_minor));

          m_protocolContainer.setKeepAlive(m_parser.http_should_keep_alive());

          m_protocolContainer.setHttpProtocol(m_protocol);

          LOGGER.info(CLASS_NAME, "method[" + m_protocolContainer.getRequestMethod() + "]");
          LOGGER.info(CLASS_NAME, "path[" + m_protocolContainer.getPath() + "]");
          LOGGER.info(CLASS_NAME, "query string[" + m_protocolContainer.getQueryString() + "]");
          LOGGER.info(CLASS_NAME, "request uri[" + m_protocolContainer.getRequestUri() + "]");
          LOGGER.info(CLASS_NAME, "path mapping[" + m_protocolContainer.getPathMapping() + "]");
          LOGGER.info(CLASS_NAME, "last path part[" + m_protocolContainer.getLastPathPart() + "]");
          LOGGER.info(CLASS_NAME, "protocol[" + m_protocolContainer.getHttpProtocol() + "]");
          
        }
        
        catch (UnsupportedEncodingException uee) {
          throw new RuntimeException(uee);
        }

        // The last pair has no following name to trigger storing it, so it is stored here.
        if (
                (m_currentHeaderField != null)
                &&
                (m_currentHeaderValue != null)) {
          
          m_protocolContainer.setHeader(m_currentHeaderField, m_currentHeaderValue);

          LOGGER.info(CLASS_NAME, "parsed name[" + m_currentHeaderField + "] value[" + m_currentHeaderValue + "]");
        }
        
        if (
                (m_protocolContainer.getDomain() == null)
                ||
                (m_protocolContainer.getDomain().startsWith(HOST_LOCALHOST))
                ||
                (isIpAddress(m_protocolContainer.getDomain()))
                ) {
          
          String domain = getDomain(m_protocolContainer.getContext());
          
          // Lookup failure is only logged; the request continues with the original domain.
          if (domain == null) {
            LOGGER.error(CLASS_NAME, "domain not found for context[" + m_protocolContainer.getContext() + "]");
          }

          else {
            
            m_protocolContainer.setDomain(domain);
          }
        }
        
        // Cleared so the next request's first header does not join onto this one's pair.
        m_currentHeaderField = null;
        m_currentHeaderValue = null;
        
        m_headersComplete = true;
        
        return 0;
      }
    };

    m_settings.on_body = new HTTPDataCallback() {
      public int cb(HTTPParser parser, ByteBuffer buffer, int pos, int len) {

        try {

          if (
                  (m_protocolContainer.getContentLength() != null)
                  &&
                  (m_protocolContainer.getContentType() != null)
                  ) {

            LOGGER.info(CLASS_NAME, 
                    "method[" + m_protocolContainer.getRequestMethod() + "]" +
                             " content length[" + m_protocolContainer.getContentLength() + "]" +
                             " content type[" + m_protocolContainer.getContentType() + "]");
          }

          // Only POST or PUT with both content length and content type, and a blob MIME type, go
          // to disk; everything else is buffered in memory.
          if (
                  (
                          (HTTP_ACTION_POST.equals(m_protocolContainer.getRequestMethod()))
                          ||
                          (HTTP_ACTION_PUT.equals(m_protocolContainer.getRequestMethod()))
                          )
                  &&
                  (m_protocolContainer.getContentLength() != null)
                  &&
                  (m_protocolContainer.getContentType() != null)
                  &&
                  (MimeTypes.isBlobMimeType(m_protocolContainer.getContentType()))) {

            // The first body chunk opens the file; later chunks append to it.
            if (m_fileStream == null) {

              LOGGER.info(CLASS_NAME, "domain[" + m_protocolContainer.getDomain() + "] context[" + m_protocolContainer.getContext() + "]");

              if (m_protocolContainer.getRequestUri().equals("/system/deployment")) {

                // The queue directory is locked while the file is written; the lock is released on
                // completion here or on failure in closeFile().
                FileUtil.lock(new File(System.getProperty(PROPERTY_DEPLOY_DIRECTORY) +
                        File.separator + DEPLOYMENT_DIRECTORY_QUEUE));

                m_file = new File(System.getProperty(PROPERTY_DEPLOY_DIRECTORY) +
                    File.separator + DEPLOYMENT_DIRECTORY_QUEUE + File.separator + UUID.randomUUID().toString() + FILE_SUFFIX_WAR);
              }
              
              else {

                m_file= new File(System.getProperty(PROPERTY_DEPLOY_DIRECTORY) +
                        File.separator + DEPLOYMENT_DIRECTORY_STORE + File.separator + UUID.randomUUID().toString());
              }

              m_fileStream = new FileOutputStream(m_file);

              // A non-numeric content length throws here and ends up in the catch below.
              m_fileLength = Integer.parseInt(m_protocolContainer.getContentLength());
              m_fileBytesWritten = 0;
            }

            byte[] content = new byte[len];

            // The chunk is read by absolute offset, and the buffer position is restored so the
            // parser's own position is not disturbed.
            int saved = buffer.position();
            buffer.position(pos);
            
            buffer.get(content, 0, len);

            buffer.position(saved);

            m_fileStream.write(content);

            m_fileBytesWritten += len;

            // Completion is counted against the declared length, not against message end. Example:
            // length 1000 with chunks of 600 and 400 closes after the second chunk.
            if (m_fileBytesWritten >= m_fileLength) {
              
              m_fileStream.flush();
              m_fileStream.close();

              m_protocolContainer.setUri(m_file.toURI());
              LOGGER.info(CLASS_NAME, "file saved[" + m_file.getAbsolutePath() + "] size[" + m_fileBytesWritten + "] uri[" + m_file.toURI() + "]");

              // With m_file null, a later closeFile() does nothing, so the saved file is kept.
              m_fileStream = null;
              m_file = null;
              m_fileLength = -1;
              m_fileBytesWritten = -1;

              if (m_protocolContainer.getRequestUri().equals("/system/deployment")) {
                FileUtil.unlock(new File(System.getProperty(PROPERTY_DEPLOY_DIRECTORY) +
                        File.separator + DEPLOYMENT_DIRECTORY_QUEUE));
              }
            }
          }
          
          else {
            
            // Grows by copying. Example: 10 bytes held plus a 5-byte chunk gives a 15-byte array,
            // with the new bytes starting at offset 10.
            int l = ( m_content == null ) ? len : len + m_content.length;
            int off = ( m_content == null ) ?
              0 : m_content.length;
            
            byte[] content = new byte[l];
            
            if (m_content != null) {
              System.arraycopy(m_content, 0, content, 0, m_content.length);
            }
            
            int saved = buffer.position();
            buffer.position(pos);
            
            buffer.get(content, off, len);
            
            buffer.position(saved);
            
            m_content = content;
          }
        }

        catch (Exception e) {

          LOGGER.logStackTrace(e);
          // the upload failed: its file is closed and removed, and the request goes no further
          closeFile();
          throw new RuntimeException(e);
        }

        return 0;
      }
    };

    // decode checks m_isComplete after execute returns to queue the request.
    m_settings.on_message_complete = new HTTPCallback() {
      public int cb(HTTPParser parser) {

        LOGGER.info(CLASS_NAME, "request complete");

        m_isComplete = true;
        
        // Null when the body was streamed to a file or there was none.
        m_protocolContainer.setBytes(m_content);
        
        m_settings.success = true;

        return 0;
      }
    };
        
    return m_settings;
  }

  /**
   * The returned callback appends each reported byte to the settings.map list stored under
   * settingName.
   */
  private HTTPDataCallback getCallback(final String value, final String settingName, final HTTPParserSettings settings) {

    return new HTTPDataCallback() {

      public int cb(HTTPParser parser, ByteBuffer buffer, int pos, int len) {

        ByteList list = settings.map.get(settingName);

        // Reads by absolute index, so the buffer position is left unchanged.
        for (int ix = 0; ix != len; ++ix)
          list.add(buffer.get(pos + ix));

        return 0;
      }
    };
  }

  private boolean isIpAddress(String domain) {

    String[] addressParts = domain.split("\\:");
    
    boolean isIpAddress = false;
    
    // only "address" or "address:port" forms are considered
    if (
            (addressParts.length == 1)
            ||
            (addressParts.length == 2)) {
      
      String address = addressParts[0];
      
      if (address.indexOf(".") != -1) {
        
        String[] octets = address.split("\\.");
        
        if (octets.length == 4) {
          
          isIpAddress = true;
          
          for (String octet : octets) {
            
            try {
              Integer.parseInt(octet.trim());
            }
            
            catch (NumberFormatException nfe) {
              isIpAddress = false;
            }
          }
        }
      }
    }
    
    return isIpAddress;
  }
  
  /**
   * Resets only per-request parsing state. Header fields, file fields and m_settings are left as
   * they are.
   */
  private void clear() {
    m_parser = new HTTPParser(ParserType.HTTP_REQUEST);
    m_protocolContainer = new HttpProtocolContainer();
    m_baos = new ByteArrayOutputStream();
    m_content = null;
    m_isComplete = false;
    m_headersComplete = false;
    m_pos = 0;
  }

  /**
   * Releases everything this decoder holds; afterwards decode has no buffer, parser or subscribers
   * to work with.
   */
  public void wipe() {

    // Must come before m_protocolContainer is nulled, because closeFile() reads its request URI.
    closeFile();
    m_parser = null;
    m_settings = null;
    m_currentHeaderField = null;
    m_currentHeaderValue = null;
    m_content = null;
    m_protocolContainer = null;
    m_error = null;
    m_requestPath = null;
    m_queryString = null;
    m_requestUrl = null;
    m_fragment = null;
    m_fileStream = null;
    m_file = null;
    m_protocol = null;
    m_subscriberList = null;
    m_buffer = null;
    m_publisher = null;
  }

  /**
   * Abandons an upload in progress: it closes the stream, deletes the partial file, releases the
   * queue lock taken for deployment uploads, and resets the file counters.
   */
  private void closeFile() {

    if (m_file == null) {
      return;
    }

    try {
      if (m_fileStream != null) {
        m_fileStream.close();
      }
    }

    catch (IOException e) {
      // A close failure is only logged, so the delete and unlock still happen.
      LOGGER.logStackTrace(e);
    }

    m_file.delete();

    if ("/system/deployment".equals(m_protocolContainer.getRequestUri())) {
      FileUtil.unlock(new File(System.getProperty(PROPERTY_DEPLOY_DIRECTORY) +
              File.separator + DEPLOYMENT_DIRECTORY_QUEUE));
    }

    m_fileStream = null;
    m_file = null;
    m_fileLength = -1;
    m_fileBytesWritten = -1;
  }

  /**
   * Returns the name of the first domain directory, in File.list order, that contains a
   * subdirectory named after the context. If none matches, it falls back to the first listed
   * domain; it returns null when the directory is missing or empty, or on any exception.
   */
  private String getDomain(String context) {

    String discoveredDomain = null;
    
    try {

      File domainDirectory =
              new File(System.getProperty(PROPERTY_DEPLOY_DIRECTORY) +
                      File.separator + DEPLOYMENT_DIRECTORY_DOMAIN);
  
      String[] domains = domainDirectory.list();
  
      if (
              (domains == null)
              ||
              (domains.length <= 0)) {
        return null;
      }
  
      List<String> domainList = new ArrayList<String>();
      List<File> domainFileList = new ArrayList<File>();

      for (String domain : domains) {
        
        if (
                (domain.equals("."))
                ||
                (domain.equals(".."))
                ) {
          continue;
        }
  
        File domainFile = new File(domainDirectory, domain);
  
        // Plain files among the domains are deleted, so only directories remain as candidates.
        if (!domainFile.isDirectory()) {
          LOGGER.error(CLASS_NAME, "invalid domain directory[" + domain + "] ... removing");
          domainFile.delete();
        }
  
        else {
          domainFileList.add(domainFile);
          domainList.add(domain);
        }
      }
  
      if (domainList.size() <= 0) {
        return null;
      }

      // domainFileList and domainList are filled together, so the same index names the same domain
      // in both.
      for (int ix = 0 ; ix < domainFileList.size() ; ix++) {
  
        File domainFile = domainFileList.get(ix);
  
        String[] contexts = domainFile.list();
  
        if (
                (contexts == null)
                ||
                (contexts.length <= 0)) {
          continue;
        }
  
        for (String ctxt : contexts) {
          
          if (
                  (ctxt.equals("."))
                  ||
                  (ctxt.equals(".."))
                  ) {
            continue;
          }
  
          File contextFile = new File(domainFile, ctxt);
  
          // A null context never matches, so it falls through to the first domain.
          if (
                  (contextFile.isDirectory())
                  &&
                  (ctxt.equals(context))
                   ) {
            discoveredDomain = domainList.get(ix);
            break;
          }
        }
        
        if (discoveredDomain != null) {
          break;
        }
      }
  
      // Example: domains "a" containing "x" and "b" containing "y"; context "y" gives "b", and
      // context "z" gives the first listed domain.
      if (discoveredDomain == null) {
        discoveredDomain = domainList.get(0);
      }
  
      return discoveredDomain;
    }
    
    catch (Exception e) {
      LOGGER.logStackTrace(e);
      return null;
    }
  }
  
  /**
   * Maps null or empty values to "unknown", so analytic records and publisher fields are never
   * blank.
   */
  private String unknown(String value) {
    if (
            ( value != null)
            &&
            (value.length() > 0)
            ) {
      return value;
    }
    return "unknown";
  }
}
