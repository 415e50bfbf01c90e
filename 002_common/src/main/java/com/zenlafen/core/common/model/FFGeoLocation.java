package com.zenlafen.core.common.model;

/**
 * A point on the earth that a geo query measures its distances from.
 */
public class FFGeoLocation {
	private final double m_latitude;
	private final double m_longitude;

	public FFGeoLocation(double latitude, double longitude) {
		m_latitude = latitude;
		m_longitude = longitude;
	}

	@Override
	public String toString() {
		return "FFGeoLocation{latitude=" + m_latitude + ", longitude=" + m_longitude + "}";
	}
}
