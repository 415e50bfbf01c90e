package com.zenlafen.core.common.interfaces;

import com.zenlafen.core.common.model.AnalyticsEventData;
import com.zenlafen.core.common.service.ServiceException;

import java.util.Map;

/***
 *  <p>The Analytics Service is provided mainly for internal use.</p>
 */
public interface IAnalyticsService {

  /**
   * publish an analytics event<br>
   *
   * @param data     optional data to be stored with the event
   * @param clientId id of the client that originated the event
   * @param type     type of client that originated the event
   * @param key      event name
   * @return AnalyticsEventData containing the essential information of the event
   * @throws ServiceException
   */
   AnalyticsEventData publishEvent(final Map<String,Object> data, final String clientId, final String type, final String key) throws ServiceException;
}
