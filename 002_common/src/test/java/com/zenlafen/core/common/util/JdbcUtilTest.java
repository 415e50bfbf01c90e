/*
 * Runs JdbcUtil.getListFromResultSet over an in-memory H2 table with one column per common SQL
 * type. One row holds a value in each column and a second holds only its id, so the test checks
 * both the Java type each column comes back as and what nulls become. A last query with an alias
 * checks that the keys use the column label.
 */
package com.zenlafen.core.common.util;

import static org.junit.jupiter.api.Assertions.*;

import java.math.BigDecimal;
import java.sql.Array;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.Date;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class JdbcUtilTest {

	@Test
	void rowsAsMaps() throws Exception {
		try (Connection c = DriverManager.getConnection("jdbc:h2:mem:jdbcutil")) {
			c.createStatement().execute("CREATE TABLE t (id BIGINT, flag BOOLEAN, d DOUBLE PRECISION, f FLOAT(10),"
					+ " i INTEGER, nv NVARCHAR(20), v VARCHAR(20), ti TINYINT, si SMALLINT, dd DATE, ts TIMESTAMP,"
					+ " c CLOB, b BLOB, a INTEGER ARRAY, n DECIMAL(10,2))");
			Date day = Date.valueOf("2024-02-29");
			Timestamp time = Timestamp.valueOf("2024-02-29 12:34:56.789");
			try (PreparedStatement ps = c.prepareStatement("INSERT INTO t VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)")) {
				Object[] row = { 12345678901L, true, 1.5, 2.5f, 42, "n\u00e9", "v", 7, 300, day, time, "clob text",
						new byte[] { 1, 2 }, new Integer[] { 3, 4 }, new BigDecimal("9.99") };
				for (int ix = 0; ix < row.length; ix++) {
					ps.setObject(ix + 1, row[ix]);
				}
				ps.executeUpdate();
				// The statement is reused: id becomes 2 and every other parameter is set to null.
				ps.setObject(1, 2L);
				for (int ix = 2; ix <= row.length; ix++) {
					ps.setObject(ix, null);
				}
				ps.executeUpdate();
			}
			try (ResultSet rs = c.createStatement().executeQuery("SELECT * FROM t ORDER BY id DESC")) {
				List<Map> rows = JdbcUtil.getListFromResultSet(rs);
				assertEquals(2, rows.size());
				Map full = rows.get(0);
				// Comparing key lists rather than sets requires the map to keep the columns in
				// result-set order.
				assertEquals(Arrays.asList("ID", "FLAG", "D", "F", "I", "NV", "V", "TI", "SI", "DD", "TS", "C", "B", "A", "N"),
						List.copyOf(full.keySet()));
				assertEquals(12345678901L, full.get("ID"));
				assertEquals(true, full.get("FLAG"));
				assertEquals(1.5, full.get("D"));
				// FLOAT(10) comes back as a Float, and TINYINT and SMALLINT below come back as
				// Integer.
				assertEquals(2.5f, full.get("F"));
				assertEquals(42, full.get("I"));
				assertEquals("n\u00e9", full.get("NV"));
				assertEquals("v", full.get("V"));
				assertEquals(7, full.get("TI"));
				assertEquals(300, full.get("SI"));
				assertEquals(day, full.get("DD"));
				assertEquals(time, full.get("TS"));
				assertEquals("clob text", full.get("C"));
				// BLOB and ARRAY columns are returned as the JDBC Blob and Array objects, so their
				// contents are read through those.
				assertArrayEquals(new byte[] { 1, 2 }, ((Blob) full.get("B")).getBytes(1, 2));
				assertArrayEquals(new Object[] { 3, 4 }, (Object[]) ((Array) full.get("A")).getArray());
				assertEquals(new BigDecimal("9.99"), full.get("N"));

				Map empty = rows.get(1);
				// A null BOOLEAN and INTEGER come back as false and 0, while the null CLOB and
				// VARCHAR stay null with their keys kept.
				assertEquals(false, empty.get("FLAG"));
				assertEquals(0, empty.get("I"));
				assertNull(empty.get("C"));
				assertTrue(empty.containsKey("C"));
				assertNull(empty.get("V"));
			}
			try (ResultSet rs = c.createStatement().executeQuery("SELECT id AS ident FROM t WHERE id = 2")) {
				assertEquals(List.of(Map.of("IDENT", 2L)), JdbcUtil.getListFromResultSet(rs));
			}
		}
	}
}
