/*
 * Declares an empty public class with no fields or methods.
 */
package lanvania.nicetest.scarletweatherrhapsody.battle;

public class temp {}
