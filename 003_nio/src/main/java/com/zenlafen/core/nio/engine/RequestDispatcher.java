/*
 * Dispatches decoded requests. queue hands each one to a cached thread pool, and dispatch finds
 * the application with find, builds the action through ActionContext, runs it and publishes the
 * response. A request with no application or no action gets a 404, and anything thrown while
 * dispatching becomes a 500; each of these is published at once.
 */
package com.zenlafen.core.nio.engine;

import com.zenlafen.core.common.interfaces.IAction;
import com.zenlafen.core.common.interfaces.IApplication;
import com.zenlafen.core.common.interfaces.INetSubscriber;
import com.zenlafen.core.common.interfaces.IRequestContext;
import com.zenlafen.core.common.interfaces.IResponseContext;
import com.zenlafen.core.common.service.ActionContext;
import com.zenlafen.core.common.service.LOGGER;
import com.zenlafen.core.common.service.ZenlaFenContext;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Receives every decoded request and runs its application's action on a worker pool. The
 * application is found by the request's domain and by its context or one of its maps, else the
 * domain's default application.
 */
public class RequestDispatcher implements INetSubscriber {
	private static final String CLASS_NAME = RequestDispatcher.class.getName();

	private final ZenlaFenContext m_context;
	private final List<IApplication> m_applications;
	private final ExecutorService m_workers = Executors.newCachedThreadPool();

	public RequestDispatcher(ZenlaFenContext context, List<IApplication> applications) {
		m_context = context;
		m_applications = applications;
	}

	@Override
	public void queue(final IRequestContext requestContext) {
		// Keeps the caller from waiting on the action; the pool reuses idle threads and starts new
		// ones as needed.
		m_workers.execute(new Runnable() {
			public void run() {
				dispatch(requestContext);
			}
		});
	}

	private void dispatch(IRequestContext requestContext) {
		IResponseContext responseContext = requestContext.getResponseContext();
		try {
			IApplication application = find(requestContext.getDomain(), requestContext.getContext());
			IAction action = application == null ? null
					: new ActionContext(requestContext, responseContext, application, m_context, null, null).getAction();
			if (action == null) {
				responseContext.error404("no action for " + requestContext.getRequestUri());
				responseContext.publish();
				return;
			}
			action.execute();
			// When the action reports it is not ready, the response is left unpublished here.
			if (action.isReadyToPublish())
				responseContext.publish();
		} catch (Throwable t) {
			LOGGER.logStackTrace(t);
			responseContext.error500(t.toString());
			responseContext.publish();
		}
	}

	private IApplication find(String domain, String context) {
		IApplication defaultApplication = null;
		for (IApplication application : m_applications) {
			// Domains compare case-insensitively; applications with no domain never match.
			if (application.getDomain() == null || !application.getDomain().equalsIgnoreCase(domain))
				continue;
			// A context or map match returns at once, ahead of any default. For example, with a
			// default application and one with context shop in the same domain, shop goes to the
			// latter and any other context goes to the default.
			if (application.getApplicationContext().equals(context) || application.getMaps().contains(context))
				return application;
			// When several defaults share a domain, the last one in the list wins.
			if (application.isDefault())
				defaultApplication = application;
		}
		LOGGER.trace(CLASS_NAME, "domain[" + domain + "] context[" + context + "] default[" + defaultApplication + "]");
		return defaultApplication;
	}
}
