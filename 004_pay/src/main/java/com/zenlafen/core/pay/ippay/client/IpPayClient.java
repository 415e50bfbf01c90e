/*
 * Routes payment requests to an HTTPS XML endpoint and turns the replies into typed response
 * objects. processTransaction picks a handler by the runtime class of the request. Each handler
 * serializes the request with the inherited serializeToXML, posts it through send, and parses the
 * reply text into the matching response class with serializeToObject. The only state is the
 * endpoint URL, which must be set through the constructor or init before any transaction. Failures
 * along that path are logged and become a Bad* response subtype, so callers get a response object
 * rather than an exception.
 */
package com.zenlafen.core.pay.ippay.client;

import com.zenlafen.core.common.interfaces.IPayClient;
import com.zenlafen.core.common.interfaces.IPaymentConfiguration;
import com.zenlafen.core.common.service.LOGGER;
import com.zenlafen.core.pay.PayClient;
import com.zenlafen.core.pay.PayException;
import com.zenlafen.core.pay.ippay.model.AchVoidRequest;
import com.zenlafen.core.pay.ippay.model.AchVoidResponse;
import com.zenlafen.core.pay.ippay.model.AuthOnlyRequest;
import com.zenlafen.core.pay.ippay.model.AuthOnlyResponse;
import com.zenlafen.core.pay.ippay.model.BadAchVoidResponse;
import com.zenlafen.core.pay.ippay.model.BadAuthOnlyResponse;
import com.zenlafen.core.pay.ippay.model.BadCaptResponse;
import com.zenlafen.core.pay.ippay.model.BadCheckAVSResponse;
import com.zenlafen.core.pay.ippay.model.BadCheckResponse;
import com.zenlafen.core.pay.ippay.model.BadCreditResponse;
import com.zenlafen.core.pay.ippay.model.BadEnqResponse;
import com.zenlafen.core.pay.ippay.model.BadForceResponse;
import com.zenlafen.core.pay.ippay.model.BadReversalResponse;
import com.zenlafen.core.pay.ippay.model.BadSaleAVSResponse;
import com.zenlafen.core.pay.ippay.model.BadSaleCVVResponse;
import com.zenlafen.core.pay.ippay.model.BadSaleResponse;
import com.zenlafen.core.pay.ippay.model.BadVoidResponse;
import com.zenlafen.core.pay.ippay.model.CaptRequest;
import com.zenlafen.core.pay.ippay.model.CaptResponse;
import com.zenlafen.core.pay.ippay.model.CheckAVSRequest;
import com.zenlafen.core.pay.ippay.model.CheckAVSResponse;
import com.zenlafen.core.pay.ippay.model.CheckRequest;
import com.zenlafen.core.pay.ippay.model.CheckResponse;
import com.zenlafen.core.pay.ippay.model.CreditRequest;
import com.zenlafen.core.pay.ippay.model.CreditResponse;
import com.zenlafen.core.pay.ippay.model.EnqRequest;
import com.zenlafen.core.pay.ippay.model.EnqResponse;
import com.zenlafen.core.pay.ippay.model.ForceRequest;
import com.zenlafen.core.pay.ippay.model.ForceResponse;
import com.zenlafen.core.pay.ippay.model.ReversalRequest;
import com.zenlafen.core.pay.ippay.model.ReversalResponse;
import com.zenlafen.core.pay.ippay.model.SaleAVSRequest;
import com.zenlafen.core.pay.ippay.model.SaleAVSResponse;
import com.zenlafen.core.pay.ippay.model.SaleCVVRequest;
import com.zenlafen.core.pay.ippay.model.SaleCVVResponse;
import com.zenlafen.core.pay.ippay.model.SaleRequest;
import com.zenlafen.core.pay.ippay.model.SaleResponse;
import com.zenlafen.core.pay.ippay.model.VoidRequest;
import com.zenlafen.core.pay.ippay.model.VoidResponse;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.URL;

import javax.net.ssl.HttpsURLConnection;

/**
 * Every call to send opens and releases its own connection, so nothing but the URL carries over
 * from one transaction to the next.
 */
public class IpPayClient extends PayClient implements IPayClient
{
	/**
	 * Endpoint that send posts to. It stays null until the one-argument constructor or init sets
	 * it; while null, building the URL in send fails and the caller gets a Bad* response.
	 */
	private String m_url = null;
	
	/**
	 * Sets the endpoint directly, with no payment configuration involved.
	 */
	public IpPayClient(String url)
	{
		m_url						= url;
	}
	
	/**
	 * Leaves the URL null, so init must run before processTransaction.
	 */
	public IpPayClient()
	{
		//default constructor
	}
	
	/**
	 * Takes the endpoint from the IP Pay section of the configuration and replaces any URL given
	 * to the constructor. A null configuration or a null IP Pay section throws a
	 * NullPointerException here.
	 */
	public void init(IPaymentConfiguration configuration)
	{
		m_url = configuration.getIpPayConfiguration().getUrl();
	}
	
