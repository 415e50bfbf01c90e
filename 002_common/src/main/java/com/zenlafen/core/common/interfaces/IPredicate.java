/*
 * Holds one leaf condition of a query: a comparison type, a left-hand field name and one or two
 * right-hand values, or, for geo queries, a location with one or two distances. The constructor
 * checks that the combination is valid and precomputes derived data: lowercase search terms for
 * the contains types and parsed distances for geo predicates. IQuery wraps an instance to form a
 * leaf node and takes its type from it. Only the constructor sets the fields.
 */
package com.zenlafen.core.common.interfaces;

import com.zenlafen.core.common.model.FFGeoLocation;

import java.util.Arrays;
import java.util.List;

public class IPredicate {
	private IQueryType type;
	private String lhsFieldName;
	private Object rhsVal1;
	private Object rhsVal2;
	private List<String> rhsTerms1;// for contains/contains_all/contains_any queries
	private FFGeoLocation geoLocation;
	// For geo queries, which use based on FFGeoLocation need to have distance specified as well (in meters, range for 2 values)
	private Double distanceInMeters1;
	private Double distanceInMeters2;
	
	/**
	 * The checks run in order. Logical types are rejected, only between may carry a second value,
	 * and between needs both values. The contains types and starts_with need a String. For
	 * example, contains with "Red  Apple" stores the terms [red, apple], because the text is
	 * lowercased and split on runs of whitespace.
	 */
	public IPredicate(IQueryType type, String lhsFieldName, FFGeoLocation geoLocation, Object rhsVal1, Object rhsVal2) {
		switch (type) {
			case and:
			case or:
			case not:
				throw new IllegalArgumentException("Cannot construct an IPredicate with a type of " + type);
		}
		if ((type != IQueryType.between) && (rhsVal2 != null)) {
			throw new IllegalArgumentException("PredicateType " + type + " may only have one rhs value");
		}
		if ((type == IQueryType.between) && ((rhsVal1 == null) || (rhsVal2 == null))) {
			throw new IllegalArgumentException("PredicateType " + type + " must have two non-null rhs values");
		}
		if ((type == IQueryType.contains) || (type == IQueryType.contains_any) || (type == IQueryType.contains_all)) {
			if (!(rhsVal1 instanceof String)) {
				throw new IllegalArgumentException("PredicateType " + type + " must have a rhs value of type String");
			}
			rhsTerms1 = Arrays.asList(((String)rhsVal1).toLowerCase().split("\\s+"));
		}
		if ((type == IQueryType.starts_with)) {
			if (!(rhsVal1 instanceof String)) {
				throw new IllegalArgumentException("PredicateType " + type + " must have a rhs value of type String");
			}
		}

		this.type = type;
		this.lhsFieldName = lhsFieldName;
		this.geoLocation = geoLocation;
		// With a location, the right-hand values are parsed as distances in meters, and rhsVal1
		// and rhsVal2 stay null. A non-numeric value throws NumberFormatException, and a null
		// rhsVal1 throws NullPointerException.
		if (geoLocation != null) {
			this.distanceInMeters1 = Double.parseDouble(rhsVal1.toString());
			if (rhsVal2 != null) {
				this.distanceInMeters2 = Double.parseDouble(rhsVal2.toString());
			}
		}
		else {
			this.rhsVal1 = rhsVal1;
			this.rhsVal2 = rhsVal2;
		}
	}
	
	/**
	 * Same as other constructor, but for non Geo queries (geoLocation is assumed null)
	 * @param type
	 * @param lhsFieldName
	 * @param rhsVal1
	 * @param rhsVal2
	 */
	public IPredicate(IQueryType type, String lhsFieldName, Object rhsVal1, Object rhsVal2) {
		this(type, lhsFieldName, null, rhsVal1, rhsVal2);
	}
	
	public IQueryType getType() {
		return type;
	}
	public String getLhsFieldName() {
		return lhsFieldName;
	}
	public Object getRhsVal1() {
		return rhsVal1;
	}
	public Object getRhsVal2() {
		return rhsVal2;
	}
	public List<String> getRhsTerms1() {
		return rhsTerms1;
	}

	public FFGeoLocation getGeoLocation() {
		return geoLocation;
	}
	public Double getDistanceInMeters1() {
		return distanceInMeters1;
	}
	public Double getDistanceInMeters2() {
		return distanceInMeters2;
	}
	
	@Override
	public String toString() {
		return "IPredicate{" + "type=" + type + ", lhsFieldName='" + lhsFieldName + '\'' +
				", rhsVal1=" + rhsVal1 + ", rhsVal2=" + rhsVal2 + ", rhsTerms1=" + rhsTerms1 +
				", geoLocation=" + geoLocation + ", distanceInMeters1=" + distanceInMeters1 +
				", distanceInMeters2=" + distanceInMeters2 + '}';
	}
}
