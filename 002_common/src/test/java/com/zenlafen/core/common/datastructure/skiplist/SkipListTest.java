/*
 * Exercises SkipList with shuffled and repeated integer inserts, ordered printing, ceiling-style
 * find and removals down to empty, and checks that SkipKey entries order by their integer key
 * whatever their data.
 */
package com.zenlafen.core.common.datastructure.skiplist;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.jupiter.api.Test;

class SkipListTest {

	@Test
	void persistFindRemoveInOrder() {
		SkipList<Integer> list = new SkipList<>();
		assertEquals("{}", list.toString());
		assertNull(list.find(1));
		List<Integer> evens = new ArrayList<>();
		for (int ix = 0; ix < 200; ix += 2) {
			evens.add(ix);
		}
		Collections.shuffle(evens);
		evens.forEach(list::persist);
		evens.forEach(list::persist); // duplicates are not added twice
		Collections.sort(evens);
		// toString prints the sorted elements comma-separated in braces with no spaces, such as
		// {0,2,4}, so the sorted list's text is reshaped to match.
		assertEquals(evens.toString().replace(" ", "").replace('[', '{').replace(']', '}'), list.toString());
		assertTrue(list.exists(42));
		assertFalse(list.exists(43));
		assertEquals(44, list.find(43)); // first element not less than the key
		assertEquals(0, list.find(-5));
		// 198 is the largest element, so nothing is at least 199.
		assertNull(list.find(199));

		// Removing the multiples of four leaves 2, 6, 10 and so on up to 198.
		for (int ix = 0; ix < 200; ix += 4) {
			list.remove(ix);
		}
		list.remove(3); // absent: no change
		assertFalse(list.exists(40));
		assertTrue(list.exists(42));
		assertEquals(42, list.find(40));
		StringBuilder expected = new StringBuilder("{");
		for (int ix = 2; ix < 200; ix += 4) {
			expected.append(ix == 2 ? "" : ",").append(ix);
		}
		assertEquals(expected.append("}").toString(), list.toString());
		for (int ix = 2; ix < 200; ix += 4) {
			list.remove(ix);
		}
		assertEquals("{}", list.toString());
		assertNull(list.find(0));
	}

	@Test
	void skipKeysOrderByTheirKeys() {
		SkipList list = new SkipList(); // raw: SkipKey is a raw Comparable
		list.persist(new SkipKey(2, "two"));
		list.persist(new SkipKey(1, "one"));
		// Key 0 is below both entries, so find returns the smallest one, key 1.
		assertEquals("one", ((SkipKey) list.find(new SkipKey(0, null))).getData());
		assertTrue(list.exists(new SkipKey(2, null)));
	}
}
