/*
 * Declares an empty class with no fields or methods.
 */
package com.brineto.baker_tilly.util.languages;

public class Language {
}
