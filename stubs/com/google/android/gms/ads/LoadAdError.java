// Stand-in for the ad SDK's LoadAdError: no ad server exists here, so none is ever made.
package com.google.android.gms.ads;

public class LoadAdError extends AdError {
}
