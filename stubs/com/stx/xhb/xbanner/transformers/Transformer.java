/*
 * Stand-in for the XBanner library's page transformers, which are not served here.
 */
package com.stx.xhb.xbanner.transformers;

/**
 * Only Default exists in this stub; the library's enum has many more.
 */
public enum Transformer {
    Default
}