	/**
	 * The instanceof checks run top to bottom and the first match wins. A null request, or one of
	 * any other class, matches no branch and returns null, so callers must handle null as well as
	 * Bad* responses.
	 */
	@Override
	public Object processTransaction(Object request)
	{
		Object response = null;
		
		if ( request instanceof AuthOnlyRequest )
			response = authOnlyTransaction((AuthOnlyRequest)request);
		else if ( request instanceof CaptRequest )
			response = captTransaction((CaptRequest)request);
		else if ( request instanceof SaleRequest )
			response = saleTransaction((SaleRequest)request);
		else if ( request instanceof SaleAVSRequest )
			response = saleAVSTransaction((SaleAVSRequest)request);
		else if ( request instanceof SaleCVVRequest )
			response = saleCVVTransaction((SaleCVVRequest)request);
		else if ( request instanceof ForceRequest )
			response = forceTransaction((ForceRequest)request);
		else if ( request instanceof VoidRequest )
			response = voidTransaction((VoidRequest)request);
		else if ( request instanceof CreditRequest )
			response = creditTransaction((CreditRequest)request);
		else if ( request instanceof EnqRequest )
			response = enqTransaction((EnqRequest)request);
		else if ( request instanceof CheckRequest )
			response = checkTransaction((CheckRequest)request);
		else if ( request instanceof CheckAVSRequest )
			response = checkAVSTransaction((CheckAVSRequest)request);
		else if ( request instanceof ReversalRequest )
			response = reversalTransaction((ReversalRequest)request);
		else if ( request instanceof AchVoidRequest )
			response = voidAchTransaction((AchVoidRequest)request);		
		
		return response;
	}

	/**
	 * Unlike the other handlers, its failure fallback carries the card number and a fixed action
	 * code instead of the exception message, so the failure text exists only in the log.
	 */
	private AuthOnlyResponse authOnlyTransaction(AuthOnlyRequest request)
	{
		try
		{
			// The calls run inside out: request to XML, XML posted to the server, reply text
			// parsed as AuthOnlyResponse. An exception from any of the three steps lands in the
			// catch below.
			return (AuthOnlyResponse)serializeToObject(AuthOnlyResponse.class, send(serializeToXML(request)));
		}
		catch(Exception e)
		{
			LOGGER.logStackTrace(e);
			return new BadAuthOnlyResponse(request.getTransactionId(), request.getCardNum());
		}
	}

	/**
	 * Same serialize, send and parse chain as authOnlyTransaction. On failure the exception
	 * message becomes the response text of a BadCaptResponse, which callers can tell apart by its
	 * class.
	 */
	private CaptResponse captTransaction(CaptRequest request)
	{
		try
		{
			return (CaptResponse)serializeToObject(CaptResponse.class, send(serializeToXML(request)));
		}
		catch(Exception e)
		{
			LOGGER.logStackTrace(e);
			// getMessage can return null for some exceptions, so the response text of a Bad*
			// response may be null.
			return new BadCaptResponse(request.getTransactionId(), e.getMessage());
		}
	}
	
	private SaleResponse saleTransaction(SaleRequest request)
	{
		try
		{
			return (SaleResponse)serializeToObject(SaleResponse.class, send(serializeToXML(request)));
		}
		catch(Exception e)
		{
			LOGGER.logStackTrace(e);
			return new BadSaleResponse(request.getTransactionId(), e.getMessage());
		}
	}

	private SaleAVSResponse saleAVSTransaction(SaleAVSRequest request)
	{
		try
		{
			return (SaleAVSResponse)serializeToObject(SaleAVSResponse.class, send(serializeToXML(request)));
		}
		catch(Exception e)
		{
			LOGGER.logStackTrace(e);
			return new BadSaleAVSResponse(request.getTransactionId(), e.getMessage());
		}
	}

	private SaleCVVResponse saleCVVTransaction(SaleCVVRequest request)
	{
		try
		{
			return (SaleCVVResponse)serializeToObject(SaleCVVResponse.class, send(serializeToXML(request)));
		}
		catch(Exception e)
		{
			LOGGER.logStackTrace(e);
			return new BadSaleCVVResponse(request.getTransactionId(), e.getMessage());
		}
	}
	
	private ForceResponse forceTransaction(ForceRequest request)
	{
		try
		{
			return (ForceResponse)serializeToObject(ForceResponse.class, send(serializeToXML(request)));
		}
		catch(Exception e)
		{
			LOGGER.logStackTrace(e);
			return new BadForceResponse(request.getTransactionId(), e.getMessage());
		}
	}

	private VoidResponse voidTransaction(VoidRequest request)
	{
		try
		{
			return (VoidResponse)serializeToObject(VoidResponse.class, send(serializeToXML(request)));
		}
		catch(Exception e)
		{
			LOGGER.logStackTrace(e);
			return new BadVoidResponse(request.getTransactionId(), e.getMessage());
		}
	}

