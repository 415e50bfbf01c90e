package com.zenlafen.core.common.interfaces;

/**
 * OK is the only ready state; the other three mark the database as not ready.
 */
public enum IDatabaseStatus {
  OK,           // ready for use
  CREATING,     // still being created
  BEING_CLONED,   // being cloned from another database
  UNAVAILABLE   // not ready for use
}
