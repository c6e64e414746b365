/* Stand-in for the InMobi SDK (com.inmobi.monetization): serves no ads. */
package com.inmobi.monetization;

/**
 * Why a request failed.
 */
public enum IMErrorCode {
    NO_FILL
}
