/*
 * Base for batch jobs: execute receives job data and may throw; the IActionContext sits in a
 * settable field.
 */
package com.zenlafen.core.common.interfaces;

public abstract class IBatchAction {

    private IActionContext m_context = null;

    // passed in job description
    public abstract void execute(Object jobData) throws Exception;

    public IActionContext getContext() {
        return m_context;
    }

    public void setContext(IActionContext context) {
        m_context = context;
    }

}
