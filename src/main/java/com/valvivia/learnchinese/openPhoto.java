/*
 * Declares an empty class with no fields or methods.
 */
package com.valvivia.learnchinese;

public class openPhoto  {
}
