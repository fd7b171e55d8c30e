// Stand-in for Facebook Audience Network's AdError: the error of an ad that could not be filled.
package com.facebook.ads;

public class AdError {
}
