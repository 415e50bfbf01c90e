/*
 * Pins down ActionResult.toMap: result and statusMessage are always present, null or not, while
 * references, grab-bag items, live-query topic and results count appear only when given, and the
 * bag only when it is non-empty.
 */
package com.zenlafen.core.common.service;

import static org.junit.jupiter.api.Assertions.*;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class ActionResultTest {

	@Test
	void toMapLeavesOutUnsetEntries() {
		Map<String, Object> plain = new HashMap<>();
		plain.put("result", null);
		plain.put("statusMessage", null);
		assertEquals(plain, new ActionResult().toMap());

		Map<String, Map<String, LinkedHashSet<String>>> bag = new HashMap<>();
		assertEquals(Map.of("result", "r", "statusMessage", "ok"),
				new ActionResult("r", null, bag, "ok").toMap());
		// Same map instance as above, now non-empty, so toMap includes it.
		bag.put("k", new HashMap<>());
		assertEquals(Map.of("result", "r", "references", List.of(1), "grabBagItems", bag, "statusMessage", "ok",
				"liveQueryTopic", "t"), new ActionResult("r", List.of(1), bag, "ok", "t").toMap());

		Map<String, Object> count = new HashMap<>(plain);
		count.put("statusMessage", "n");
		// A count of zero still counts as set.
		count.put("resultsCount", 0);
		assertEquals(count, new ActionResult(0, "n").toMap());
	}
}
