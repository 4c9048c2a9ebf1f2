/*
 * A Gson-filled holder for one score-ranking row, with getters only, so its values come solely
 * from the parsed JSON.
 */
package com.valvivia.learnchinese;

/**
 * One row of the score ranking, filled by Gson from the reply's scorerank array. Field names match
 * the JSON keys.
 */
public class scoreRank {
    private String name;
    private String face;
    private String address;
    private String total_score;

    public String getName() {
        return name;
    }

    public String getFace() {
        return face;
    }

    public String getAddress() {
        return address;
    }

    public String getTotal_score() {
        return total_score;
    }
}
