// Stand-in for Play Services' GooglePlayServicesRepairableException (never thrown here).
package com.google.android.gms.common;

public class GooglePlayServicesRepairableException extends Exception {
}
