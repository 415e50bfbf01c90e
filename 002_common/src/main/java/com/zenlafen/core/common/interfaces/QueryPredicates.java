package com.zenlafen.core.common.interfaces;

/*
 *  Placeholder for the query predicate types.
 */
public class QueryPredicates {
}
