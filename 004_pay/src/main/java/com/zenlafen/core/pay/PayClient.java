/*
 * Base for payment clients: subclasses implement processTransaction and may use its helpers to
 * convert objects to and from XML with the Simple XML Persister, logging sizes and wrapping every
 * failure in PayException.
 */
package com.zenlafen.core.pay;

import com.zenlafen.core.common.service.LOGGER;

import java.io.StringWriter;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

public abstract class PayClient {
    protected PayClient() {
        super();
    }

    /**
     * Method must be implemented by a specific client
     *
     * @param payload payload
     * @return response
     */
    public abstract Object processTransaction(Object payload);

    protected String serializeToXML(Object object) throws PayException {
        StringWriter sw = new StringWriter();
        try {

            Serializer serializer = new Persister();
            // Write fills the StringWriter; the logged length is the character count of that XML.
            serializer.write(object, sw);
            LOGGER.forceInfo(getClass().getName() + ".serializeToXML", "Sending XML of type " + object.getClass().getName() + " (" + sw.getBuffer().length() + " characters)");
        } catch (Exception e) {
            LOGGER.logStackTrace(e);
            // Only the message is kept, so the original stack trace survives only in the log.
            throw new PayException(e.getMessage());
        }
        return sw.toString();
    }

    protected Object serializeToObject(Class clazz, String payload) throws PayException {
        Object object = null;
        try {
            // A null payload is logged as 0 characters rather than failing here.
            LOGGER.forceInfo(getClass().getName() + ".serializeToObject", "Received XML for type " + clazz.getName() + " (" + (payload == null ? 0 : payload.length()) + " characters)");

            Serializer serializer = new Persister();
            object = serializer.read(clazz, payload);
        } catch (Exception e) {
            LOGGER.logStackTrace(e);
            throw new PayException(e.getMessage());
        }
        return object;
    }
}
