// Stand-in for Gensee's ServiceType (com.gensee.common): which Gensee service a site is.
package com.gensee.common;

public enum ServiceType {
    WEBCAST, TRAINING
}