	private CreditResponse creditTransaction(CreditRequest request)
	{
		try
		{
			return (CreditResponse)serializeToObject(CreditResponse.class, send(serializeToXML(request)));
		}
		catch(Exception e)
		{
			LOGGER.logStackTrace(e);
			return new BadCreditResponse(request.getTransactionId(), e.getMessage());
		}
	}
	
	private EnqResponse enqTransaction(EnqRequest request)
	{
		try
		{
			return (EnqResponse)serializeToObject(EnqResponse.class, send(serializeToXML(request)));
		}
		catch(Exception e)
		{
			LOGGER.logStackTrace(e);
			return new BadEnqResponse(request.getTransactionId(), e.getMessage());
		}
	}	

	private CheckResponse checkTransaction(CheckRequest request)
	{
		try
		{
			return (CheckResponse)serializeToObject(CheckResponse.class, send(serializeToXML(request)));
		}
		catch(Exception e)
		{
			LOGGER.logStackTrace(e);
			return new BadCheckResponse(request.getTransactionId(), e.getMessage());
		}
	}
	
	private CheckAVSResponse checkAVSTransaction(CheckAVSRequest request)
	{
		try
		{
			return (CheckAVSResponse)serializeToObject(CheckAVSResponse.class, send(serializeToXML(request)));
		}
		catch(Exception e)
		{
			LOGGER.logStackTrace(e);
			return new BadCheckAVSResponse(request.getTransactionId(), e.getMessage());
		}
	}

	private ReversalResponse reversalTransaction(ReversalRequest request)
	{
		try
		{
			return (ReversalResponse)serializeToObject(ReversalResponse.class, send(serializeToXML(request)));
		}
		catch(Exception e)
		{
			LOGGER.logStackTrace(e);
			return new BadReversalResponse(request.getTransactionId(), e.getMessage());
		}
	}
	
	/**
	 * Reached only through the last branch of processTransaction. The fallback keeps the request's
	 * transaction ID so the failure can be matched to its void.
	 */
	private AchVoidResponse voidAchTransaction(AchVoidRequest request)
	{
		try
		{
			return (AchVoidResponse)serializeToObject(AchVoidResponse.class, send(serializeToXML(request)));
		}
		catch(Exception e)
		{
			LOGGER.logStackTrace(e);
			return new BadAchVoidResponse(request.getTransactionId(), e.getMessage());
		}
	}
	
	/**
	 * Sends the transaction request to the ip pay server
	 * @param xml the fully constructed IP Pay XML
	 * @return the fully constructed IP Pay XML response
	 * @throws PayException 
	 */
	private String send(String xml) throws PayException
	{
		// All three handles are declared outside the try so the finally block can release
		// whichever ones were opened before a failure.
		HttpsURLConnection con = null;
		DataOutputStream dos = null;
		BufferedReader br = null;
		// readLine strips line terminators, so a reply spread over several lines is joined into
		// one string with no separators between the lines.
		StringBuffer response = new StringBuffer();

		try
		{
			URL url = new URL(m_url);
			// The cast assumes an https URL. For an http URL openConnection returns a different
			// class, and the resulting ClassCastException surfaces as a PayException.
			con = (HttpsURLConnection)url.openConnection();
			
			con.setRequestMethod("POST");  
			con.setRequestProperty("Content-Type", "text/xml");
			con.setRequestProperty("Content-Length", Integer.toString(xml.length())); 
			con.setRequestProperty("Content-Language", "en-US");  
	
			//Send request
			con.setUseCaches(false);  
			con.setDoInput(true);  
			// setDoOutput(true) has to come before getOutputStream, which otherwise throws.
			con.setDoOutput(true);  
			dos = new DataOutputStream(con.getOutputStream()); 
			// The body is the XML encoded with the platform default charset.
			dos.write(xml.getBytes(),0,xml.getBytes().length);  
			dos.flush();  
			// Closing the stream finishes the request body before the reply is read.
			dos.close();  
	
			//get the response to the request
			br = new BufferedReader(new InputStreamReader(con.getInputStream()));
			String line = null;
			while((line = br.readLine()) != null)
				response.append(line);
		}
		catch(Exception e)
		{
			// The failure is logged here and, after the rethrow, again by the calling handler.
			// Only the message survives in the PayException.
			LOGGER.logStackTrace(e);
			throw new PayException(e.getMessage());
		}
		finally
		{
			// Errors from closing are ignored so they cannot replace the PayException being thrown
			// or the reply being returned.
			try
			{
				if ( con != null ) con.disconnect();
				if ( br != null ) br.close();
				if ( dos != null ) dos.close();
			}
			catch(Exception e) {} //ignore
		}
		
		// Reached only when the exchange succeeded; returns the whole reply body as one string.
		return response.toString();
	}	
}
