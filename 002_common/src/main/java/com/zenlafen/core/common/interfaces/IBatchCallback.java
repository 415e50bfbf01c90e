package com.zenlafen.core.common.interfaces;

public abstract class IBatchCallback {

    /**
     * Defaults to failure with no message until a subclass sets them; values stay on the instance
     * across callbacks.
     */
    private boolean         m_didSucceed = false;
    private String          m_errorMessage = null;

    public abstract void callback();

    // to be called within callback
    public boolean getDidSucceed() {
        return m_didSucceed;
    }
    public String getErrorMessage() {
        return m_errorMessage;
    }

    // to be called within code that subclasses IBatchCallback in order to save information temporarily for the next callback
    public void setDidSucceed(boolean didSucceed) {
        m_didSucceed = didSucceed;
    }
    public void setErrorMessage(String errorMessage) {
        m_errorMessage = errorMessage;
    }

}
