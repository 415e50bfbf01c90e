/*
 * Checks that each AnalyticsEventData factory turns a raw record map into its event map, with its
 * event-type code, the passed time as dt, and values converted to typed numbers.
 */
package com.zenlafen.core.common.model;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class AnalyticsEventDataTest {

	@Test
	void factoriesReadTheRecordMap() {
		Map<String, Object> rqp = Map.of("p", "1");
		Map<String, Object> rqh = Map.of("Host", "localhost");
		Map<String, Object> in = new HashMap<>();
		in.put("rqm", "GET");
		in.put("rqu", "/app/do");
		in.put("cn", "app");
		in.put("rqp", rqp);
		in.put("rqh", rqh);
		in.put("rsc", "200");
		in.put("bwi", 10);
		in.put("bwo", 20L);
		in.put("tts", "5");
		in.put("rsx", "x");

		Map<String, Object> api = new HashMap<>(in);
		api.remove("rqh");
		api.remove("rsx");
		api.put("dt", 7L);
		// Numeric strings and longs in these fields come back as ints, so rsc "200" becomes 200,
		// while bwi stays 10.
		api.put("rsc", 200);
		api.put("bwo", 20);
		api.put("tts", 5);
		Map<String, Object> web = new HashMap<>(api);
		web.put("et", "WA");
		web.put("rqh", rqh);
		// The web event keeps the request headers and drops rsx; the server-side event below does
		// the reverse.
		assertEquals(web, AnalyticsEventData.WebAPI(7, in).toMap());
		Map<String, Object> server = new HashMap<>(api);
		server.put("et", "SA");
		server.put("rsx", "x");
		assertEquals(server, AnalyticsEventData.ServerSideAPI(7, in).toMap());

		Map<String, Object> sample = Map.of("v", "2.5", "vu", "MB");
		// The sample value "2.5" comes back as the double 2.5.
		assertEquals(Map.of("et", "OS", "dt", 7L, "v", 2.5, "vu", "MB"), AnalyticsEventData.ObjectStorage(7, sample).toMap());
		assertEquals(Map.of("et", "BS", "dt", 7L, "v", 2.5, "vu", "MB"), AnalyticsEventData.BlobStorage(7, sample).toMap());
		assertEquals(Map.of("et", "UD", "dt", 7L, "udd", in), AnalyticsEventData.UserDefined(7, in).toMap());
		assertThrows(IllegalArgumentException.class, () -> new AnalyticsEventData.OBJECT_STORAGE(null, 1.0, "MB"));
	}
}
