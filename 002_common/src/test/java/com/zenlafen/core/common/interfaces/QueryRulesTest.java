/*
 * Checks the shape rules that the IQuery and IPredicate constructors enforce, each broken rule
 * raising IllegalArgumentException, and the values a valid predicate exposes, including terms for
 * contains and distances for geo-location predicates.
 */
package com.zenlafen.core.common.interfaces;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.zenlafen.core.common.model.FFGeoLocation;

class QueryRulesTest {

	/**
	 * A single-predicate query on field f, whose type is the predicate's type.
	 */
	private static IQuery leaf(IQueryType type, Object value) {
		return new IQuery(new IPredicate(type, "f", value, null));
	}

	@Test
	void queryChildCounts() {
		IQuery a = leaf(IQueryType.eq, 1);
		IQuery b = leaf(IQueryType.gt, 2);
		assertEquals(IQueryType.eq, a.getType());
		List<IQuery> two = Arrays.asList(a, b);
		List<IQuery> one = Collections.singletonList(a);
		assertEquals(IQueryType.and, new IQuery(IQueryType.and, two).getType());
		assertEquals(IQueryType.or, new IQuery(IQueryType.or, two).getType());
		assertEquals(IQueryType.not, new IQuery(IQueryType.not, one).getType());
		// and and or reject a single child, not needs exactly one, and a comparison type cannot
		// combine queries.
		assertThrows(IllegalArgumentException.class, () -> new IQuery(IQueryType.and, one));
		assertThrows(IllegalArgumentException.class, () -> new IQuery(IQueryType.or, one));
		assertThrows(IllegalArgumentException.class, () -> new IQuery(IQueryType.not, two));
		assertThrows(IllegalArgumentException.class, () -> new IQuery(IQueryType.not, Collections.emptyList()));
		assertThrows(IllegalArgumentException.class, () -> new IQuery(IQueryType.eq, two));
		assertThrows(IllegalArgumentException.class, () -> new IQuery(null));
	}

	@Test
	void predicateRules() {
		// A combining type cannot be a predicate, eq takes no second value, and between needs one.
		assertThrows(IllegalArgumentException.class, () -> new IPredicate(IQueryType.and, "f", 1, null));
		assertThrows(IllegalArgumentException.class, () -> new IPredicate(IQueryType.eq, "f", 1, 2));
		assertThrows(IllegalArgumentException.class, () -> new IPredicate(IQueryType.between, "f", 1, null));
		IPredicate between = new IPredicate(IQueryType.between, "f", 1, 9);
		assertEquals(1, between.getRhsVal1());
		assertEquals(9, between.getRhsVal2());
		// contains_all and starts_with refuse a non-string value.
		assertThrows(IllegalArgumentException.class, () -> new IPredicate(IQueryType.contains_all, "f", 5, null));
		assertThrows(IllegalArgumentException.class, () -> new IPredicate(IQueryType.starts_with, "f", 5, null));
		// contains lowercases its text and splits it on runs of whitespace, so the double space
		// and the tab still yield three terms.
		assertEquals(Arrays.asList("red", "big", "car"),
				new IPredicate(IQueryType.contains, "f", "Red  Big\tCar", null).getRhsTerms1());
		assertNull(new IPredicate(IQueryType.starts_with, "f", "Re", null).getRhsTerms1());

		// The form with a location reads the distances as doubles, from the string 100 and the
		// integer 250, and leaves rhsVal1 empty.
		IPredicate geo = new IPredicate(IQueryType.between, "loc", new FFGeoLocation(1, 2), "100", 250);
		assertEquals(100.0, geo.getDistanceInMeters1());
		assertEquals(250.0, geo.getDistanceInMeters2());
		assertNull(geo.getRhsVal1());
		IPredicate near = new IPredicate(IQueryType.lte, "loc", new FFGeoLocation(1, 2), 50, null);
		assertEquals(50.0, near.getDistanceInMeters1());
		// A one-sided comparison such as lte sets only the first distance.
		assertNull(near.getDistanceInMeters2());
	}
}
