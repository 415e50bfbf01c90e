package com.zenlafen.core.common.interfaces;

import com.zenlafen.core.common.service.ServiceException;

import java.util.List;

/**
 * Provides unified access to all payment processors
 * 
 *
 */
public interface IPaymentService {
	/**
	 * getType returns the lowercase form, for example IPPAY gives "ippay". Compare against it
	 * rather than name(), which is uppercase.
	 */
	enum Processor {
		IPPAY("ippay"), FIRSTDATA("firstdata");
		
		private String m_type = null;
		private Processor (String _type) {
			m_type = _type;
		}
		public String getType() {
			return m_type;
		}
	}
	/**
	 * This is the generic entry point, whose request and result types depend on the chosen
	 * Processor. processIpPayTransaction is the typed IP/Pay variant.
	 */
	Object processTransaction(Object _transactionRequest, Processor _payClientType) throws ServiceException;

	/**
	 * Processes an IP/Pay transaction request and returns an IPayResponse response.
	 * 
	 * @param _transactionRequest
	 * @return
	 */
	IPayResponse processIpPayTransaction(IPayRequest _transactionRequest) throws ServiceException;

	/**
	 * Returns a full order history for the user as a list of TXL
	 * @param _userGuid
	 * @return orders
	 */
	List<IPayRequest> getAllRequestsByUserGuid(String _userGuid) throws ServiceException;

	/**
	 * Returns a full order history for the user as a list of TXL
	 * @param _userGuid
	 * @return orders responses
	 */
	List<IPayResponse> getAllResponseByUserGuid(String _userGuid) throws ServiceException;

	/**
	 * Returns a full ledger for the payment entity as a list of TXL
	 * @param _entityGuid
	 * @return orders
	 */
	List<IPayRequest> getAllRequestsByEntityGuid(String _entityGuid) throws ServiceException;
	
	/**
	 * Returns a full response ledger for the payment entity as a list of TXL
	 * @param _entityGuid
	 * @return orders responses
	 */
	List<IPayResponse> getAllResponsesByEntityGuid(String _entityGuid) throws ServiceException;
	
	/**
	 * Returns single transaction (single TXL)
	 */
	IPayRequest getRequestByTransactionId(String _transactionId) throws ServiceException;

	/**
	 * Returns single transaction response (single TXL)
	 */
	IPayResponse getResponseByTransactionId(String _transactionId) throws ServiceException;
}
