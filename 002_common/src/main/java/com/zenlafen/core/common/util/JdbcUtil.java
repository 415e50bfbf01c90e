/*
 * Copies the rows of a JDBC ResultSet into a list of ordered maps, choosing a getter for each
 * column from its SQL type so callers get plain Java values. The cursor is read forward from its
 * current position and is not closed here, so closing it is left to the caller.
 */
package com.zenlafen.core.common.util;

import java.sql.Clob;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class JdbcUtil
{
    /**
     * Turns every remaining row into a map from column label to value, keeping column order. An
     * empty result gives an empty list, and the cursor ends past the last row.
     */
    public static List<Map> getListFromResultSet(ResultSet rs)
        throws SQLException
    {
        // Fetched once before the loop, since the metadata describes the columns and holds for
        // every row.
        ResultSetMetaData rsMetaData = rs.getMetaData();
        List<Map> list = new ArrayList<Map>();
        while (rs.next())
        {
            int numColumns = rsMetaData.getColumnCount();
            Map<String, Object> map = new LinkedHashMap<String, Object>();
            for (int i = 1; i < numColumns + 1; i++)
            {
                // Values are fetched by label (the alias, else the name), as the getters look them
                // up. Duplicate labels, for example from a join, both resolve to the first matching
                // column and leave a single map entry.
                String columnName = rsMetaData.getColumnLabel(i);
                // Columns are matched by their java.sql.Types code; each code appears in only one
                // branch, so the order of the branches does not matter.
                if (rsMetaData.getColumnType(i) == Types.ARRAY)
                {
                    map.put(columnName, rs.getArray(columnName));
                }
                else if (rsMetaData.getColumnType(i) == Types.BIGINT)
                {
                    // Primitive getters give 0 or false for SQL NULL, so a NULL in a BIGINT,
                    // BOOLEAN, DOUBLE, FLOAT or integer column is stored as 0 or false, not null.
                    map.put(columnName, rs.getLong(columnName));
                }
                else if (rsMetaData.getColumnType(i) == Types.BOOLEAN)
                {
                    map.put(columnName, rs.getBoolean(columnName));
                }
                else if (rsMetaData.getColumnType(i) == Types.BLOB)
                {
                    map.put(columnName, rs.getBlob(columnName));
                }
                else if (rsMetaData.getColumnType(i) == Types.DOUBLE)
                {
                    map.put(columnName, rs.getDouble(columnName));
                }
                else if (rsMetaData.getColumnType(i) == Types.FLOAT)
                {
                    map.put(columnName, rs.getFloat(columnName));
                }
                else if (rsMetaData.getColumnType(i) == Types.INTEGER)
                {
                    map.put(columnName, rs.getInt(columnName));
                }
                else if (rsMetaData.getColumnType(i) == Types.NVARCHAR)
                {
                    map.put(columnName, rs.getNString(columnName));
                }
                else if (rsMetaData.getColumnType(i) == Types.VARCHAR)
                {
                    map.put(columnName, rs.getString(columnName));
                }
                else if (rsMetaData.getColumnType(i) == Types.TINYINT)
                {
                    // TINYINT and SMALLINT are widened to Integer, so every integer column except
                    // BIGINT yields an Integer.
                    map.put(columnName, rs.getInt(columnName));
                }
                else if (rsMetaData.getColumnType(i) == Types.SMALLINT)
                {
                    map.put(columnName, rs.getInt(columnName));
                }
                else if (rsMetaData.getColumnType(i) == Types.DATE)
                {
                    map.put(columnName, rs.getDate(columnName));
                }
                else if (rsMetaData.getColumnType(i) == Types.TIMESTAMP)
                {
                    map.put(columnName, rs.getTimestamp(columnName));
                }
                else if (rsMetaData.getColumnType(i) == Types.CLOB)
                {
                    // The whole CLOB is read into a String, so the map holds text rather than a
                    // Clob.
                    Clob clob = rs.getClob(columnName);
                    if (clob == null)
                    {
                        map.put(columnName, null);
                    }
                    else
                    {
                        // The length goes through Long.toString and parseInt, so a CLOB longer
                        // than Integer.MAX_VALUE characters throws NumberFormatException.
                        // getSubString counts from 1, so (1, len) covers the whole value; a
                        // 5-character CLOB gives characters 1 to 5.
                        int len = Integer.parseInt(Long.toString(clob.length()));
                        map.put(columnName, clob.getSubString(1L, len));
                    }
                }
                else 
                {
                    // Other types, such as DECIMAL, CHAR or REAL, get the driver's default Java
                    // object, for example BigDecimal for DECIMAL.
                    map.put(columnName, rs.getObject(columnName));
                }
            }
            list.add(map);
        }
        return list;
    }
}
