/*
 * Thrown by a calculator that has no social fund to compute.
 */
package com.brineto.baker_tilly.calculators;

public class NoSocialFoundForThisCountryException extends Exception {
}
