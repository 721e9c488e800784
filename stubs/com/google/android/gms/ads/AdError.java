// Stand-in for the ad SDK's AdError: no ad server exists here, so none is ever made.
package com.google.android.gms.ads;

public class AdError {
}
