// Stand-in for Google Play services' Status: the outcome of a call, as a Result.
package com.google.android.gms.common.api;

public final class Status implements Result {
}
