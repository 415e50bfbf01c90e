/*
 * Queues batch actions with a callback and job data, and schedules, deschedules or validates
 * cron-driven schedulable actions.
 */
package com.zenlafen.core.common.interfaces;

public interface IBatchService {

    void queue(IBatchAction action, IBatchCallback callback, Object jobData);

    String schedule(String cron, IApplication app, ISchedulable action);
    void deschedule(String jobDescription);
    void validateSchedule(String cron) throws Exception;
}
