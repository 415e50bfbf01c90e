/*
 * Analytics event records that flatten into string-keyed maps. The abstract base holds an event
 * type and a timestamp. Its constructor checks that the concrete class's simple name equals the
 * type's display name, so each subclass must pass its matching AnalyticsEventType. Each toMap
 * builds its map by calling _toMap up the chain, with every level adding its own short keys. The
 * static factories go the other way and pull those same keys out of a map through MapUtil.
 */
package com.zenlafen.core.common.model;

import com.zenlafen.core.common.util.MapUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class AnalyticsEventData {
	/**
	 * Shared base for request-style events; it keeps the request fields and writes them under keys
	 * equal to their field names.
	 */
	public abstract static class API extends AnalyticsEventData
	{
		// Request method (HTTP verb)
		public String rqm;
		// Request URL
		public String rqu;
		public String cn;
		// Request parameters
		public Map<String, Object> rqp;
		// Response status code
		public Integer rsc;
		// Bandwidth input: bytes received
		public Integer bwi;
		// Bandwidth output: bytes sent
		public Integer bwo;
		// Time to service the request
		public Integer tts;

		protected API(AnalyticsEventType et, Long dt, String rqm, String rqu, String cn, Map rqp, Integer rsc, Integer bwi, Integer bwo, Integer tts)
		{
			super(et, dt);
			this.rqm = rqm;
			this.rqu = rqu;
			this.cn = cn;
			this.rqp = rqp;
			this.rsc = rsc;
			this.bwi = bwi;
			this.bwo = bwo;
			this.tts = tts;
		}

		@Override
		protected Map<String, Object> _toMap() {
			// Starts from the base map holding et and dt, then adds the eight request keys; null
			// values are stored as they are, since HashMap accepts them.
			Map<String, Object> map = super._toMap();
			map.put("rqm", rqm);
			map.put("rqu", rqu);
			map.put("cn", cn);
			map.put("rqp", rqp);
			map.put("rsc", rsc);
			map.put("bwi", bwi);
			map.put("bwo", bwo);
			map.put("tts", tts);
			return map;
		}
	}

	public static class WEB_API extends API
	{
		// Request headers
		public Map<String, String> rqh;

		public WEB_API(Long dt, String rqm, String rqu, String cn, Map<String, Object> rqp, Integer rsc,
			Integer bwi, Integer bwo, Integer tts, Map<String, String> rqh)
		{
			super(AnalyticsEventType.WA, dt, rqm, rqu, cn, rqp, rsc, bwi, bwo, tts);
			this.rqh = rqh;
		}

		/**
		 * Calls API._toMap, so the result holds et, dt, the eight request keys and rqh.
		 */
		public Map<String, Object> toMap()
		{
			Map<String, Object> map = super._toMap();
			map.put("rqh", rqh);
			return map;
		}
	}

	public static class SERVER_SIDE_API extends API
	{
		public String rsx;

		/**
		 * Same chain as WEB_API, adding rsx in place of rqh.
		 */
		public Map<String, Object> toMap()
		{
			Map<String, Object> map = super._toMap();
			map.put("rsx", rsx);
			return map;
		}

		public SERVER_SIDE_API(Long dt, String rqm, String rqu, String cn, Map rqp, Integer rsc, Integer bwi, Integer bwo, Integer tts, String rsx)
		{
			super(AnalyticsEventType.SA, dt, rqm, rqu, cn, rqp, rsc, bwi, bwo, tts);
			this.rsx = rsx;
		}
	}

	public static class USER_DEFINED extends AnalyticsEventData
	{
		// A map of key, value pairs
		public Map udd;
		/**
		 * Keeps the given map by reference as udd, and toMap nests it whole under one key rather
		 * than merging its entries.
		 */
		public USER_DEFINED(Long dt, Map map)
		{
			super(AnalyticsEventType.UD, dt);
			udd = map;
		}

		public Map<String, Object> toMap()
		{
			Map<String, Object> map = super._toMap();
			map.put("udd", udd);
			return map;
		}
	}

	/**
	 * Base for events carrying one sampled value v with its unit vu; its toMap serves both storage
	 * subclasses, which only fix the event type.
	 */
	public static abstract class PeriodicallySampledEventData extends AnalyticsEventData
	{
		public Double v;
		public String vu;
		public PeriodicallySampledEventData(AnalyticsEventType et, Long dt, Double v, String vu)
		{
			super(et, dt);
			this.v = v;
			this.vu = vu;
		}

		public Map<String, Object> toMap()
		{
			Map<String, Object> map = super._toMap();
			map.put("v", v);
			map.put("vu", vu);
			return map;
		}
	}

	public static class OBJECT_STORAGE extends PeriodicallySampledEventData
	{
		public OBJECT_STORAGE(Long dt, Double v, String vu)
		{
			super(AnalyticsEventType.OS, dt, v, vu);
		}
	}

	public static class BLOB_STORAGE extends PeriodicallySampledEventData
	{
		public BLOB_STORAGE(Long dt, Double v, String vu)
		{
			super(AnalyticsEventType.BS, dt, v, vu);
		}
	}

	/**
	 * Returns a new HashMap on each call. et is stored by enum constant name (for example WA), not
	 * by the display name the constructor compares against.
	 */
	protected Map<String, Object> _toMap()
	{
		Map<String, Object> map = new HashMap<>();
		map.put("et", et.name());
		map.put("dt", dt);
		return map;
	}

	public abstract Map<String, Object> toMap();

	// FIELDS
	// The time at which the event took place
	public Long dt;
	public AnalyticsEventType et;

	// CTOR
	protected AnalyticsEventData(AnalyticsEventType et, Long dt)
	{
		// Both null checks come first because the name comparison below calls et.toString().
		if (et == null)
		{
			throw new IllegalArgumentException("AnalyticsEventType may not be null");
		}
		if (dt == null)
		{
			throw new IllegalArgumentException("dt may not be null");
		}

		// simple class name must equal the type's display name
		String sn = getClass().getSimpleName();

		// make sure we match et
		if (!sn.equals(et.toString()))
		{
			// Example: WEB_API has simple name WEB_API and passes AnalyticsEventType.WA, whose
			// toString returns WEB_API, so it passes; passing SA instead would throw here.
			throw new IllegalArgumentException("Invalid AnalyticsEventType - expected " + sn + " got " + et.toString());
		}

		this.et = et;
		this.dt = dt;
	}

	// FACTORY METHODS
	public static OBJECT_STORAGE ObjectStorage(long dt, Map<String, Object> map)
    {
        // The primitive dt argument is boxed, so the constructor's null check on dt cannot fail
        // from these factories; missing keys yield whatever MapUtil returns for them.
        return new OBJECT_STORAGE(dt, MapUtil.getDouble(map, "v"), MapUtil.getString(map, "vu"));
    }

    public static BLOB_STORAGE BlobStorage(long dt, Map<String, Object> map)
    {
		return new BLOB_STORAGE(dt, MapUtil.getDouble(map, "v"), MapUtil.getString(map, "vu"));
    }

    public static USER_DEFINED UserDefined(long dt, Map<String, Object> map)
    {
		// Unlike the other factories, it passes the whole input map through as udd without picking
		// out keys.
		return new USER_DEFINED(dt, map);
    }

    public static SERVER_SIDE_API ServerSideAPI(long dt, Map<String, Object> map)
    {
		// Reads the same keys that SERVER_SIDE_API.toMap writes; dt comes from the argument, not
		// from the map.
		return new SERVER_SIDE_API(dt, MapUtil.getString(map, "rqm"), MapUtil.getString(map, "rqu"),
                                   MapUtil.getString(map, "cn"), MapUtil.getMap(map, "rqp"),
                                   MapUtil.getInteger(map, "rsc"), MapUtil.getInteger(map, "bwi"),
                                   MapUtil.getInteger(map, "bwo"), MapUtil.getInteger(map, "tts"),
                                   MapUtil.getString(map, "rsx"));
    }

    public static WEB_API WebAPI(long dt, Map<String, Object> map)
    {
		return new WEB_API(dt, MapUtil.getString(map, "rqm"), MapUtil.getString(map, "rqu"),
                           MapUtil.getString(map, "cn"), MapUtil.getMap(map, "rqp"),
                           MapUtil.getInteger(map, "rsc"), MapUtil.getInteger(map, "bwi"),
                           MapUtil.getInteger(map, "bwo"), MapUtil.getInteger(map, "tts"),
                           MapUtil.getMap(map, "rqh"));
    }
}
