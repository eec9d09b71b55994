/*
 * Declares an empty public class with no fields, methods or constructor.
 */
package com.dortedex.companion;

public class DataBindingTriggerClass {

}
