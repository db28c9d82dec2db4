/*
 * Holds a construction year and a cost. getLifetime takes the age in whole years from the device
 * clock: a construction year equal to the current year gives 0, and an unset year of 0 gives the
 * current year number itself.
 */
package com.brineto.baker_tilly.models;

import java.util.Calendar;

public class Material {
    private int yearOfConstruction;
    private int cost;

    public int getYearOfConstruction() {
        return yearOfConstruction;
    }

    public int getLifetime() {
        return Calendar.getInstance().get(Calendar.YEAR) - getYearOfConstruction();
    }

    public void setYearOfConstruction(int yearOfConstruction) {
        this.yearOfConstruction = yearOfConstruction;
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

}
