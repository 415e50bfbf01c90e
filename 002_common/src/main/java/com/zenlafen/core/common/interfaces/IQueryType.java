package com.zenlafen.core.common.interfaces;

/**
 * and, or and not combine child IQuery objects; every other value is a leaf type built through
 * IPredicate.
 */
public enum IQueryType {
	and,
	or,
	not,
	eq,
	ne,
	lte,
	lt,
	gte,
	gt,
	matches,
	/**
	 * For geo queries the distances are in meters.
	 */
	between, // rhs value 1 is the lower bound, rhs value 2 is the upper bound; for geo fields both are distances in meters
	// The following queries need a String rhs value:
	contains, // any word in the rhs string
	contains_any, // any word in the rhs string
	contains_all, // all words in the rhs string
	starts_with
	;
}
