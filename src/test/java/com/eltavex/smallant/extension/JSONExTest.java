/*
 * Unit checks for JSONArrayEx and JSONObjectEx, run without Robolectric. Parsed numbers and
 * booleans come back through the typed getters, a null slot does not stop contains or remove from
 * finding a later value, and nested arrays and objects are written back as the same JSON text.
 */
package com.eltavex.smallant.extension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class JSONExTest {
	@Test
	public void parsedNumbersReadAsIntAndDouble() {
		assertEquals(3, new JSONArrayEx("[3]").getInt(0));
		assertEquals(2.0, new JSONObjectEx("{\"a\":2}").getDouble("a"), 0);
	}

	@Test
	public void aParsedBooleanReadsAsBoolean() {
		assertTrue(new JSONArrayEx("[true]").getBoolean(0));
	}

	@Test
	public void nullSlotsAreSkippedByContainsAndRemove() {
		JSONArrayEx array = new JSONArrayEx("[null,1]");
		assertTrue(array.contains(1));
		assertEquals(1L, array.remove(1));
	}

	@Test
	public void nestedContainersAreWrittenAsJson() {
		assertEquals("{\"a\":{\"b\":1}}", new JSONObjectEx("{\"a\":{\"b\":1}}").toString());
		assertEquals("[[1],{\"b\":1}]", new JSONArrayEx("[[1],{\"b\":1}]").toString());
	}
}
