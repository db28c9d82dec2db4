package com.brineto.baker_tilly.calculators.kg.immovableProperty;

/**
 * Tax is a product of cost, area and coefficients. Every field starts at 0, so the four-argument
 * constructor leaves industryCoefficient at 0.
 */
public class ImmovablePropertyTaxCalculator {
    private int cost = 0;
    private int squareArea = 0;
    private double industryCoefficient = 0;
    private double regionCoefficient = 0;
    private double zoneCoefficient = 0;
    private String type;
    private int population;

    public ImmovablePropertyTaxCalculator(int cost, int squareArea, double regionCoefficient, double zoneCoefficient) {
        setCost(cost);
        setSquareArea(squareArea);
        setRegionCoefficient(regionCoefficient);
        setZoneCoefficient(zoneCoefficient);
    }

    public ImmovablePropertyTaxCalculator(int cost, int squareArea, double industryCoefficient, double regionCoefficient, double zoneCoefficient) {
        setCost(cost);
        setSquareArea(squareArea);
        setIndustryCoefficient(industryCoefficient);
        setRegionCoefficient(regionCoefficient);
        setZoneCoefficient(zoneCoefficient);
    }

    /**
     * counts and returns tax for second immovable property
     *
     * @return tax for second property
     */
    public double calculateSecondImmovablePropertyTax() {
        // Returns 0 when built with the four-argument constructor. Example: 100 × 50 × 1.2 × 1.5 ×
        // 2.0 = 18000. Cost × area is multiplied as int, so it must fit in int range.
        return getCost() * getSquareArea() * getIndustryCoefficient() * getRegionCoefficient() * getZoneCoefficient();
    }

    /**
     * counts and returns tax for a first group property
     *
     * @return tax for first group property, calculating according to the formula:
     * First-group costs x Square footage x Territorial factor × Regional factor
     */
    public double calculateFirstGroupImmovablePropertyTax() {
        // Example: 100 × 50 × 1.5 × 2.0 = 15000. Cost × area is an int product and must fit in int
        // range.
        return getCost() * getSquareArea() * getRegionCoefficient() * getZoneCoefficient();
    }

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
        this.cost = cost;
    }

    public int getSquareArea() {
        return squareArea;
    }

    public void setSquareArea(int squareArea) {
        this.squareArea = squareArea;
    }

    public double getIndustryCoefficient() {
        return industryCoefficient;
    }

    public void setIndustryCoefficient(double industryCoefficient) {
        this.industryCoefficient = industryCoefficient;
    }

    public double getRegionCoefficient() {
        return regionCoefficient;
    }

    public void setRegionCoefficient(double regionCoefficient) {
        this.regionCoefficient = regionCoefficient;
    }

    public double getZoneCoefficient() {
        return zoneCoefficient;
    }

    public void setZoneCoefficient(double zoneCoefficient) {
        this.zoneCoefficient = zoneCoefficient;
    }

    /**
     * counts taxable area of apartment depending of inhabited place population number
     *
     * @param area total area
     * @param inhabitantCount number of inhabitants in the region
     * @return the difference between the general area and the existing norm
     */
    public static int countApartmentTaxableArea(int area, int inhabitantCount) {
        int taxableArea;
        if (inhabitantCount < 5000) {
            taxableArea = area - 29 * 10;
        } else if (inhabitantCount >= 5000 && inhabitantCount < 10000) {
            taxableArea = area - 26 * 10;
        } else if (inhabitantCount >= 10000 && inhabitantCount < 20000) {
            taxableArea = area - 23 * 10;
        } else if (inhabitantCount >= 20000 && inhabitantCount < 50000) {
            taxableArea = area - 20 * 10;
        } else if (inhabitantCount >= 50000 && inhabitantCount < 100000) {
            taxableArea = area - 17 * 10;
        } else if (inhabitantCount >= 100000 && inhabitantCount < 200000) {
            taxableArea = area - 14 * 10;
        } else if (inhabitantCount >= 200000 && inhabitantCount < 500000) {
            taxableArea = area - 11 * 10;
        } else {
            taxableArea = area - 8 * 10;
        }
        // An area at or below the norm is not taxed, so the result is never negative.
        return taxableArea <= 0 ? 0 : taxableArea;
    }

    /**
     * counts taxable area of house depending of inhabited place population number
     *
     * @param area total area
     * @param inhabitantCount number of inhabitants in the region
     * @return the difference between the general area and the existing norm
     */
    public static int countHouseTaxableArea(int area, int inhabitantCount) {
        int taxableArea;
        if (inhabitantCount < 5000) {
            taxableArea = area - 36 * 10;
        } else if (inhabitantCount >= 5000 && inhabitantCount < 10000) {
            taxableArea = area - 33 * 10;
        } else if (inhabitantCount >= 10000 && inhabitantCount < 20000) {
            taxableArea = area - 30 * 10;
        } else if (inhabitantCount >= 20000 && inhabitantCount < 50000) {
            taxableArea = area - 27 * 10;
        } else if (inhabitantCount >= 50000 && inhabitantCount < 100000) {
            taxableArea = area - 24 * 10;
        } else if (inhabitantCount >= 100000 && inhabitantCount < 200000) {
            taxableArea = area - 21 * 10;
        } else if (inhabitantCount >= 200000 && inhabitantCount < 500000) {
            taxableArea = area - 18 * 10;
        } else {
            taxableArea = area - 15 * 10;
        }
        return taxableArea <= 0 ? 0 : taxableArea;
    }
}
