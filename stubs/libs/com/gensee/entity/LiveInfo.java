// Stand-in for Gensee's LiveInfo (com.gensee.entity): passed to a listener, read by nothing.
package com.gensee.entity;

public class LiveInfo {
}
