/*
 * Plain JUnit checks of the Kyrgyz, Kazakh and Tajik calculator classes. Each test sets inputs
 * through setters, reads one result and compares it with a figure worked by hand in the comment
 * beside it. Small helpers build and drive one calculator per call. Ages are counted back from the
 * current calendar year, so the bands hold whichever year the tests run. BigDecimal results are
 * compared as text, so the two-decimal scale is checked along with the value.
 */
package com.brineto.baker_tilly.tax;

import static com.brineto.baker_tilly.calculators.kg.immovableProperty.ImmovablePropertyTaxCalculator.countApartmentTaxableArea;
import static com.brineto.baker_tilly.calculators.kg.immovableProperty.ImmovablePropertyTaxCalculator.countHouseTaxableArea;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.brineto.baker_tilly.calculators.kg.immovableProperty.materials.BrickMaterial;
import com.brineto.baker_tilly.calculators.kg.immovableProperty.materials.CinderBlockMaterial;
import com.brineto.baker_tilly.calculators.kg.immovableProperty.materials.MetalMaterial;
import com.brineto.baker_tilly.calculators.kg.immovableProperty.materials.OtherMaterial;
import com.brineto.baker_tilly.calculators.kg.immovableProperty.materials.RawClayMaterial;
import com.brineto.baker_tilly.calculators.kg.immovableProperty.materials.UnitedBlockMaterial;
import com.brineto.baker_tilly.calculators.kg.immovableProperty.materials.WoodMaterial;
import com.brineto.baker_tilly.calculators.kg.vehicle.CarTaxCalculator;
import com.brineto.baker_tilly.calculators.kg.vehicle.CargoVehicleTaxCalculator;
import com.brineto.baker_tilly.calculators.kg.vehicle.MotorcycleTaxCalculator;
import com.brineto.baker_tilly.calculators.kg.vehicle.SelfPropelledAgroVehiclesTaxCalculator;
import com.brineto.baker_tilly.calculators.kg.vehicle.SelfPropelledRoadConstructingVehiclesTaxCalculator;
import com.brineto.baker_tilly.calculators.kg.vehicle.VehicleTaxCalculator;
import com.brineto.baker_tilly.calculators.kg.vehicle.WaterVehicleTaxCalculator;
import com.brineto.baker_tilly.calculators.kz.IncomeTaxCalculator;
import com.brineto.baker_tilly.calculators.kz.vehicle.ConstructionTaxCalculator;
import com.brineto.baker_tilly.calculators.tj.IncomeTaxAdditionalData;
import com.brineto.baker_tilly.models.Material;

import java.math.BigDecimal;
import java.util.Calendar;

import org.junit.Test;

/** The rules under the calculators, at their edges. Plain JUnit: none of them needs Android. */
public class TaxRulesTest {
    /**
     * Every age below is turned into a year through this, so no test fixes a calendar year.
     */
    private static final int YEAR = Calendar.getInstance().get(Calendar.YEAR);

    /** Kyrgyz vehicle tax for a vehicle in its given year of use (this year's is year 1). */
    private static double kgTax(VehicleTaxCalculator calculator, int yearsInUse, int capacity) {
        // Year of use 1 is the current year, so 5 years in use means a manufacture year of YEAR -
        // 4.
        calculator.setManufactureYear(YEAR + 1 - yearsInUse);
        calculator.setEngineCapacity(capacity);
        return calculator.getCalculatedTax();
    }

    @Test
    public void kgCarAndTruckBandsIncludeTheirLastYear() {
        // cars 0.9 / 0.75 / 0.6 / 0.45 per cm³, trucks 0.75 / 0.6 / 0.45 / 0.3, bands up to 5, 10, 15 years
        assertEquals(900.0, kgTax(new CarTaxCalculator(), 5, 1000), 0);
        // Each pair at 1000 cm³ straddles a band edge, so the tax is the rate times 1000: year 5
        // gives 0.9 x 1000 = 900 and year 6 drops to 0.75 x 1000 = 750.
        assertEquals(750.0, kgTax(new CarTaxCalculator(), 6, 1000), 0);
        assertEquals(750.0, kgTax(new CarTaxCalculator(), 10, 1000), 0);
        assertEquals(600.0, kgTax(new CarTaxCalculator(), 11, 1000), 0);
        assertEquals(600.0, kgTax(new CarTaxCalculator(), 15, 1000), 0);
        assertEquals(450.0, kgTax(new CarTaxCalculator(), 16, 1000), 0);
        // Trucks use the same edges one rate step lower: 0.75 x 1000 = 750 in year 5 and 0.6 x
        // 1000 = 600 from year 6.
        assertEquals(750.0, kgTax(new CargoVehicleTaxCalculator(), 5, 1000), 0);
        assertEquals(600.0, kgTax(new CargoVehicleTaxCalculator(), 6, 1000), 0);
        assertEquals(600.0, kgTax(new CargoVehicleTaxCalculator(), 10, 1000), 0);
        assertEquals(450.0, kgTax(new CargoVehicleTaxCalculator(), 11, 1000), 0);
        assertEquals(450.0, kgTax(new CargoVehicleTaxCalculator(), 15, 1000), 0);
        assertEquals(300.0, kgTax(new CargoVehicleTaxCalculator(), 16, 1000), 0);
    }

