/*
 * Result holder that FirstDataClient fills: a status code string, the joined reply text, and an
 * error message set only when the status is not "200"; all three start null.
 */
package com.zenlafen.core.pay.firstdata.model;

import com.zenlafen.core.common.interfaces.IFirstDataResponse;

public class SendCommitResponse implements IFirstDataResponse {
    private String m_statusCode = null;
    private String m_response = null;
    private String m_errorMessage = null;

    public String getStatusCode() {
        return m_statusCode;
    }

    public String getResponse() {
        return m_response;
    }

    public String getErrorMessage() {
        return m_errorMessage;
    }

    public void setStatusCode(String val) {
        m_statusCode = val;
    }

    public void setResponse(String val) {
        m_response = val;
    }

    public void setErrorMessage(String val) {
        m_errorMessage = val;
    }

    /**
     * Prints all three fields, with null shown as the word null, since string concatenation turns
     * null into "null".
     */
    @Override
    public String toString() {
        return "SendCommitResponse{" +
                "m_statusCode='" + m_statusCode + '\'' +
                ", m_response='" + m_response + '\'' +
                ", m_errorMessage='" + m_errorMessage + '\'' +
                '}';
    }
}
