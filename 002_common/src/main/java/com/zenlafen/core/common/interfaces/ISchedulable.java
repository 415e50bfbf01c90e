/*
 * A Runnable task that also exposes a string identifier for scheduling.
 */
package com.zenlafen.core.common.interfaces;

public interface ISchedulable extends Runnable {

    public String getScheduledId();

}
