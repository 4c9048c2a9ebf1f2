/*
 * A Gson-filled holder for one study-time ranking row; the study time stays the raw string from
 * the reply.
 */
package com.valvivia.learnchinese;

/**
 * One row of the study-time ranking, filled by Gson from the reply's timerank array. Field names
 * match the JSON keys.
 */
public class timeRank {
    private String name;
    private String face;
    private String address;
    private String studytime;

    public String getName() {
        return name;
    }

    public String getFace() {
        return face;
    }

    public String getAddress() {
        return address;
    }

    public String getStudytime() {
        return studytime;
    }
}
