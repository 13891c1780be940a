// Stand-in for the vivo push SDK (com.vivo.push.restructure.request.dispatch): the dispatcher of push requests; none arrive without the vivo service.
package com.vivo.push.restructure.request.dispatch;

public class Dispatcher {
}
