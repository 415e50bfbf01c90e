/*
 * Represents a query tree. A leaf wraps one IPredicate and takes its type, while an inner node
 * combines child queries with and, or or not. Each node can also carry sort fields, paging through
 * from and size, and a count-only flag. resultCount is an out value, filled in through
 * setResultCount.
 */
package com.zenlafen.core.common.interfaces;

import java.util.List;

public class IQuery {
	/**
	 * A sort key is a field name and a direction. The no-argument constructor leaves the field
	 * null and ascending false.
	 */
	public static class SortParam {
		private String field;
		private boolean ascending;
		
		public SortParam() {
			
		}
		
		public SortParam(String field, boolean ascending) {
			this.field = field;
			this.ascending = ascending;
		}

		public String getField() {
			return field;
		}

		public void setField(String field) {
			this.field = field;
		}

		public boolean isAscending() {
			return ascending;
		}

		public void setAscending(boolean ascending) {
			this.ascending = ascending;
		}
	}
	
	private IQueryType type;
	private List<IQuery> childQueries;
	private IPredicate predicate;
	// optional sort params
	private List<SortParam> sortParams;
	// count-only query flag
	private boolean countOnly;
	// out param for count query:
	private long resultCount;
	// result paging:
	private int size;
	/**
	 * Both paging values start at 0, and this class accepts any int for them.
	 */
	private int from;

	/**
	 * The child list is kept by reference, not copied, so later changes to that list change the
	 * query. The and and or types need at least two children and not needs exactly one; any other
	 * type throws. For example, not with two children fails the size check.
	 */
	public IQuery(IQueryType queryType, List<IQuery> queries) {
		childQueries = queries;
		if( queries == null || queries.size() == 0 ) {
			throw new IllegalArgumentException("Query type " + queryType + " must have at least one child");
		}
		switch (queryType) {
			case and:
				if (queries.size() < 2) throw new IllegalArgumentException("Query type " + queryType + " must have two children");
				break;
			case not:
				if (queries.size() > 1) throw new IllegalArgumentException("Query type " + queryType + " must have only one child");
				break;
			case or:
				if (queries.size() < 2) throw new IllegalArgumentException("Query type " + queryType + " must have two children");
				break;
			default:
				throw new IllegalArgumentException("Cannot construct IQuery of type " + queryType);
		}
		type = queryType;
	}
	
	/**
	 * The node type comes from the predicate, and IPredicate rejects the logical types, so a leaf
	 * never gets and, or or not.
	 */
	public IQuery(IPredicate predicate) {
		if (predicate == null) throw new IllegalArgumentException("Predicate may not be null");
		this.predicate = predicate;
		this.type = predicate.getType();
	}

	public IQueryType getType() {
		return type;
	}

	public List<IQuery> getChildQueries() {
		return childQueries;
	}

	public IPredicate getPredicate() {
		return predicate;
	}

	public List<SortParam> getSortParams() {
		return sortParams;
	}

	public void setSortParams(List<SortParam> sortParams) {
		this.sortParams = sortParams;
	}

	public boolean isCountOnly() {
		return countOnly;
	}

	public void setCountOnly(boolean countOnly) {
		this.countOnly = countOnly;
	}

	public long getResultCount() {
		return resultCount;
	}

	public void setResultCount(long resultCount) {
		this.resultCount = resultCount;
	}

	public int getSize() {
		return size;
	}

	public void setSize(int size) {
		this.size = size;
	}

	public int getFrom() {
		return from;
	}

	public void setFrom(int from) {
		this.from = from;
	}

	@Override
	public String toString() {
		return "IQuery{" +
				"type=" + type +
				", childQueries=" + childQueries +
				", predicate=" + predicate +
				", sortParams=" + sortParams +
				", countOnly=" + countOnly +
				", resultCount=" + resultCount +
				", from=" + from +
				", size=" + size +
				'}';
	}
}