    @Test
    public void kgMachineMotorcycleAndBoatTaxesSplitAtOneAge() {
        // road machines 0.3 / 0.15 and farm machines 0.1 / 0.05 up to 15 years; motorcycles
        // 0.15 / 0.09 up to 10 years; boats 1.8 / 1.2 up to 5 years
        assertEquals(60.0, kgTax(new SelfPropelledRoadConstructingVehiclesTaxCalculator(), 15, 200), 0);
        // One year past 15 halves the road machine rate, so 0.3 x 200 = 60 becomes 0.15 x 200 =
        // 30. The farm pair below halves the same way, from 20 to 10.
        assertEquals(30.0, kgTax(new SelfPropelledRoadConstructingVehiclesTaxCalculator(), 16, 200), 0);
        assertEquals(20.0, kgTax(new SelfPropelledAgroVehiclesTaxCalculator(), 15, 200), 0);
        assertEquals(10.0, kgTax(new SelfPropelledAgroVehiclesTaxCalculator(), 16, 200), 0);
        // At 500 cm³ the motorcycle sums stay whole: 0.15 x 500 = 75 up to year 10 and 0.09 x 500
        // = 45 from year 11.
        assertEquals(75.0, kgTax(new MotorcycleTaxCalculator(), 10, 500), 0);
        assertEquals(45.0, kgTax(new MotorcycleTaxCalculator(), 11, 500), 0);
        // Boats at 100 give 1.8 x 100 = 180 in year 5 and 1.2 x 100 = 120 in year 6.
        assertEquals(180.0, kgTax(new WaterVehicleTaxCalculator(), 5, 100), 0);
        assertEquals(120.0, kgTax(new WaterVehicleTaxCalculator(), 6, 100), 0);
    }

    /** The material's costs when built this many years ago: 4, 5, 14, 15, 29, 30, 31, 44, 45. */
    private static int[] costsByAge(Material material) {
        // The ages come in pairs around each edge (4/5, 14/15, 29/30, 44/45). Age 31 is added for
        // metal, whose only edge lies between 30 and 31.
        int[] ages = {4, 5, 14, 15, 29, 30, 31, 44, 45};
        int[] costs = new int[ages.length];
        for (int i = 0; i < ages.length; i++) {
            // The same material object is reused for every age, so getCost must follow the latest
            // year set. The expected arrays assume nothing is left over from the previous age.
            material.setYearOfConstruction(YEAR - ages[i]);
            costs[i] = material.getCost();
        }
        return costs;
    }

    @Test
    public void materialCostsFallWithAge() {
        // under 5 years, 5 to 14, 15 to 29, 30 to 44, 45 and over; metal: up to 30, then over
        assertArrayEquals(new int[]{15000, 14000, 14000, 13000, 13000, 12000, 12000, 12000, 10000}, costsByAge(new BrickMaterial()));
        assertArrayEquals(new int[]{13000, 12000, 12000, 11000, 11000, 10000, 10000, 10000, 8000}, costsByAge(new WoodMaterial()));
        assertArrayEquals(new int[]{14000, 13000, 13000, 12000, 12000, 11000, 11000, 11000, 10000}, costsByAge(new UnitedBlockMaterial()));
        assertArrayEquals(new int[]{10000, 9000, 9000, 8000, 8000, 6000, 6000, 6000, 5000}, costsByAge(new RawClayMaterial()));
        assertArrayEquals(new int[]{9000, 8000, 8000, 7000, 7000, 6000, 6000, 6000, 5000}, costsByAge(new CinderBlockMaterial()));
        // Metal costs 10000 through 30 years and 8000 from 31, which is why ages 30 and 31 differ
        // only in this row.
        assertArrayEquals(new int[]{10000, 10000, 10000, 10000, 10000, 10000, 8000, 8000, 8000}, costsByAge(new MetalMaterial()));
        assertArrayEquals(new int[]{4000, 4000, 4000, 4000, 4000, 4000, 4000, 4000, 4000}, costsByAge(new OtherMaterial()));
    }

