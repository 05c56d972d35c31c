// Stand-in for Facebook Audience Network.
package com.facebook.ads;

/**
 * Empty here; Audience Network's Ad declares methods such as destroy.
 */
public interface Ad {
}
