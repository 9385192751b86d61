// Stands in for Audience Network (com.facebook.ads): an ad error; the stand-in never reports one.
package com.facebook.ads;

/**
 * No code or message here, unlike the real AdError.
 */
public class AdError {
}