    @Test
    public void taxableAreaNormsChangeAtEachPopulationEdge() {
        // norms in m², apartment / house: under 5000 people 290 / 360, then 260 / 330 from 5000,
        // 230 / 300 from 10000, 200 / 270 from 20000, 170 / 240 from 50000, 140 / 210 from 100000,
        // 110 / 180 from 200000, 80 / 150 from 500000
        int[] edges = {5000, 10000, 20000, 50000, 100000, 200000, 500000};
        // The norm arrays have one entry more than the edges: index i is the band just below edge
        // i, and index i + 1 is the band starting at it.
        int[] apartmentNorms = {290, 260, 230, 200, 170, 140, 110, 80};
        int[] houseNorms = {360, 330, 300, 270, 240, 210, 180, 150};
        for (int i = 0; i < edges.length; i++) {
            // An area of 1000 makes the taxable area 1000 minus the norm. At the first edge, a
            // population of 4999 gives 1000 - 290 = 710 and 5000 gives 1000 - 260 = 740, so each
            // edge value already starts the next band.
            assertEquals(1000 - apartmentNorms[i], countApartmentTaxableArea(1000, edges[i] - 1));
            assertEquals(1000 - apartmentNorms[i + 1], countApartmentTaxableArea(1000, edges[i]));
            assertEquals(1000 - houseNorms[i], countHouseTaxableArea(1000, edges[i] - 1));
            assertEquals(1000 - houseNorms[i + 1], countHouseTaxableArea(1000, edges[i]));
        }
        // an area within the norm is not taxed, and never below 0
        assertEquals(0, countApartmentTaxableArea(290, 4999));
        // One square metre over the norm of 290 is taxed as exactly 1. An area of 50 would give
        // -240 without the floor at 0.
        assertEquals(1, countApartmentTaxableArea(291, 4999));
        assertEquals(0, countApartmentTaxableArea(50, 4999));
        assertEquals(0, countHouseTaxableArea(150, 500000));
        assertEquals(0, countHouseTaxableArea(50, 500000));
    }

    private static String kzCarTax(int capacity, boolean before2014) {
        com.brineto.baker_tilly.calculators.kz.vehicle.CarTaxCalculator calculator =
                new com.brineto.baker_tilly.calculators.kz.vehicle.CarTaxCalculator();
        // An MRP of 100 lets each expected total be read as n x 100 plus the per-cm³ part, over a
        // full year of 12 months.
        calculator.setMRP(new BigDecimal(100));
        calculator.setNumMohths(12);
        calculator.setEngineCapacity(capacity);
        calculator.setBefore2014(before2014);
        return calculator.getCalculatedTax().toString();
    }

    @Test
    public void kzCarTaxBefore2014() {
        // MRP 100, 12 months: MRP x n + 7 per cm³ above the band's lower bound
        assertEquals("100.00", kzCarTax(1100, true));   // 1 MRP
        // 1100 is the last value of the 1 MRP band and 1101 the first of the 2 MRP band, which has
        // no per-cm³ part.
        assertEquals("200.00", kzCarTax(1101, true));   // 2 MRP
        assertEquals("200.00", kzCarTax(1500, true));
        // From 1501 the 7 per cm³ counts from the band's lower bound of 1500, not from zero.
        assertEquals("307.00", kzCarTax(1501, true));   // 3 MRP + 1 x 7
        assertEquals("3800.00", kzCarTax(2000, true));  // 3 MRP + 500 x 7
        assertEquals("607.00", kzCarTax(2001, true));   // 6 MRP + 1 x 7
        assertEquals("4100.00", kzCarTax(2500, true));  // 6 MRP + 500 x 7
        assertEquals("907.00", kzCarTax(2501, true));   // 9 MRP + 1 x 7
        assertEquals("4400.00", kzCarTax(3000, true));  // 9 MRP + 500 x 7
        assertEquals("1507.00", kzCarTax(3001, true));  // 15 MRP + 1 x 7
        assertEquals("8500.00", kzCarTax(4000, true));  // 15 MRP + 1000 x 7
        // The 15 MRP band runs through 4000, so 4001 is the first value of the 117 MRP band.
        assertEquals("11707.00", kzCarTax(4001, true)); // 117 MRP + 1 x 7
    }

