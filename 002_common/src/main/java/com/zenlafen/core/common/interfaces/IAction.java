package com.zenlafen.core.common.interfaces;

public abstract class IAction {
    /**
     * Null until setContext is called, so execute must not run before that.
     */
    private IActionContext m_context = null;

    public abstract void execute();

    public IActionContext getContext() {
        return m_context;
    }

    public void setContext(IActionContext context) {
        m_context = context;
    }

    /**
     * Defaults to true; subclasses clear it through setReadyToPublish to hold back publishing on
     * completion.
     */
    private boolean m_readyToPublish = true;

    /**
     * Whether the action is ready to publish on completion
     * @return whether action is ready to publish on completion
     */
    public boolean isReadyToPublish() {
        return m_readyToPublish;
    }

    protected void setReadyToPublish(boolean readyToPublish) {
        m_readyToPublish = readyToPublish;
    }
}
