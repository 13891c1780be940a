// Stand-in for the vivo push SDK (com.vivo.push): the push manager.
package com.vivo.push;

public interface PushManager2 {
}
