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

    public void setName(String name) {
        this.name = name;
    }

    public String getFace() {
        return face;
    }

    public void setFace(String face) {
        this.face = face;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStudytime() {
        return studytime;
    }

    public void setStudytime(String studytime) {
        this.studytime = studytime;
    }
}
