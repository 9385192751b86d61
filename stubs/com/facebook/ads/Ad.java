// Stands in for Audience Network (com.facebook.ads): an ad; no ad service is rebuilt.
package com.facebook.ads;

/**
 * No methods here. The real Ad declares destroy() and getPlacementId().
 */
public interface Ad {
}
