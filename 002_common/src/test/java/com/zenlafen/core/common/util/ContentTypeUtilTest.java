/*
 * Table-driven check of ContentTypeUtil.getContentType: the extension decides in upper or lower
 * case, any directory prefix is ignored, and an unlisted extension or a name without a dot gives
 * null.
 */
package com.zenlafen.core.common.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class ContentTypeUtilTest {

	@Test
	void byExtension() {
		String[][] cases = { { "a/index.htm", "text/html" }, { "index.HTML", "text/html" },
				{ "app.js", "application/x-javascript" }, { "site.css", "text/css" }, { "LOGO.PNG", "image/png" },
				{ "a.gif", "image/gif" }, { "a.jpg", "image/jpeg" }, { "a.jpeg", "image/jpeg" },
				{ "movie.swf", "application/x-shockwave-flash" }, { "data.json", null }, { "png", null } };
		for (String[] c : cases) {
			assertEquals(c[1], ContentTypeUtil.getContentType(c[0]), c[0]);
		}
	}
}
