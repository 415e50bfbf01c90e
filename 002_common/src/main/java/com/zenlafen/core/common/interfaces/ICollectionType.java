package com.zenlafen.core.common.interfaces;

/***
 * <p>The {@link #Vanilla} and {@link #NoServer} types of {@link com.zenlafen.core.common.interfaces.ICollection}</p>
 */
public enum ICollectionType {
  /**
   * Only two kinds exist; each collection carries one through setCollectionType.
   */
  Vanilla, NoServer
}
