// Stand-in for Play Services' GooglePlayServicesNotAvailableException (never thrown here).
package com.google.android.gms.common;

public class GooglePlayServicesNotAvailableException extends Exception {
}
