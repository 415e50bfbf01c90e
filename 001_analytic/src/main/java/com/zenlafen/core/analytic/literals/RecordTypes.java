/*
 * Holds short constants for record type numbers: a maximum count, a reserved range, and the
 * numbers given to network, CPU, app and instance types.
 */
package com.zenlafen.core.analytic.literals;

public interface RecordTypes {
    /**
     * 256 is the count of values one unsigned byte holds, 0 to 255.
     */
    public static final short MAX_RECORD_TYPES = 256;
    public static final short RESERVED_RECORD_TYPE_START = 0;
    /**
     * The reserved range runs from 0 to 156; every named type below, 0 through 16, falls inside
     * it.
     */
    public static final short RESERVED_RECORD_TYPE_END = 156;
    public static final short NETWORK_DIRECTOR_REQUEST = 0;
    public static final short NETWORK_DIRECTOR_RESPONSE = 1;
    public static final short NETWORK_ENGINE_REQUEST = 2;
    public static final short NETWORK_ENGINE_RESPONSE = 3;
    public static final short NETWORK_APP_REQUEST = 4;
    public static final short NETWORK_APP_RESPONSE = 5;
    public static final short CPU_DIRECTOR = 6;
    public static final short CPU_APP = 7;
    public static final short STORAGE_APP = 8;
    public static final short BLOB_APP = 9;
    public static final short DATABASE_APP = 10;
    public static final short DEPLOYMENT_APP = 11;
    public static final short INSTANCE_CPU = 12;
    public static final short INSTANCE_MEMORY = 13;
    public static final short INSTANCE_DISK = 14;
    public static final short INSTANCE_NETWORK = 15;
    public static final short BACKUP_APP = 16;
}
