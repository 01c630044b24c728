/*
 * Holds a serializable place record made of two coordinates, a name and two integer codes. The
 * string constructor parses each number and uses 0 when a value does not parse. setType instead
 * stores -1 for an unparseable value. The type field also serves as the area id, while x and y are
 * exposed as longitude and latitude.
 */
package com.belbero.ddzhaofang.model;

import java.io.Serializable;

public class City implements Serializable {
    private double x;
    private double y;
    private String name;
    private int type;
    private int level;

    public City() {
    }

    public City(String name) {
        this.x = 0;
        this.y = 0;
        this.name = name;
        this.type = 0;
        this.level = 0;
    }

    /**
     * Coordinates go through Float.parseFloat before being widened to double, so they keep only
     * float precision; for example, "116.40741" gains float rounding error. Integer.parseInt
     * rejects null with NumberFormatException, so a null type or level also becomes 0.
     */
    public City(String x, String y, String name, String type, String level) {
        try {
            this.x = Float.parseFloat(x);
        } catch (NumberFormatException e) {
            this.x = 0;
        }

        try {
            this.y = Float.parseFloat(y);
        } catch (NumberFormatException e) {
            this.y = 0;
        }
        this.name = name;
        try {
            this.type = Integer.parseInt(type);
        } catch (NumberFormatException e) {
            this.type = 0;
        }
        try {
            this.level = Integer.parseInt(level);
        } catch (NumberFormatException e) {
            this.level = 0;
        }
    }

    public City(float x, float y, String name, int type, int level) {
        this.x = x;
        this.y = y;
        this.name = name;
        this.type = type;
        this.level = level;
    }

    public double getX() {
        return x;
    }

    public void setX(double x) {
        this.x = x;
    }

    public double getY() {
        return y;
    }

    public void setY(double y) {
        this.y = y;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    /**
     * The fallback here is -1, unlike the 0 that the string constructor uses, so an unparseable
     * value set later can be told apart from one given at construction.
     */
    public void setType(String type) {
        try {
            this.type = Integer.parseInt(type);
        } catch (NumberFormatException e) {
            this.type = -1;
        }
    }

    public int getLevel() {
        return this.level;
    }

    /**
     * The area id (ar_id), which the 5-argument constructors take as their fourth argument.
     */
    public int getAreaId() {
        return type;
    }

    public void setAreaId(String areaId) {
        // The area id shares its storage with type; setting one changes the other.
        setType(areaId);
    }

    public double getLatitude() {
        // Latitude is the y field.
        return y;
    }

    public void setLatitude(double latitude) {
        this.y = latitude;
    }

    public double getLongitude() {
        // Longitude is the x field.
        return x;
    }

    public void setLongitude(double longitude) {
        this.x = longitude;
    }
}
