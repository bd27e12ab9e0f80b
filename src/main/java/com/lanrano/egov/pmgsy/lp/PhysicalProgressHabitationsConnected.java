/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.lanrano.egov.pmgsy.lp;

public class PhysicalProgressHabitationsConnected {

}
