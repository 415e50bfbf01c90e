/*
 * Command-line harness that sends either one card sale or one ACH check payment to the gateway and
 * prints the reply. main accepts exactly one argument, sale or check, and otherwise prints usage
 * and exits with a non-zero status. Each transaction builds its request, sets a fresh transaction
 * id, passes the request to IpPayClient.processTransaction and casts the result to the matching
 * response type. Any exception is logged through LOGGER and ends the process with status -1.
 */
package com.zenlafen.core.pay.ippay.test;

import com.zenlafen.core.common.service.LOGGER;
import com.zenlafen.core.pay.ippay.client.IpPayClient;
import com.zenlafen.core.pay.ippay.model.AchPPD;
import com.zenlafen.core.pay.ippay.model.CheckRequest;
import com.zenlafen.core.pay.ippay.model.CheckResponse;
import com.zenlafen.core.pay.ippay.model.SaleRequest;
import com.zenlafen.core.pay.ippay.model.SaleResponse;

import java.util.UUID;

public class IpPayTest 
{
	// gateway URL, pointed elsewhere (e.g. at a stand-in on this machine) with -Dcom.zenlafen.pay.ippay.url=...
	private static final String GATEWAY_URL = System.getProperty( "com.zenlafen.pay.ippay.url", "https://test1.jetpay.com/jetpay" );

	public static void main(String[] argv) 
	{
		try
		{
			IpPayTest test = new IpPayTest();
			// Rejects a null array and any count other than one before argv[0] is read, so the
			// equals checks below cannot index past the array.
			if( argv == null || argv.length != 1 )
			{
				test.usage();
				System.exit( -1 );
			}
			if( argv[ 0 ].equals( "sale" ))
			{
				test.saleTransaction();
			}
			else if( argv[ 0 ].equals( "check" ))
			{
				test.checkTransaction();
			}
			else
			{
				test.usage();
				System.exit( -1 );
			}
		}
		catch( Exception e )
		{
			LOGGER.logStackTrace( e );
			System.exit( -1 );
		}
	}
	
	private void saleTransaction()
	{
		try
		{
			// client for the test endpoint
			IpPayClient client = new IpPayClient( GATEWAY_URL );
			
			// create request payload
			SaleRequest request = new SaleRequest();
			
			// set tender info
			request.setTerminalId( "TESTTERMINAL" );
			request.setTransactionId( getTransactionId() );
			request.setCardNum( "4000300020001000" );
			request.setCardExpMonth( "12" );
			request.setCardExpYear( "11" );
			
			// set amout -- $99.00
			request.setTotalAmount( "9900" );
			
			// process transaction
			SaleResponse response = ( SaleResponse )client.processTransaction( request );
			
			// pretty print response
			System.out.println( "transaction id[" + response.getTransactionId() + "]");
			System.out.println( "action code[" + response.getActionCode() + "]");
			System.out.println( "approval[" + response.getApproval() + "]");
			System.out.println( "response text[" + response.getResponseText() + "]");
		}
		catch( Exception e )
		{
			LOGGER.logStackTrace( e );
			System.exit( -1 );
		}
	}
	
	private void checkTransaction()
	{
		try
		{
			// client for the test endpoint
			IpPayClient client = new IpPayClient( GATEWAY_URL );
			
			// create request payload
			CheckRequest request = new CheckRequest();
			
			// set tender info
			request.setTerminalId( "TESTTERMINAL" );
			request.setTransactionId( getTransactionId() );
			// 9000 cents, i.e. 90.00, with a zero fee; this differs from the sale's 9900.
			request.setTotalAmount( "9000" );
			request.setFeeAmount( "0" );
			
			// cardholder name
			request.setCardName( "Alex Sample" );
			
			// ACH 
			AchPPD achPPD = new AchPPD();
			achPPD.setType( "CHECKING" );
			achPPD.setAccountNumber( "11111999" );
			achPPD.setABA( "123456789" );
			achPPD.setCheckNumber( "15" );
			achPPD.setScrutiny( "NONE" );
			// The ACH details travel as a nested AchPPD object attached to the check request.
			request.setAchPPD( achPPD );
			
			// process transaction
			CheckResponse response = ( CheckResponse )client.processTransaction( request );
			
			// pretty print response
			System.out.println( "transaction id[" + response.getTransactionId() + "]");
			System.out.println( "action code[" + response.getActionCode() + "]");
			System.out.println( "response text[" + response.getResponseText() + "]");
		}
		catch( Exception e )
		{
			LOGGER.logStackTrace( e );
			System.exit( -1 );
		}
	}
	
	private String getTransactionId()
	{
		// A random UUID string is 36 characters in 8-4-4-4-12 form, so the cut to 18 always
		// applies and keeps the first three groups with their two hyphens, shaped like
		// xxxxxxxx-xxxx-xxxx.
		String tid = UUID.randomUUID().toString();
		
		// keep the transaction id to at most 18 characters
		if( tid.length() > 18 )
		{
			return tid.substring( 0, 18 );
		}
		else
		{
			return tid;
		}		
	}
	
	private void usage()
	{
		// Printed for a wrong argument count or an unknown transaction type, just before main
		// exits.
		System.out.println( "USAGE: IpPayTest transactionType['sale' | 'check']");
	}
}
