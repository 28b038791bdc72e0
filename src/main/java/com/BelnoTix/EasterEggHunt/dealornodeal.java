package com.BelnoTix.EasterEggHunt;

/** lowerreels uses this module only as a field type. */
public class dealornodeal {
}