    @Test
    public void kzCarTaxFrom2014AboveThe3000Limit() {
        // up to 3000 cm³ the first table applies whatever the entry date
        assertEquals("4400.00", kzCarTax(3000, false));  // 9 MRP + 500 x 7
        // With before2014 false, capacities above 3000 switch to a steeper table: 3001 costs 3507
        // here against 1507 before 2014.
        assertEquals("3507.00", kzCarTax(3001, false));  // 35 MRP + 1 x 7
        assertEquals("4900.00", kzCarTax(3200, false));  // 35 MRP + 200 x 7
        assertEquals("4607.00", kzCarTax(3201, false));  // 46 MRP + 1 x 7
        assertEquals("6700.00", kzCarTax(3500, false));  // 46 MRP + 300 x 7
        assertEquals("6607.00", kzCarTax(3501, false));  // 66 MRP + 1 x 7
        assertEquals("10100.00", kzCarTax(4000, false)); // 66 MRP + 500 x 7
        assertEquals("13007.00", kzCarTax(4001, false)); // 130 MRP + 1 x 7
        assertEquals("20000.00", kzCarTax(5000, false)); // 130 MRP + 1000 x 7
        assertEquals("20007.00", kzCarTax(5001, false)); // 200 MRP + 1 x 7

        // one calculator for a small engine, then a large one from 2014: the large one still gets
        // the second table
        com.brineto.baker_tilly.calculators.kz.vehicle.CarTaxCalculator calculator =
                new com.brineto.baker_tilly.calculators.kz.vehicle.CarTaxCalculator();
        calculator.setMRP(new BigDecimal(100));
        calculator.setNumMohths(12);
        calculator.setBefore2014(false);
        calculator.setEngineCapacity(2000);
        // 2000 cm³ still gets the first table, 3 x 100 + 500 x 7 = 3800, although before2014 is
        // false.
        assertEquals("3800.00", calculator.getCalculatedTax().toString());
        // The same instance, moved to 3500, must give 46 x 100 + 300 x 7 = 6700. That is the
        // figure a fresh calculator gives, so nothing from the smaller engine may carry over.
        calculator.setEngineCapacity(3500);
        assertEquals("6700.00", calculator.getCalculatedTax().toString());
    }

    @Test
    public void kzMachineryTaxForPartOfAYearKeepsItsCents() {
        ConstructionTaxCalculator calculator = new ConstructionTaxCalculator();
        calculator.setMRP(new BigDecimal(4325));
        // 12975 / 12 is exactly 1081.25, so the expected text checks that the cents survive the
        // monthly share rather than being dropped.
        calculator.setNumMohths(1);
        // 3 MRP x 1 / 12 = 12975 / 12
        assertEquals("1081.25", calculator.getCalculatedTax().toString());
    }

    @Test
    public void kzIncomeTaxIsZeroWhenTheDeductionsExceedTheSalary() {
        IncomeTaxCalculator calculator = new IncomeTaxCalculator();
        calculator.setMinimumSalaryAmount(new BigDecimal(85000));
        // The 5000 pension deduction is 10% of the income, as is 9450 of 94500 below.
        calculator.setTotalIncome(new BigDecimal(50000));
        // 50000 - 5000 pension - 85000 MZP < 0: no tax, net 50000 - 5000
        assertEquals("0.00", calculator.getCalculatedTax().toString());
        // The net figure here subtracts only the pension, since the tax is 0.
        assertEquals("45000.00", calculator.getProfit().toString());
        // 94500 - 9450 - 85000 = 50 at 10%: the smallest positive base is still taxed
        calculator.setTotalIncome(new BigDecimal(94500));
        assertEquals("5.00", calculator.getCalculatedTax().toString());
    }

    private static String[] tjResident(String income) {
        com.brineto.baker_tilly.calculators.tj.IncomeTaxCalculator calculator =
                new com.brineto.baker_tilly.calculators.tj.IncomeTaxCalculator();
        calculator.setAdditionalData(new IncomeTaxAdditionalData(true));
        calculator.setTotalIncome(new BigDecimal(income));
        // The tax comes first, then the income after the fund and the tax. Both are text, so their
        // scale is compared too.
        return new String[]{calculator.getCalculatedIncomeTax().toString(), calculator.getCalculatedIncome().toString()};
    }

    /**
     * Each case turns on the third decimal of the tax. The net income is computed from the rounded
     * tax, not the exact one: 250 - 2.50 - 20.78, not 250 - 2.50 - 20.775.
     */
    @Test
    public void tjAmountsRoundHalfUpToTheDiram() {
        // resident tax above 140 somoni = income x 0.1287 - 11.4; income = total - 1% fund - tax
        // 190: 13.053 -> 13.05 (a 5 in the second decimal does not lift it); 190 - 1.90 - 13.05
        assertArrayEquals(new String[]{"13.05", "175.05"}, tjResident("190"));
        // 250: 20.775 -> 20.78; 250 - 2.50 - 20.78
        assertArrayEquals(new String[]{"20.78", "226.72"}, tjResident("250"));
        // 220: 16.914 -> 16.91; 220 - 2.20 - 16.91
        assertArrayEquals(new String[]{"16.91", "200.89"}, tjResident("220"));
    }
}
